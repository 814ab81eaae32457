package com.veldafen.baselib.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldafen.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A form row: optional left icon, a title with a "*" when required, the value (typed in when
 * editable, else shown), a hint, a badge dot, a right text and a right icon; below the row it holds
 * the form's child views (goods, drivers). The fields are applied by refresh().
 * <p>
 * A tap is reported to the FormCallback given to setLinearClickListener, with the row's id, by the
 * method its mode names: MODE_START (default) onFormStart, MODE_CHANGE onFormChange, MODE_END
 * onFormEnd. A row that is not editable reports a tap anywhere on it; an editable row takes taps as
 * input and reports taps on its right icon or text. Without a FormCallback a tap goes to the view's
 * own OnClickListener.
 */
public class LinearView extends LinearLayout {
    public static final int MODE_START = 0;
    public static final int MODE_CHANGE = 1;
    public static final int MODE_END = 2;

    /** Whether the value is typed in. */
    public boolean editable;
    /** Whether the title is marked with "*". */
    public boolean required;
    /** Left icon, 0 for none. */
    public int icon;
    /** Right icon; AUTO_ICON shows an arrow when the row can be tapped, 0 shows none. */
    public int rightIconRes = AUTO_ICON;
    /** Background colour resource of the row, 0 to keep the background it has. */
    public int backgroundColorRes;

    private static final int AUTO_ICON = -1;

    private final View rowView;
    private final ImageView iconView;
    private final TextView requiredView;
    private final TextView titleView;
    private final View badgeView;
    private final EditText valueView;
    private final TextView rightTextView;
    private final ImageView rightIconView;
    private final LinearLayout childrenLayout;
    private final List<View> formChildren = new ArrayList<>();
    private FormCallback formCallback;
    private OnClickListener clickListener;
    private int mode = MODE_START;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public LinearView(Context context) {
        this(context, null);
    }

    public LinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_linear_view, this, true);
        rowView = findViewById(R.id.lv_row);
        iconView = findViewById(R.id.lv_icon);
        requiredView = findViewById(R.id.lv_required);
        titleView = findViewById(R.id.lv_title);
        badgeView = findViewById(R.id.lv_badge);
        valueView = findViewById(R.id.lv_value);
        rightTextView = findViewById(R.id.lv_right_text);
        rightIconView = findViewById(R.id.lv_right_icon);
        childrenLayout = findViewById(R.id.lv_children);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearView);
        titleView.setText(a.getString(R.styleable.LinearView_linear_title));
        valueView.setText(a.getString(R.styleable.LinearView_linear_text));
        valueView.setHint(a.getString(R.styleable.LinearView_linear_hint));
        setRightText(a.getString(R.styleable.LinearView_linear_right_text));
        icon = a.getResourceId(R.styleable.LinearView_linear_icon, 0);
        if (a.hasValue(R.styleable.LinearView_linear_right_icon)) {
            rightIconRes = a.getResourceId(R.styleable.LinearView_linear_right_icon, 0);
        }
        editable = a.getBoolean(R.styleable.LinearView_linear_editable, false);
        required = a.getBoolean(R.styleable.LinearView_linear_required, false);
        mode = a.getInt(R.styleable.LinearView_linear_mode, MODE_START);
        inputType = a.getInt(R.styleable.LinearView_android_inputType, inputType);
        int maxLength = a.getInt(R.styleable.LinearView_android_maxLength, 0);
        if (maxLength > 0) {
            setMaxLength(maxLength);
        }
        if (a.hasValue(R.styleable.LinearView_linear_text_color)) {
            valueView.setTextColor(a.getColor(R.styleable.LinearView_linear_text_color, 0));
        }
        a.recycle();

        super.setOnClickListener(v -> onTap());
        OnClickListener actionListener = v -> dispatchTap();
        rightIconView.setOnClickListener(actionListener);
        rightTextView.setOnClickListener(actionListener);
        refresh();
    }

    /** Where taps are reported; null stops reporting. */
    public void setLinearClickListener(FormCallback callback) {
        formCallback = callback;
        refresh();
    }

    /** Taps go to this listener while no FormCallback is set. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        // View's constructor sets an android:onClick listener before the row exists.
        if (valueView != null) {
            refresh();
        }
    }

    /** Which FormCallback method a tap is reported by: MODE_START, MODE_CHANGE or MODE_END. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** A row that is not editable takes every tap on the row itself. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !editable && ev.getY() < rowView.getBottom();
    }

    private void onTap() {
        if (editable) {
            valueView.requestFocus();
            valueView.setSelection(valueView.length());
        } else {
            dispatchTap();
        }
    }

    private void dispatchTap() {
        if (formCallback != null) {
            if (mode == MODE_END) {
                formCallback.onFormEnd(getId());
            } else if (mode == MODE_CHANGE) {
                formCallback.onFormChange(getId());
            } else {
                formCallback.onFormStart(getId());
            }
        } else if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /** Applies the public fields and the editable state. */
    public void refresh() {
        iconView.setVisibility(icon != 0 ? VISIBLE : GONE);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        requiredView.setVisibility(required ? VISIBLE : GONE);
        boolean tappable = formCallback != null || clickListener != null;
        int right = rightIconRes == AUTO_ICON ? (!editable && tappable ? R.drawable.ic_linear_arrow : 0) : rightIconRes;
        rightIconView.setVisibility(right != 0 ? VISIBLE : GONE);
        if (right != 0) {
            rightIconView.setImageResource(right);
        }
        if (backgroundColorRes != 0) {
            setBackgroundColor(getResources().getColor(backgroundColorRes));
        }
        valueView.setInputType(editable ? inputType : InputType.TYPE_NULL);
        if (!editable) {
            // A shown value wraps over as many lines as it needs.
            valueView.setSingleLine(false);
        }
        valueView.setFocusable(editable);
        valueView.setFocusableInTouchMode(editable);
        valueView.setCursorVisible(editable);
    }

    /** The value as shown or typed. */
    public String getText() {
        return valueView.getText().toString();
    }

    public LinearView setText(String text) {
        valueView.setText(text);
        return this;
    }

    /** Sets the value; with hideIfEmpty an empty value hides the row and any other shows it. */
    public void setContent(String text, boolean hideIfEmpty) {
        setText(text);
        if (hideIfEmpty) {
            setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    public LinearView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public LinearView setHint(String hint) {
        valueView.setHint(hint);
        return this;
    }

    /** Sets the hint; with clearText the value is emptied so that the hint shows. */
    public LinearView setHint(String hint, boolean clearText) {
        if (clearText) {
            setText("");
        }
        return setHint(hint);
    }

    /** Colour of the value text. */
    public LinearView setTextColor(int color) {
        valueView.setTextColor(color);
        return this;
    }

    public LinearView setMaxLength(int maxLength) {
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public LinearView setEditable(boolean editable) {
        this.editable = editable;
        refresh();
        return this;
    }

    /** Whether the title is marked with "*". */
    public LinearView setRequired(boolean required) {
        this.required = required;
        refresh();
        return this;
    }

    /** Text right of the value; null or "" hides it. */
    public LinearView setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public void hideArrow() {
        rightIconRes = 0;
        refresh();
    }

    /** Input type of the value while it is editable, e.g. InputType.TYPE_CLASS_NUMBER. */
    public void setInputType(int type) {
        inputType = type;
        if (editable) {
            valueView.setInputType(type);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        valueView.addTextChangedListener(watcher);
    }

    public void setSelection(int index) {
        valueView.setSelection(index);
    }

    /** Shows or hides the red dot beside the title. */
    public void showBadge(boolean show) {
        badgeView.setVisibility(show ? VISIBLE : GONE);
    }

    public void addFormChild(View child) {
        formChildren.add(child);
        childrenLayout.addView(child);
    }

    public void removeFormChild(View child) {
        formChildren.remove(child);
        childrenLayout.removeView(child);
    }

    public View getFormChildAt(int index) {
        return formChildren.get(index);
    }

    public int indexOfFormChild(View child) {
        return formChildren.indexOf(child);
    }

    public void removeAllFormChild() {
        formChildren.clear();
        childrenLayout.removeAllViews();
    }

    /** The child views in the order they were added. */
    public List<View> getAllFormChild() {
        return new ArrayList<>(formChildren);
    }
}
