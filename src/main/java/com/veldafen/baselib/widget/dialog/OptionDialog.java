/*
 * Shows a rounded panel 80% of the screen wide, holding an optional title row, a scrolling column
 * of option rows and a cancel row. onCreate builds the views from items, showIndex, title,
 * cancelable and the optional adapter, so these must be set before the dialog is first shown. The
 * rows from items come first, followed by the adapter's rows. Positions restart at 0 for the
 * adapter's rows. A tap on any row dismisses the dialog before the position is reported.
 */
package com.veldafen.baselib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldafen.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options with an optional title and a cancel row. Tapping an enabled option closes
 * the dialog and reports its index to listener.
 */
public class OptionDialog extends BaseDialog {

    /**
     * Read only in onCreate, so changes after the first show don't reach the list.
     */
    public List<OptionItem> items = new ArrayList<>();

    /** Prefixes each option with its number, from 1. */
    public boolean showIndex;

    public String title;

    public ListDialogListener listener;

    /**
     * Applied through setCancelable in onCreate; false stops the back key and outside taps from
     * closing the dialog.
     */
    public boolean cancelable = true;

    public interface ListDialogListener {
        void onItemSelected(int position);
    }

    public OptionDialog(Context context) {
        super(context);
    }

    /** Rows drawn by the adapter instead of the items; a tap reports the row's position. */
    private BaseAdapter adapter;

    public OptionDialog(Context context, BaseAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * Replaces all options with one per title, in the given order.
     */
    public void setItems(ArrayList<String> titles) {
        items.clear();
        for (String text : titles) {
            items.add(new OptionItem(text));
        }
    }

    /**
     * Replaces all options with the given items, in order.
     */
    public void setItems(List<OptionItem> options) {
        items.clear();
        items.addAll(options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is called later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        Context context = getContext();
        // This is 14 dp in pixels, truncated, and is used as padding on every side of each row.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.shape_white_round);
        if (!TextUtils.isEmpty(title)) {
            root.addView(row(title, pad, context.getResources().getColor(R.color.text_black)));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            OptionItem item = items.get(i);
            // With showIndex, the first option reads "1、" followed by its title.
            TextView option = row(showIndex ? (i + 1) + "、" + item.title : item.title, pad,
                    context.getResources().getColor(item.enabled ? R.color.text_color : R.color.text_hint));
            option.setBackgroundResource(R.drawable.shape_stroke_bottom);
            // A disabled row doesn't fire its click listener and is drawn in the hint colour.
            option.setEnabled(item.enabled);
            // A copy of i for the lambda, which can't capture the changing loop variable.
            final int position = i;
            option.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
            list.addView(option);
        }
        // The null check on adapter is in the loop condition, so this loop doesn't run when there
        // is no adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView means each row is a new view from the adapter; none are
            // recycled.
            View row = adapter.getView(i, null, list);
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Weight 1 with height 0 gives the list the space left over by the title and cancel rows,
        // and the list scrolls inside that space.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView cancel = row(context.getString(R.string.option_dialog_cancel), pad, context.getResources().getColor(R.color.blue));
        // Cancel only dismisses the dialog; listener is not told.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        // A transparent window background means only the rounded panel shows.
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        // 80% of the screen width, truncated: 1080 px gives 864 px. The height follows the
        // content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView row(String text, int pad, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
