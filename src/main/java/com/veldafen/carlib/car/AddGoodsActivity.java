/*
 * Lets the user choose a goods type and enter a number and a remark, then returns them to the
 * caller as a GoodsInfo. onCreate injects the routed extras, wires the type row and the confirm
 * button, and prefills the form when a goodsInfo was passed in. The type picker in onFormStart
 * keeps goodsType and the number field's title and hint in step. onClick validates the number,
 * builds a fresh GoodsInfo and finishes with RESULT_OK, echoing back the incoming index.
 */
package com.veldafen.carlib.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.carlib.R;

@Route(path = "/car/AddGoodsActivity")
public class AddGoodsActivity extends BaseActivity {
    /**
     * Stays -1 when no "index" extra was sent, and is returned unchanged in the result intent.
     */
    @Autowired
    public int index = -1;
    @Autowired
    public GoodsInfo goodsInfo;

    LinearView goodsTypeView;
    LinearView numberView;
    private LinearView remarkView;

    /**
     * A 1-based type code equal to the picker position plus one. Code 2 is the bank card (option
     * 1), which switches the number field's labels and its empty-input message.
     */
    int goodsType = 1;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);

        // Must run before the goodsInfo check below, because the prefill reads the injected field.
        ARouter.getInstance().inject(this);

        goodsTypeView = (LinearView) findViewById(R.id.linear_goods_type);
        numberView = (LinearView) findViewById(R.id.linear_number);
        remarkView = (LinearView) findViewById(R.id.linear_remark);

        goodsTypeView.setLinearClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        if (goodsInfo != null) {
            goodsType = goodsInfo.getType();
            // Only type 2 gets bank-card labels here; every other type keeps the number field as
            // the layout defines it.
            if (goodsType == 2) {
                numberView.setTitle(getString(R.string.bank_number));
                numberView.setHint(getString(R.string.bank_card_hint));
            }
            goodsTypeView.setText(goodsInfo.getTypeText(this));
            numberView.setText(goodsInfo.getPro_value());
            remarkView.setText(goodsInfo.getRemark());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_confirm) {
            String number = numberView.getText();
            String remark = remarkView.getText();
            int messageId;
            String proName;
            // Both the empty-input toast and proName follow the type. For example, goodsType 2
            // stores the bank_number title text as pro_name, and any other type stores the
            // model_number text.
            if (goodsType == 2) {
                if (TextUtils.isEmpty(number)) {
                    showToast(R.string.bank_card_hint);
                    return;
                }
                messageId = R.string.bank_number;
                proName = getString(messageId);
            } else {
                if (TextUtils.isEmpty(number)) {
                    showToast(R.string.model_number_hint);
                    return;
                }
                messageId = R.string.model_number;
                proName = getString(messageId);
            }

            // This local shadows the injected field, so the object passed in is left as is and a
            // new one is always returned.
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setType(goodsType);
            goodsInfo.setPro_name(proName);
            goodsInfo.setPro_value(number);
            goodsInfo.setRemark(remark);

            Intent intent = new Intent();
            intent.putExtra("goods_info", goodsInfo);
            // Echoes the incoming index (-1 if none was given) so the caller can match the result
            // to the entry it sent.
            intent.putExtra("index", index);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onFormStart(int viewId) {
        if (viewId == R.id.linear_goods_type) {
            final String[] options = {
                    getString(R.string.mobile_phone),
                    getString(R.string.bank_card),
                    getString(R.string.accompanying_bag),
                    getString(R.string.computer)
            };
            DialogUtils.showStringArrayDialog(this, options, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    // Option 1 is the bank card. Picking "computer" (position 3), for example,
                    // gives goodsType 4 and the model-number title and hint.
                    if (position == 1) {
                        numberView.setTitle(getString(R.string.bank_number));
                        numberView.setHint(getString(R.string.bank_card_hint));
                    } else {
                        numberView.setTitle(getString(R.string.model_number));
                        numberView.setHint(getString(R.string.model_number_hint));
                    }
                    // Clears the number because a value typed for one kind of goods does not fit
                    // the other field's meaning.
                    numberView.setText("");

                    goodsType = position + 1;
                    goodsTypeView.setText(options[position]);
                }
            });
        }
    }
}
