// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView) BasePickerView: a panel at the bottom
// of the activity with a cancel button, a title and a confirm button over a row of plain NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    static final String TAG_SUBMIT = "submit";
    static final String TAG_CANCEL = "cancel";

    protected PickerOptions mPickerOptions;
    /** the view the picker was shown from; show() is given none */
    protected View clickView;
    /** the row the subclasses put their pickers in */
    protected LinearLayout contentContainer;

    private final Context context;
    private FrameLayout rootView;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the panel; clicks on the two buttons go to listener, which tells them apart by tag. */
    protected void initViews(View.OnClickListener listener) {
        if (mPickerOptions.decorView == null) {
            mPickerOptions.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(0xFFf5f5f5);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(mPickerOptions.textContentCancel, "取消", TAG_CANCEL, listener, pad);
        TextView title = new TextView(context);
        title.setText(mPickerOptions.textContentTitle);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(mPickerOptions.textContentConfirm, "确定", TAG_SUBMIT, listener, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        panel.addView(titleBar);

        contentContainer = new LinearLayout(context);
        contentContainer.setGravity(Gravity.CENTER);
        contentContainer.setPadding(pad, pad, pad, pad);
        panel.addView(contentContainer);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A tap outside the panel or the back key dismisses, as the library does by default.
        rootView.setOnClickListener(v -> dismiss());
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private TextView button(String text, String defaultText, String tag, View.OnClickListener listener, int pad) {
        TextView button = new TextView(context);
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        button.setTextColor(0xFF057dff);
        button.setTextSize(17);
        button.setPadding(pad, pad, pad, pad);
        button.setTag(tag);
        button.setOnClickListener(listener);
        return button;
    }

    /** A column for contentContainer, styled from the options. */
    protected NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(context);
        // Below API 29 NumberPicker has no setters for text colour or size, so textColorCenter and
        // textSizeContent are ignored there, whereas the library's wheel applies both on every
        // version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(mPickerOptions.textColorCenter);
            picker.setTextSize(mPickerOptions.textSizeContent * context.getResources().getDisplayMetrics().density);
        }
        contentContainer.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The panel appears at once, with none of the library's slide-in animation.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        mPickerOptions.decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the panel and calls the listener at once; the library first plays a slide-out
     * animation and removes the view and notifies only when it ends.
     */
    public void dismiss() {
        mPickerOptions.decorView.removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
