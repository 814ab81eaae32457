/*
 * Shows one driver or accompanying person read-only from either of two inputs. A DriverInfo
 * carries its goods list as a JSON string, while a DriverDetailInfo carries it as objects. ARouter
 * fills both fields from the intent in onCreate, and DriverInfo takes precedence when both are
 * present. Either branch fills the same rows and adds one GoodsInfoView per goods item. No
 * presenter is used; everything comes from the extras.
 */
package com.veldafen.carlib.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.CertificateUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.carlib.R;
import com.veldafen.carlib.car.driver.GoodsInfoView;
import com.veldafen.carlib.data.DriverInfo;
import com.veldafen.uploadlib.data.DriverDetailInfo;

import java.util.List;

/**
 * 驾驶员
 */
@Route(path = "/car/DriverDetailActivity")
public class DriverDetailActivity extends BaseActivity {

    /**
     * Set by inject from the "driverInfo" extra; when non-null it selects the first branch in
     * onCreate.
     */
    @Autowired
    public DriverInfo driverInfo;

    /**
     * Set from the "driverDetailInfo" extra; read only when driverInfo is null.
     */
    @Autowired
    public DriverDetailInfo driverDetailInfo;

    private LinearView identityView;
    private LinearView cardTypeView;
    private LinearView cardNumberView;
    private LinearView nameView;
    private LinearView sexView;
    private LinearView phoneView;
    private LinearView remarkView;
    private LinearView goodsView;

    /**
     * Fixed once in onCreate after injection; true means driverDetailInfo is ignored.
     */
    private boolean fromDriverInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_detail);
        // Must come before fromDriverInfo is computed, since that reads the injected field.
        ARouter.getInstance().inject(this);

        fromDriverInfo = driverInfo != null;

        identityView = findViewById(R.id.linear_identity);
        cardTypeView = findViewById(R.id.linear_card_type);
        cardNumberView = findViewById(R.id.linear_card_number);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        phoneView = findViewById(R.id.linear_phone);
        remarkView = findViewById(R.id.linear_remark);
        goodsView = findViewById(R.id.linear_goods);

        if (fromDriverInfo && driverInfo != null) {
            // Type 1 shows "driver" and any other value shows accompanying personnel; sex 0 shows
            // man and any other value woman.
            identityView.setText(getString(driverInfo.getType() == 1 ? R.string.driver : R.string.accompanying_personnel));
            cardTypeView.setText(CertificateUtils.getCertificateName(driverInfo.getCertificate_type()));
            cardNumberView.setText(driverInfo.getCertificate_num());
            nameView.setText(driverInfo.getReal_name());
            sexView.setText(getString(driverInfo.getSex() == 0 ? R.string.sex_man : R.string.sex_woman));
            phoneView.setText(driverInfo.getTelephone());
            remarkView.setText(driverInfo.getRemark());
            // The goods list arrives as JSON text; an empty string, an empty array or a null parse
            // result all hide the goods row.
            String goodsJson = driverInfo.getGoods_list();
            if (!TextUtils.isEmpty(goodsJson)) {
                // The TypeToken keeps the element type so each entry becomes a GoodsInfo.
                List<GoodsInfo> goodsInfoList = new Gson().fromJson(goodsJson, new TypeToken<List<GoodsInfo>>() {
                }.getType());
                if (goodsInfoList != null && goodsInfoList.size() > 0) {
                    goodsView.setVisibility(View.VISIBLE);
                    for (GoodsInfo info : goodsInfoList) {
                        goodsView.addFormChild(createGoodsView(info));
                    }
                } else {
                    goodsView.setVisibility(View.GONE);
                }
            } else {
                goodsView.setVisibility(View.GONE);
            }
        } else if (!fromDriverInfo && driverDetailInfo != null) {
            identityView.setText(getString(driverDetailInfo.getType() == 1 ? R.string.driver : R.string.accompanying_personnel));
            cardTypeView.setText(CertificateUtils.getCertificateName(driverDetailInfo.getCertificate_type()));
            cardNumberView.setText(driverDetailInfo.getCertificate_num());
            nameView.setText(driverDetailInfo.getReal_name());
            sexView.setText(getString(driverDetailInfo.getSex() == 0 ? R.string.sex_man : R.string.sex_woman));
            phoneView.setText(driverDetailInfo.getTelephone());
            remarkView.setText(driverDetailInfo.getRemark());
            // Here the goods list is already a list of objects, so it is not parsed; null or empty
            // hides the row.
            if (driverDetailInfo.getGoods_list() != null && driverDetailInfo.getGoods_list().size() > 0) {
                goodsView.setVisibility(View.VISIBLE);
                for (GoodsInfo info : driverDetailInfo.getGoods_list()) {
                    goodsView.addFormChild(createGoodsView(info));
                }
            } else {
                goodsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // The page needs no presenter because all data arrives through the intent.
        return null;
    }

    /**
     * Builds one goods row for the goods form; both onCreate branches call it once per GoodsInfo.
     */
    private GoodsInfoView createGoodsView(GoodsInfo goodsInfo) {
        GoodsInfoView goodsInfoView = new GoodsInfoView(this, true);
        goodsInfoView.bindGoodsInfo(goodsInfo);
        return goodsInfoView;
    }
}
