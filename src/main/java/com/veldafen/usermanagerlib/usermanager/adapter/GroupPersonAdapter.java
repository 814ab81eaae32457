/*
 * Binds UserNode rows in one of two modes chosen at construction. Police mode shows the police
 * code and organisation unit lines; otherwise the role type line is shown. Name and telephone
 * appear in both modes. Each bind sets the visibility of all three optional lines, so a recycled
 * row never keeps the other mode's state.
 */
package com.veldafen.usermanagerlib.usermanager.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.UserNode;
import com.veldafen.usermanagerlib.R;

/**
 * Description:人员-群组列表Adapter<p>
 * policeMode时展示警号和单位
 */
public class GroupPersonAdapter extends BaseQuickAdapter<UserNode, BaseViewHolder> {

    /**
     * Set only in the constructor, so one adapter instance always renders a single mode.
     */
    private boolean policeMode = false;
    /**
     * Used to resolve the format and fallback strings while binding.
     */
    private Context context;

    public GroupPersonAdapter(Context context, boolean policeMode) {
        super(R.layout.layout_group_person_list_item);
        this.context = context;
        this.policeMode = policeMode;
    }

    @Override
    public void convert(BaseViewHolder helper, UserNode item) {
        helper.setText(R.id.tv_name, item.getRealName() + "(" + item.getTelephone() + ")");
        if (policeMode) {
            // A null or empty police code is replaced by the police_code_empty text before
            // formatting, so the format pattern always receives a value.
            String policeCode = TextUtils.isEmpty(item.getPoliceCode()) ? context.getString(R.string.police_code_empty) :
                    item.getPoliceCode();
            helper.setText(R.id.tv_police_code, context.getString(R.string.police_code_format, policeCode));

            // The unit line follows the same rule, falling back to org_unit_empty when getOrgName
            // is null or empty.
            String orgName = TextUtils.isEmpty(item.getOrgName()) ? context.getString(R.string.org_unit_empty) :
                    item.getOrgName();
            helper.setText(R.id.tv_unit, context.getString(R.string.org_unit_format, orgName));

            helper.setGone(R.id.tv_police_code, true);
            helper.setGone(R.id.tv_unit, true);
            helper.setGone(R.id.tv_role_type, false);
        } else {
            // Outside police mode only the role type text is filled. The police and unit views
            // keep their old text but are hidden just below.
            helper.setText(R.id.tv_role_type, String.format(context.getString(R.string.role_type_format),
                    item.getUserGroupText()));

            helper.setGone(R.id.tv_role_type, true);
            helper.setGone(R.id.tv_police_code, false);
            helper.setGone(R.id.tv_unit, false);
        }
    }
}
