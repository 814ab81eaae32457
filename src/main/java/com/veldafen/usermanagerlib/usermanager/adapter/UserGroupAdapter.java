/*
 * Renders a flattened tree of TreeNode rows. Each row is indented by its depth and shows a
 * selection toggle whose visibility depends on whether parents or leaves are selectable. A click
 * on the toggle goes to the public listener with the bound node. The adapter never changes a
 * node's selection itself; it only reflects isSelect, so callers must update the node and refresh
 * the rows to see a change.
 */
package com.veldafen.usermanagerlib.usermanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.usermanagerlib.R;

/**
 * Description:群组树形列表Adapter<p>
 */
public class UserGroupAdapter extends BaseQuickAdapter<TreeNode, BaseViewHolder> {
    /**
     * Both selectable flags are read on every bind, so a change takes effect only when rows are
     * next rebound.
     */
    public boolean selectableParent = true;/*是否可以选择父节点*/
    public boolean selectableLeaf = true;/*是否可以选择子节点*/
    /**
     * May be null, in which case toggle clicks are ignored.
     */
    public OnNodeClickListener listener;/*选择项点击事件*/
    private Context context;

    public UserGroupAdapter(Context context) {
        super(R.layout.layout_node_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TreeNode item) {

        ImageView ivSelect = helper.getView(R.id.iv_select);
        boolean isVisibility = item.isParent() ? selectableParent : selectableLeaf;
        ivSelect.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        ivSelect.setSelected(item.isSelect());
        // The click handler captures the item bound at this moment. A recycled row gets a new
        // handler on rebind, so a click reports the node currently shown.
        ivSelect.setOnClickListener(view -> {
            if (listener != null) {
                helper.getAdapterPosition();
                listener.onNodeClick(item);
            }
        });

        /*父节点时需要显示更多按钮*/
        helper.setGone(R.id.iv_more, item.isParent());
        LinearLayout linearLayout = helper.getView(R.id.layout_node);
        int minPadding = (int) DensityUtils.dp2px(context, 12.0F);
        // Depth is the number of comma-separated entries in getLevels, which must not be null.
        // Indent is (2 × depth − 1) × 12dp: depth 1 gives 12dp, depth 2 gives 36dp and depth 3
        // gives 60dp.
        int paddingLeft = (item.getLevels().split(",").length * 2 - 1) * minPadding;
        // Top, right and bottom padding are kept from the layout. Only the left padding is
        // replaced, and it is set on every bind so a recycled row never keeps another depth's
        // indent.
        int paddingTop = linearLayout.getPaddingTop();
        int paddingRight = linearLayout.getPaddingRight();
        int paddingBottom = linearLayout.getPaddingBottom();
        helper.setText(R.id.tv_name, item.getName());
        linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public interface OnNodeClickListener {
        void onNodeClick(TreeNode node);
    }
}
