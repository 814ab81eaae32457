/*
 * Binds each UserGroupNode into the node-item row layout as a flat list entry, showing only its
 * name and member count.
 */
package com.veldafen.usermanagerlib.usermanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.usermanagerlib.R;

/**
 * Description:群组列表Adapter<p>
 * 展示群组名以及人数
 */
public class GroupListAdapter extends BaseQuickAdapter<UserGroupNode, BaseViewHolder> {

    public GroupListAdapter() {
        super(R.layout.layout_node_item);
    }

    @Override
    public void convert(BaseViewHolder helper, UserGroupNode item) {
        // Every row hides the selection box and shows the more arrow, because UserGroupAdapter
        // uses the same layout for tree rows and sets these views differently.
        helper.setGone(R.id.iv_select, false);
        helper.setGone(R.id.iv_more, true);

        // For a node named A with num 5, the label reads "A (5)".
        helper.setText(R.id.tv_name, item.getName() + " (" + item.getNum() + ")");
    }
}
