/*
 * Shows one goods entry as three labelled lines inflated into this frame: category, a named
 * quantity and a remark. setGoodsInfo fills the texts and keeps the entry for getGoodsInfo. Clicks
 * on the edit and delete icons go through onClick to onEdit and onDelete, empty hooks a subclass
 * can override. When console is true both icons are hidden.
 */
package com.veldafen.personlib.person.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.personlib.R;

/**
 * 物品项View
 *
 */
public class GoodsItemView extends FrameLayout implements View.OnClickListener {
    // 物品分类
    private TextView typeText;
    // 数量
    private TextView numberText;
    // 备注
    private TextView remarkText;
    // 实体类
    private GoodsInfo goodsInfo;

    public GoodsItemView(Context context, boolean console) {
        super(context);
        // Inflates into this view itself, so the findViewById lookups below search the freshly
        // added layout.
        inflate(getContext(), R.layout.layout_goods_item, this);

        typeText = findViewById(R.id.tv_goods_type);
        numberText = findViewById(R.id.tv_number);
        remarkText = findViewById(R.id.tv_remark);

        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        // With console set both icons become GONE, which also frees their space in the row.
        if (console) {
            findViewById(R.id.iv_edit).setVisibility(GONE);
            findViewById(R.id.iv_delete).setVisibility(GONE);
        } else {
            findViewById(R.id.iv_edit).setOnClickListener(this);
            findViewById(R.id.iv_delete).setOnClickListener(this);
        }
    }

    public void onEdit() {
    }

    /**
     * Declared final, so subclasses can change the edit and delete hooks but not how the texts are
     * filled.
     */
    public final void setGoodsInfo(GoodsInfo goodsInfo) {
        // A null entry leaves the shown texts and the stored entry unchanged.
        if (goodsInfo == null) {
            return;
        }
        this.goodsInfo = goodsInfo;
        typeText.setText(String.format("%s：%s", getContext().getString(R.string.goods_type_title), goodsInfo.getTypeText(getContext())));
        // The quantity line uses the entry's own property name as its label, e.g. name "Weight"
        // and value "5" give "Weight：5", with a full-width colon as in the other lines.
        numberText.setText(String.format("%s：%s", goodsInfo.getPro_name(), goodsInfo.getPro_value()));
        remarkText.setText(String.format("%s：%s", getContext().getString(R.string.remark), goodsInfo.getRemark()));
    }

    public void onDelete() {
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the two icons registered above reach a hook.
        int id = v.getId();
        if (id == R.id.iv_edit) {
            onEdit();
        } else if (id == R.id.iv_delete) {
            onDelete();
        }
    }
}
