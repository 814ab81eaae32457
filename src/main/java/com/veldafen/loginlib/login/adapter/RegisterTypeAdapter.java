/*
 * Binds each register type to a row: the row shows the type's cfgText, and the select mark is
 * visible only when the item's isCheck() is true. The adapter keeps no selection of its own, so
 * changing the choice means updating the items and redrawing.
 */
package com.veldafen.loginlib.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.data.RegisterTypeResult;

/**
 * 注册身份列表（单选）：身份名称，选中的显示勾选
 */
public class RegisterTypeAdapter extends BaseQuickAdapter<RegisterTypeResult.RegisterType, BaseViewHolder> {

    public RegisterTypeAdapter() {
        super(R.layout.layout_register_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterTypeResult.RegisterType item) {
        helper.setText(R.id.tv_type_name, item.getCfgText())
                .setVisible(R.id.iv_select, item.isCheck());
    }
}
