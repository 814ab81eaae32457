/*
 * A FrameLayout card for one goods entry that shows its type text, a property name/value pair and
 * a remark, all filled by bindGoodsInfo. Taps on the edit and delete icons go through onClick to
 * onEditClick and onDeleteClick, which are not final so a subclass can override them. In detail
 * mode both icons are hidden.
 */
package com.veldafen.carlib.car.driver;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.carlib.R;

/**
 * 物品信息
 */
public class GoodsInfoView extends FrameLayout implements View.OnClickListener {

    private TextView goodsTypeView, numberView, remarkView;
    private GoodsInfo goodsInfo;

    /**
     * Both icons get this view as their click listener whatever isDetail is. With isDetail true
     * the icons are set to GONE, so they cannot be tapped.
     */
    public GoodsInfoView(Context context, boolean isDetail) {
        super(context);
        inflate(context, R.layout.layout_goods_item, this);
        goodsTypeView = findViewById(R.id.tv_goods_type);
        numberView = findViewById(R.id.tv_number);
        remarkView = findViewById(R.id.tv_remark);
        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        if (isDetail) {
            findViewById(R.id.iv_edit).setVisibility(GONE);
            findViewById(R.id.iv_delete).setVisibility(GONE);
        } else {
            findViewById(R.id.iv_edit).setOnClickListener(GoodsInfoView.this);
            findViewById(R.id.iv_delete).setOnClickListener(GoodsInfoView.this);
        }
    }

    /**
     * A null argument is ignored. The type line takes its text from GoodsInfo.getTypeText with the
     * context. The second line uses the entry's own property name as its label, not a resource
     * string, so a name "weight" and value "5" show as "weight：5".
     */
    public final void bindGoodsInfo(GoodsInfo goodsInfo) {
        if (goodsInfo != null) {
            this.goodsInfo = goodsInfo;
            goodsTypeView.setText(String.format("%s：%s", getContext().getString(R.string.goods_type_title),
                    goodsInfo.getTypeText(getContext())));
            numberView.setText(String.format("%s：%s", goodsInfo.getPro_name(), goodsInfo.getPro_value()));
            remarkView.setText(String.format("%s：%s", getContext().getString(R.string.remark),
                    goodsInfo.getRemark()));
        }
    }

    //删除
    public void onDeleteClick() {

    }

    //编辑
    public void onEditClick() {

    }

    /**
     * Returns null until bindGoodsInfo has received a non-null value.
     */
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_edit) {
            onEditClick();
        } else if (i == R.id.iv_delete) {
            onDeleteClick();
        }
    }
}
