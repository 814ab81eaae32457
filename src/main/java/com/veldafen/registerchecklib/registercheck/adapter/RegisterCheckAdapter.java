/*
 * Binds each RegisterUserInfo to one row of the item layout passed to the base constructor. Each
 * row shows the name with the telephone, the formatted apply time, the role text and the
 * check-status text.
 */
package com.veldafen.registerchecklib.registercheck.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.registerchecklib.R;

public class RegisterCheckAdapter extends BaseQuickAdapter<RegisterUserInfo, BaseViewHolder> {

    /**
     * Kept only so convert can read the localized format strings for the time and role lines.
     */
    private Context context;

    public RegisterCheckAdapter(Context context) {
        super(R.layout.layout_register_check_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RegisterUserInfo info) {
        // Name and phone are joined as name(phone), so a user's row reads "<name>(<phone>)".
        helper.setText(R.id.tv_name, String.format("%s(%s)", info.getRealName(), info.getTelephone()));
        helper.setText(R.id.tv_time, String.format(context.getString(R.string.apply_time_format)
                , DateUtils.formatMillis(info.getCreatedTime())));
        helper.setText(R.id.tv_role, String.format(context.getString(R.string.role_type_format)
                , info.getUserGroupText()));
        helper.setText(R.id.tv_status, info.getCheckStatusText());
    }
}
