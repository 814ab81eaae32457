/*
 * Hosts an AutoSwitchViewPager and a BannerIndicator inflated from layout_banner and feeds them a
 * list of NoticeInfo through a looping fragment adapter. When the width is exact, the height is a
 * fixed share of it, taken from the rate attribute or else the static ratio. setBanner must run
 * before setList, because setList notifies the adapter that setBanner creates. Attaching to a
 * window starts the auto-switch timer and detaching stops it.
 */
package com.veldafen.homelib.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;

import java.util.List;

public class BannerView extends FrameLayout {

	private List<NoticeInfo> notices;
	/**
	 * Default rate; each BannerView keeps its own copy, read from its attributes.
	 */
	public static float ratio = 0.335f;
	private float viewRatio = ratio;
    /**
     * Created in setBanner and null until then.
     */
    public BannerPagerAdapter adapter;
    private BannerIndicator indicator;
    private AutoSwitchViewPager pager;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_banner, this);
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
			viewRatio = array.getFloat(R.styleable.BannerView_rate, viewRatio);
			array.recycle();
		}
		pager = findViewById(R.id.mBannerPager);
		indicator = findViewById(R.id.mBannerIndicator);

		// The dp2px result is cast to int before use, which drops any fraction.
		indicator.setRadius((int) DensityUtils.dp2px(getContext(), 3.0f));
		indicator.setFillColor(getResources().getColor(R.color.blue));
		indicator.setPageColor(Color.GRAY);
		indicator.setCentered(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag stops a repeated attach from starting the timer again.
		if (!pager.attached) {
			pager.attached = true;
			pager.scheduleSwitch();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the flag stops touches from pausing the timer, and removing message 0 drops the
		// pending switch so no page change runs while detached.
		pager.attached = false;
		pager.handler.removeMessages(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			// Only an exact width fixes the height: a 1080 px wide view with the 0.335 default
			// becomes 361 px tall after the int cast. Other width modes keep the parent's height
			// spec.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (widthSize * viewRatio), MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setBanner(FragmentManager fm) {

		adapter = new BannerPagerAdapter(fm);

		pager.setAdapter(adapter);
		// ViewPager keeps up to 10 pages on each side of the current one, so a small list keeps
		// all its fragments alive.
		pager.setOffscreenPageLimit(10);
		// Must come after setAdapter, since setViewPager throws when the pager has no adapter.
		indicator.setViewPager(pager);

	}

	public void setList(List<NoticeInfo> list) {
		notices = list;
		if (notices != null){
			// An empty list hides the whole banner, a single notice shows the banner but hides the
			// dots, and a null list hides everything.
			setVisibility(notices.size() > 0  ? VISIBLE : GONE);

			indicator.setVisibility(notices.size() > 1 ? VISIBLE : GONE);
		}else {
			setVisibility(GONE);
		}
		// Runs even when the list is null, and requires setBanner to have run first; the adapter
		// reads notices on each call, so the new list takes effect here.
		adapter.notifyDataSetChanged();
	}

	/**
	 * An inner class, so its count and its fragments read the outer notices field directly;
	 * LoopPagerAdapter maps pager positions to the real index that is passed to createFragment.
	 */
	public final class BannerPagerAdapter extends LoopPagerAdapter {
		public BannerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getRealCount() {
			if (notices != null) {
				return notices.size();
			}
			return 0;
		}

		@Override
		public final Fragment createFragment(int position) {
			// Returns null for a null or empty list; with no notices getCount is 0, so the pager
			// asks for no page.
			if (notices != null && notices.size()>0) {
				return BannerFragment.newInstance(notices.get(position));
			}
			return null;
		}
	}
}
