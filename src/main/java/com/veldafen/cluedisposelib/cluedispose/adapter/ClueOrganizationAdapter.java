/*
 * Draws one organization node per row: a select icon, the name, an expand arrow for parent nodes,
 * and a left indent by tree depth. Units listed in assignedCodes always look selected and use a
 * formatted name.
 */
package com.veldafen.cluedisposelib.cluedispose.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.cluedisposelib.R;
import com.veldafen.cluedisposelib.data.OrganizationInfo;

import java.util.List;

/**
 * desc   : 单位适配器
 */
public class ClueOrganizationAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Set by the activity when data arrives, and it must be non-null before any row is bound.
     */
    public List<String> assignedCodes;

    public ClueOrganizationAdapter(Context context) {
        super(R.layout.layout_organization_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        OrganizationInfo info = (OrganizationInfo) item;
        ImageView mIvSelect = helper.getView(R.id.iv_select);
        String tvName;
        if(assignedCodes.contains(info.getCode())){
            mIvSelect.setSelected(true);
            tvName = String.format(context.getString(R.string.clue_dispose_organization_format), info.getName());
        }else {
            mIvSelect.setSelected(info.isSelect());
            tvName = info.getName();
        }

        helper.setText(R.id.tv_name, tvName);
        // Registers the icon so that taps on it reach the item child click listener rather than
        // the row click listener.
        helper.addOnClickListener(R.id.iv_select);
        helper.setVisible(R.id.iv_more, info.isParent());

        LinearLayout mLayoutNode = helper.getView(R.id.layout_node);
        int spacePixels = (int)DensityUtils.dp2px(context, 12.0F);
        // Depth n, counted from the comma-separated levels path, gives (2n - 1) x 12dp: "0" gives
        // 12dp and "2,1" gives 36dp.
        int leftPadding = spacePixels * (info.getLevels().split(",").length * 2 - 1);
        mLayoutNode.setPadding(leftPadding, mLayoutNode.getPaddingTop(), mLayoutNode.getPaddingRight(), mLayoutNode.getPaddingBottom());
    }
}
