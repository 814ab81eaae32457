/*
 * Binds RegisterUserInfo rows that show name with telephone, check time, role type and activation
 * status. All four text views are set on every bind, so recycled rows carry nothing over.
 */
package com.veldafen.usermanagerlib.usermanager.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.usermanagerlib.R;

/**
 * Description:人员列表Adapter<p>
 */
public class PersonListAdapter extends BaseQuickAdapter<RegisterUserInfo, BaseViewHolder> {

    private Context context;

    public PersonListAdapter(Context context) {
        super(R.layout.layout_person_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RegisterUserInfo item) {
        helper.setText(R.id.tv_name, item.getRealName() + "(" + item.getTelephone() + ")");

        // getCheckTime is treated as a millisecond value. DateUtils.formatMillis turns it into
        // text before it is inserted into the check_success_time_format pattern.
        helper.setText(R.id.tv_time, String.format(context.getString(R.string.check_success_time_format),
                DateUtils.formatMillis(item.getCheckTime())));
        helper.setText(R.id.tv_role_type, String.format(context.getString(R.string.role_type_format),
                item.getUserGroupText()));

        // The status text comes ready-made from the item, and no resource lookup is done for it
        // here.
        helper.setText(R.id.tv_activate_status, item.getActivateStatusText());
    }
}
