/*
 * Shows a two-column category picker in a PopupWindow. The category tree is fixed and built from
 * string resources in the constructor. show builds the window once, filling the left column with
 * parent items. Tapping a parent either fills the right column with its children or, if it has
 * none, reports the parent and closes the window. Tapping a child reports both the parent and the
 * child, then closes. The selection lives in selectedParent, level and selectedCode, which
 * refreshSelection paints onto the views, and the callback hears about every dismissal.
 */
package com.veldafen.tasklib.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskCategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务类别popup
 *
 */

public final class TaskCategoryPopup {

    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout parentLayout;
    LinearLayout childLayout;
    /**
     * Index into categories of the last parent tapped. The child click handler reads it to find
     * the parent it reports.
     */
    int selectedParent = 0;
    int levelStep = 1000;
    /**
     * Field initializers run in order, so level starts at 1. After that, only a parent tap updates
     * it.
     */
    int level = selectedParent + 1;
    /**
     * Encodes the picked child as level * levelStep + child index. At start, 1 * 1000 = 1000, so
     * refreshSelection marks child 0 whenever level is 1.
     */
    int selectedCode = level * levelStep;

    CategorySelectCallback callback;
    List<TaskCategoryInfo> categories;

    public TaskCategoryPopup(Context context, CategorySelectCallback callback) {
        this.context = context;
        this.callback = callback;

        TaskCategoryInfo all = new TaskCategoryInfo(getString(R.string.all), "");

        TaskCategoryInfo category1 = new TaskCategoryInfo(getString(R.string.general_public), "general-public");
        List<TaskCategoryInfo> category1Child = new ArrayList<>();
        category1Child.add(new TaskCategoryInfo(getString(R.string.peace_patrol), "peace-patrol"));
        category1Child.add(new TaskCategoryInfo(getString(R.string.genera_public_propaganda), "genera-public-propaganda"));
        category1Child.add(new TaskCategoryInfo(getString(R.string.stand_guard), "zhan-gang"));
        category1Child.add(new TaskCategoryInfo(getString(R.string.clue_report), "clue-report"));
        category1.setChildren(category1Child);

        TaskCategoryInfo category2 = new TaskCategoryInfo(getString(R.string.info_collection), "info-collection");
        List<TaskCategoryInfo> category2Child = new ArrayList<>();
        category2Child.add(new TaskCategoryInfo(getString(R.string.car_info_collection), "car-info-collection"));
        category2Child.add(new TaskCategoryInfo(getString(R.string.people_info_collection), "people-info-collection"));
        category2.setChildren(category2Child);

        // The order of this list sets the parent indexes that selectedParent and categories.get
        // rely on: "all" is 0, then 1 and 2.
        categories = new ArrayList<>();
        categories.add(all);
        categories.add(category1);
        categories.add(category2);
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Builds one item for either column. For a parent, index is its position in categories; for a
     * child, it is its position in that parent's children list. The click listener captures both
     * index and isParent, and a parent tap calls this method again to build its children.
     */
    final TextView createItemView(TaskCategoryInfo category, int index, boolean isParent) {
        TextView tv = new TextView(context);
        int padding = (int) DensityUtils.dp2px(context, 12.0F);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(context.getResources().getColorStateList(R.color.selector_blue_and_textcolor));
        tv.setTextSize(14);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(category.getText());
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isParent) {
                    selectedParent = index;
                    level = selectedParent + 1;
                    // Clears the previous parent's children before adding the new ones.
                    // childLayout is assigned only in show, which is the only place parent items
                    // are created.
                    childLayout.removeAllViews();
                    if (category.getChildren() != null && category.getChildren().size() > 0) {
                        for (int i = 0; i < category.getChildren().size(); i++) {
                            TextView childTv = createItemView(category.getChildren().get(i), i, false);
                            childLayout.addView(childTv);
                        }
                    } else {
                        // A parent with no children, such as "all" with its empty code, is
                        // reported with a null child.
                        if (callback != null) {
                            callback.onCategorySelected(category, null);
                        }
                        dismiss();
                    }
                    refreshSelection();
                } else {
                    if (callback != null) {
                        // Child views exist only for the last tapped parent, so selectedParent
                        // always points at the parent that owns this child.
                        TaskCategoryInfo parent = categories.get(selectedParent);
                        callback.onCategorySelected(parent, category);
                    }
                    // For example, child 1 under parent 1: level is 2, so selectedCode = 2 * 1000
                    // + 1 = 2001. If parent 2 is tapped later, 2001 - 3000 matches no child. Going
                    // back to parent 1 marks child 1 again.
                    selectedCode = level * levelStep + index;
                    refreshSelection();
                    dismiss();
                }
            }
        });
        return tv;
    }

    /**
     * Does nothing before the first show or when the window is already hidden.
     */
    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The window and its views are built only on the first call. Later calls reuse them, so the
     * selection carries over, and the height stays fixed from the anchor's position at that first
     * call.
     */
    public final void show(View parent) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_sub_item_view, null);
            // Tapping the area outside the lists closes the popup.
            View alphaView = view.findViewById(R.id.alpha_view);
            alphaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dismiss();
                }
            });

            parentLayout = (LinearLayout) view.findViewById(R.id.layout_parent);
            childLayout = (LinearLayout) view.findViewById(R.id.layout_child);

            for (int i = 0; i < categories.size(); i++) {
                TextView tv = createItemView(categories.get(i), i, true);
                parentLayout.addView(tv);
            }
            // At first only the parent at selectedParent is highlighted, because the child column
            // is still empty.
            refreshSelection();

            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // The window fills from the anchor's top edge to the bottom of the screen. For
            // example, a 1920 px screen with the anchor top at y = 300 gives 1620.
            int height = DensityUtils.getScreenHeight(context) - location[1];
            // The final true makes the window focusable.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Fires on every dismissal, whether it comes from a selection, a tap on the outside
            // area, or the window closing in some other way.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        }

        // Keeps a second call from showing the window again while it is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parent);
        }
    }

    /**
     * Parents show their state through both the background and the selected flag. Children show it
     * only through the selected flag, which drives the text color selector. This must run after
     * show has assigned both layouts.
     */
    final void refreshSelection() {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View v = parentLayout.getChildAt(i);
            if (i == selectedParent) {
                v.setBackgroundResource(R.color.gray_f0);
                v.setSelected(true);
            } else {
                v.setBackgroundResource(R.color.white);
                v.setSelected(false);
            }
        }

        for (int i = 0; i < childLayout.getChildCount(); i++) {
            View v = childLayout.getChildAt(i);
            v.setSelected(i == selectedCode - level * levelStep);
        }
    }

    /**
     * When called from this class, parent is never null, while child is null for a parent with no
     * children.
     */
    public interface CategorySelectCallback {
        void onDismiss();
        void onCategorySelected(TaskCategoryInfo parent, TaskCategoryInfo child);
    }
}
