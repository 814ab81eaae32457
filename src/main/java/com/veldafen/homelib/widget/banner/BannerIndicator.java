/*
 * Draws one dot for each real page of a linked ViewPager, plus a filled dot on the current page,
 * in a row or a column. setViewPager installs internalListener on the pager. That listener maps
 * selected pages of a LoopPagerAdapter back to real indices, moves the pager off the extra end
 * pages once scrolling stops, and passes each event on to the listener given through
 * setOnPageChangeListener. getTotalCount supplies the dot count for both measuring and drawing,
 * and SavedState keeps the current index across state saves. Radius, colours, orientation and
 * alignment are set through setters that invalidate or request layout.
 */
package com.veldafen.homelib.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerIndicator extends View
{
	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;

	/**
	 * The parcel holds the superclass state followed by the filled dot's index; the reading
	 * constructor must read in the same order that writeToParcel writes.
	 */
	static class SavedState extends BaseSavedState
    {
		int position;
		
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
    	{
	        @Override
			public SavedState createFromParcel(Parcel in)
	        {
	            return new SavedState(in);
	        }
	
			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
    	};
        
        private SavedState(Parcel in)
        {
            super(in);
            position = in.readInt();
        }
        
        @Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}
        
        public SavedState(Parcelable superState)
        {
        	super(superState);
        }
    }
	
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * currentPosition is the real-page index of the filled dot; snapPosition is drawn instead when
	 * snap is set, and setCurrentItem keeps the two equal.
	 */
	private int currentPosition, snapPosition;
    private int orientation;
    private float radius;
    private float positionOffset = 0;
    private boolean snap;
    /**
     * In onDraw both flags shift the first dot along the row, and the two shifts add up when both
     * are set.
     */
    private boolean centered;
    private boolean righted;

    /**
     * Null until setViewPager runs; while it is null, getTotalCount returns 0 and nothing is
     * drawn.
     */
    private ViewPager viewPager;
    /**
     * Gets every event after the indicator has handled it, with the pager's own positions rather
     * than real indices.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager.OnPageChangeListener internalListener = new ViewPager.OnPageChangeListener() {
		@Override
		public final void onPageSelected(int position) {

			// Example with 3 real pages (getCount() is 5): position 0 gives dot 2, position 4 gives dot
			// 0, position 2 gives dot 1.
			int pos = position;
			if (position == 0){
				pos = viewPager.getAdapter().getCount() - 2;
			}else if (position == viewPager.getAdapter().getCount() - 1){
				pos = 1;
			}

			// Subtracting one turns the pager position into a real index; setCurrentItem clamps
			// the result to the range 0 through getTotalCount()-1.
			setCurrentItem(pos - 1);
			if(pageListener != null) {
				BannerIndicator.this.pageListener.onPageSelected(position);
			}
		}

		@Override
		public final void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
			if (pageListener != null) {
				pageListener.onPageScrolled(pos, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public final void onPageScrollStateChanged(int state) {

			// Once scrolling stops on an extra page, jump without animation to the matching real
			// page (0 to getCount()-2, getCount()-1 to 1), so the loop never rests on its ends.
			if (state == ViewPager.SCROLL_STATE_IDLE){
                int pos = viewPager.getCurrentItem();

                if (pos == 0){
                    pos = viewPager.getAdapter().getCount() - 2;
                }else if (pos == viewPager.getAdapter().getCount() - 1){
                    pos = 1;
                }

                // The comparison skips setCurrentItem when the pager already rests on a real page.
                if (pos != viewPager.getCurrentItem()){
                    viewPager.setCurrentItem(pos, false);
				}
            }

			if (pageListener != null) {
				pageListener.onPageScrollStateChanged(state);
			}
		}
	};
	
	/**
	 * This constructor runs init even in the layout editor, unlike the three-argument one.
	 */
	public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
		if (!isInEditMode()) {
			init();
		}
    }
    
    /**
     * Returns the size along the row of dots; when the orientation is vertical, onMeasure passes
     * the height spec here instead.
     */
    private int measureWidth(int widthMeasureSpec) {
    	int result;
    	int specMode = MeasureSpec.getMode(widthMeasureSpec);
    	int specSize = MeasureSpec.getSize(widthMeasureSpec);

    	if (specMode == MeasureSpec.EXACTLY) {
	    	// The parent has determined an exact size for us, so lets use that.
    		result = specSize;
    	} else {
	    	int count = getTotalCount();
	    	float pAdd = getPaddingLeft() + getPaddingRight();
	    	// Diameter 2r per dot plus 3r between dots plus 1. With 3 dots and r = 6 that is 36 +
	    	// 36 + 1 = 73 px before padding.
	    	result = (int) (pAdd + (count * 2) * radius + (count - 1) * radius * 3 + 1);
	    	if (specMode == MeasureSpec.AT_MOST) {
	    		// Respect AT_MOST value if that was what is called for by measureSpec.
	    		result = Math.min(result, specSize);
	    	}
    	}

		return result;
    }
    
    /**
     * Returns the size across the row, which is one diameter plus padding plus 1, so r = 6 with no
     * padding gives 13 px.
     */
    private int measureHeight(int heightMeasureSpec) {
    	int result;
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			//We were told how big to be
			result = specSize;
		} else {
			//Measure the height
    		int pAdd = getPaddingTop() + getPaddingBottom();
    		result = (int) (pAdd + radius * 2 + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				//Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
    }

    private void init() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * For a LoopPagerAdapter the extra end pages are not counted, so 3 real pages give 3 dots
     * although the pager count is 5; other adapters use getCount() unchanged.
     */
    public int getTotalCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
        	PagerAdapter adapter = viewPager.getAdapter();
        	if (adapter instanceof LoopPagerAdapter) {
				LoopPagerAdapter loopAdapter = (LoopPagerAdapter) adapter;
				return loopAdapter.getRealCount();
			}

        	return viewPager.getAdapter().getCount();
		} else {
        	return 0;
		}
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int totalCount = getTotalCount();
		// With zero or one page, nothing is drawn.
		if (totalCount < 2) {
			return;
		}
		// A position left over from a larger adapter is clamped by setCurrentItem, which
		// invalidates, so the clamped position is drawn on the next pass.
		if (currentPosition >= totalCount) {
			setCurrentItem(totalCount - 1);
			return;
		}

		int length, paddingStart, paddingEnd, paddingTopLeft;
		// The names fit the vertical case: pageCenterY is the position along the row and
		// pageCenterX the position across it, and the horizontal branch swaps them when drawing.
		if (orientation == VERTICAL) {
			length = getHeight();
			paddingStart = getPaddingTop();
			paddingEnd = getPaddingBottom();
			paddingTopLeft = getPaddingLeft();
		} else {
			length = getWidth();
			paddingStart = getPaddingLeft();
			paddingEnd = getPaddingRight();
			paddingTopLeft = getPaddingTop();
		}

		// Dot centres are 5r apart, a 2r dot plus a 3r gap, the same spacing that measureWidth
		// reserves.
		float interval = radius * 5;
		float pageCenterX = paddingTopLeft + radius;
		float pageCenterY = paddingStart + radius;
		if (centered) {
			// With r = 6 (interval 30), 3 dots and a 200 px row without padding, the first centre
			// moves from 6 to 6 + 100 - 30 = 76, so the dots sit at 76, 106 and 136.
			pageCenterY += ((length - paddingStart - paddingEnd) / 2.0f) - ((totalCount - 1) * interval / 2.0f);
		}
		if (righted) {
			// The same 200 px row gives 6 + 200 - 12 - 60 = 134, so the dots sit at 134, 164 and
			// 194, and the last one ends at 194 + 6 = 200.
			pageCenterY += length - paddingStart - paddingEnd - 2 * radius - ((totalCount -1) * interval);
		}
		// Draw circles.
		float dX, dY;
		float radius = this.radius;
		for (int i = 0; i < totalCount; i++) {
			dY = pageCenterY + (i * interval);
			if (orientation == VERTICAL) {
				dX = pageCenterX;
			} else {
				dX = dY;
				dY = pageCenterX;
			}
			// Page dots are skipped when the page colour is fully transparent; the filled dot
			// below is drawn regardless.
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(dX, dY, radius, pagePaint);
			}
		}
		// With snap set, snapPosition is used with no offset; otherwise positionOffset adds a
		// fraction of one interval.
		float position = snap ? snapPosition : currentPosition;
		float dy = position * interval;
		if (!snap) {
			float positionOffset = this.positionOffset;
			dy += (positionOffset * interval);
		}
		if (orientation == VERTICAL) {
			dX = pageCenterX; dY = pageCenterY + dy;
		} else {
			dX = pageCenterY + dy;dY = pageCenterX;
		}
		canvas.drawCircle(dX, dY, this.radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width, height;
		// In vertical layout the two measure helpers swap roles, so the length of the row becomes
		// the height.
		if (orientation == HORIZONTAL) {
			width = measureWidth(widthMeasureSpec);
			height = measureHeight(heightMeasureSpec);
		} else {
			width = measureHeight(widthMeasureSpec);
			height = measureWidth(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from this class's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Both positions are assigned directly rather than through setCurrentItem, so an index
        // that is now too large is only clamped later, in onDraw.
        currentPosition = savedState.position;
        snapPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCurrentItem(int position) {
		currentPosition = position;
		// Clamps the position to 0 through count-1; with no pager the count is 0, so any position
		// ends as -1, which onDraw never uses because it returns early when there are fewer than
		// two dots.
		if (currentPosition < 0) {
			currentPosition = 0;
		}
		if (currentPosition >= getTotalCount()) {
			currentPosition = getTotalCount() - 1;
		}
		snapPosition = currentPosition;
		invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL (0) and VERTICAL (1) are accepted; requestLayout is needed because
        // onMeasure swaps width and height.
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                requestLayout();
                break;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL " +
                        "or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRighted(boolean righted) {
        this.righted = righted;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager view) {
		// Linking the same pager again only redraws, so the listener is not installed twice.
		if (viewPager == view) {
            invalidate();
            return;
        }
        if (viewPager != null) {
            // ViewPager's setOnPageChangeListener holds a single listener, so the old pager is
            // given null, and any listener set the same way on the new pager is replaced.
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(internalListener);
        invalidate();
    }
}
