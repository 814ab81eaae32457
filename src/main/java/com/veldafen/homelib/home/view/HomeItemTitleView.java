/*
 * Renders a section header: a title on the left and a more area that shows either text or an icon.
 * Each constructor fills the fields first and then calls initViews, which inflates the layout and
 * pushes every field through its setter, so the setters' rules also apply to the initial values.
 * Later setter calls update both the field and the widget.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;

public class HomeItemTitleView extends FrameLayout {

    private TextView titleText;

    private LinearLayout moreLayout;

    private TextView moreText;

    private ImageView moreIcon;


    public LinearLayout titleLayout;

    private Context context;

    private String title;

    private float titleSize;

    private int titleColor;

    private String more;

    private float moreSize;

    private int moreColor;

    /**
     * Only the title is set here; sizes and colors stay 0, so initViews keeps the layout's own
     * text size and color, and more stays null, hiding the more area.
     */
    public HomeItemTitleView(Context context, String title) {
        super(context);
        this.title = title;
        this.context = context;
        initViews(context);
    }

    public HomeItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes fall back to 18 for title size, 14 for more size and black for both colors;
        // the TypedArray is recycled before initViews, which only reads the copied fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItemTitleView);
        title = typedArray.getString(R.styleable.HomeItemTitleView_home_item_title);
        titleSize = typedArray.getFloat(R.styleable.HomeItemTitleView_home_item_title_size, 18f);
        titleColor = typedArray.getColor(R.styleable.HomeItemTitleView_home_item_title_color, Color.BLACK);

        more = typedArray.getString(R.styleable.HomeItemTitleView_home_item_more);
        moreSize = typedArray.getFloat(R.styleable.HomeItemTitleView_home_item_more_size, 14f);
        moreColor = typedArray.getColor(R.styleable.HomeItemTitleView_home_item_more_color, Color.BLACK);
        typedArray.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_home_item_title, this);

        titleText = findViewById(R.id.tv_item_title);
        moreText = findViewById(R.id.tv_more);
        moreIcon = findViewById(R.id.layout_home_item_title_more);
        moreLayout = findViewById(R.id.layout_more);
        titleLayout = findViewById(R.id.layout_home_item_title_ly);

        setTitle(title);
        setTitleSize(titleSize);
        setTitleColor(titleColor);
        setMore(more);
        setMoreSize(moreSize);
        setMoreColor(moreColor);
    }

    /**
     * Forces the more area visible even when setMore hid it for lacking text.
     */
    public final void setMoreClickListener(View.OnClickListener listener) {
        moreLayout.setVisibility(View.VISIBLE);
        moreLayout.setOnClickListener(listener);
    }

    /**
     * Null or empty text hides the whole more area, icon included.
     */
    public void setMore(String more) {
        this.more = more;
        if (!TextUtils.isEmpty(more)) {
            moreText.setText(more);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A color of 0 is treated as unset and ignored, so fully transparent cannot be applied;
     * setTitleColor and both size setters skip 0 the same way.
     */
    public void setMoreColor(int color) {
        if (color != 0) {
            moreColor = color;
            moreText.setTextColor(color);
        }
    }

    /**
     * Non-positive resource ids are ignored. Otherwise the text is hidden and the icon sized 18dp
     * square with a 12dp right margin via density: at density 2.0 that is 36 px with a 24 px
     * margin.
     */
    public void setMoreIcon(int rid) {
        if (rid <= 0) return;
        moreLayout.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.GONE);
        moreIcon.setImageResource(rid);
        float sc = DensityUtils.getDensity(context);
        int size = (int) (18 * sc);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(0, 0, (int)(12 * sc), 0);
        moreIcon.setLayoutParams(lp);
    }

    /**
     * TextView.setTextSize with a float reads the size as scaled pixels.
     */
    public void setMoreSize(float size) {
        if (size != 0) {
            moreSize = size;
            moreText.setTextSize(size);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        if (color != 0) {
            titleColor = color;
            titleText.setTextColor(color);
        }
    }

    public void setTitleSize(float size) {
        if (size != 0) {
            titleSize = size;
            titleText.setTextSize(size);
        }
    }
}
