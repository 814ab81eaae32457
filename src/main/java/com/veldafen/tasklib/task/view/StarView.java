/*
 * Builds a star-rating row in code: a title TextView followed by a set number of ImageView stars,
 * all in one horizontal LinearLayout added to this FrameLayout. The constructor reads the XML
 * attributes into fields before initViews runs, and initViews builds the views from those fields,
 * so that order matters. Each star carries its 1-based position as its tag. Tapping a star passes
 * that position to setStar, which selects every star up to it and clears the rest. getStar reads
 * the rating back by counting the selected stars.
 */
package com.veldafen.tasklib.task.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.tasklib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so one listener serves every star; the clicked view's tag
 * tells the stars apart.
 */
public class StarView extends FrameLayout implements View.OnClickListener {

    /**
     * starSize and starSpace are pixel values; titleSize goes straight to setTextSize, so it is
     * read as sp.
     */
    private int starSize;
    private int starSpace;
    private int titleSize;
    /**
     * Number of stars built, 5 by default from XML. It stays 0 when no AttributeSet is given, and
     * then no stars are created.
     */
    private int count;

    private Context context;
    private int titleColor;
    private String title;
    private boolean clickable;

    /**
     * Holds the stars in display order, so index i is the star whose tag is i + 1; setStar and
     * getStar both rely on that.
     */
    private List<ImageView> starViews = new ArrayList<>();

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every field below is set only here. Without attrs, initViews sees Java defaults: null
        // title, zero sizes and count, and clickable false.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarView);
            title = array.getString(R.styleable.StarView_star_title);
            titleColor = array.getColor(R.styleable.StarView_star_title_color, context.getResources().getColor(R.color.text_color));
            titleSize = array.getInt(R.styleable.StarView_star_title_size, 14);
            count = array.getInt(R.styleable.StarView_star_count, 5);
            starSize = array.getDimensionPixelSize(R.styleable.StarView_star_size, (int) DensityUtils.dp2px(context, 24));
            starSpace = array.getDimensionPixelSize(R.styleable.StarView_star_space, (int) DensityUtils.dp2px(context, 6));
            clickable = array.getBoolean(R.styleable.StarView_star_clickable, true);
            array.recycle();
        }
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        int padding = (int) DensityUtils.dp2px(context, 12);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(padding, padding, padding, padding);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the width and wraps its
        // height.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        addView(linearLayout);

        View titleView;

        TextView textView = new TextView(this.context);
        titleView = textView;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.rightMargin = (int) DensityUtils.dp2px(this.context, 6);
        textView.setLayoutParams(lp);
        textView.setText(title);
        textView.setTextSize(titleSize);
        textView.setTextColor(titleColor);

        linearLayout.addView(titleView);

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    starSize, starSize);
            // Every star gets starSpace on its left, including the first, which also sits after
            // the title's 6dp right margin.
            layoutParams.leftMargin = starSpace;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.selector_star);
            // The tag is the 1-based position that onClick reads back; the third star (i = 2)
            // carries 3.
            imageView.setTag(i + 1);

            // When clickable is false the stars get no listener, so the rating changes only
            // through setStar.
            if (clickable) {
                imageView.setOnClickListener(this);
            }
            starViews.add(imageView);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Counts selected stars instead of storing a number; after setStar(3) on five stars it returns
     * 3.
     */
    public int getStar() {
        int star = 0;
        for (View view : starViews) {
            if (view.isSelected()) {
                star++;
            }
        }
        return star;
    }

    @Override
    public void onClick(View view) {
        try {
            // Unboxes the Integer tag set in initViews; the catch logs any failure instead of
            // letting the click propagate.
            int star = (int) view.getTag();
            setStar(star);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStar(int star) {
        // Values above count are clamped, so with count 5, setStar(7) selects all five; setStar(0)
        // clears every star through the second loop.
        if (star > count) {
            star = count;
        }

        for (int i = 0; i < star; i++) {
            starViews.get(i).setSelected(true);
        }
        // Clears the remaining stars so a lower rating replaces a higher one; setStar(2) on five
        // stars unselects indices 2 to 4.
        for (int j = star; j < starViews.size(); j++) {
            starViews.get(j).setSelected(false);
        }
    }
}
