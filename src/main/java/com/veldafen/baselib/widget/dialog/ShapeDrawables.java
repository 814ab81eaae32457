/*
 * Creates backgrounds for the dialogs. It makes a fill with one radius for all corners, a fill
 * with separate corner radii, and pressed/normal selectors built from them. One selector rounds
 * only the outer corners of a list item, chosen by the item's position.
 */
package com.veldafen.baselib.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable 工厂
 */
final class ShapeDrawables {

    static Drawable createRoundedDrawable(int color, float radius) {
        GradientDrawable roundRec = new GradientDrawable();
        roundRec.setCornerRadius(radius);
        roundRec.setColor(color);
        return roundRec;
    }

    /**
     * radius must hold eight values, an x and a y radius for each corner, in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    static Drawable createCornerDrawable(int color, float[] radius) {
        GradientDrawable roundRec = new GradientDrawable();
        roundRec.setCornerRadii(radius);
        roundRec.setColor(color);
        return roundRec;
    }

    public static StateListDrawable createPressedSelector(float radius, int normalColor, int pressedColor) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = createRoundedDrawable(normalColor, radius);
        Drawable pressed = createRoundedDrawable(pressedColor, radius);
        // The negated state matches whenever the view is not pressed; the two entries exclude each
        // other, so exactly one applies at a time.
        bg.addState(new int[]{-android.R.attr.state_pressed}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return bg;
    }

    static StateListDrawable createItemSelector(float radius, int normalColor, int pressedColor, int listLength, int position) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal;
        Drawable pressed;
        // A lone item is tested first; otherwise position 0 would round only its top corners. With
        // listLength 3, position 0 rounds the top, 2 rounds the bottom and 1 gets square
        // ColorDrawables. With listLength 1, position 0 rounds all four corners.
        if (position == 0 && position == listLength - 1) {
            normal = createCornerDrawable(normalColor, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            pressed = createCornerDrawable(pressedColor, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        } else if (position == 0) {
            // The first four values round top-left and top-right; the last four, bottom-right and
            // bottom-left, stay square.
            normal = createCornerDrawable(normalColor, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            pressed = createCornerDrawable(pressedColor, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        } else if (position == listLength - 1) {
            normal = createCornerDrawable(normalColor, new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            pressed = createCornerDrawable(pressedColor, new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        } else {
            normal = new ColorDrawable(normalColor);
            pressed = new ColorDrawable(pressedColor);
        }

        bg.addState(new int[]{-android.R.attr.state_pressed}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return bg;
    }
}
