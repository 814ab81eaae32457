/*
 * Form screen for adding or editing one driver or accompanying person together with the goods they
 * carry. When launched with a DriverInfo it pre-fills every field and rebuilds the goods rows from
 * that record's JSON goods list. Choice fields open dialogs, and certificate types are fetched
 * once through the presenter and then cached. Goods rows are created or re-bound from
 * AddGoodsActivity results, told apart by request code and row index. Confirm checks the inputs in
 * a fixed order, packs them into a new DriverInfo with the goods re-serialized as JSON, and
 * returns it with the index it was launched with.
 */
package com.veldafen.carlib.car;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.CertificateUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.carlib.R;
import com.veldafen.carlib.car.contract.ConstantContract;
import com.veldafen.carlib.car.presenter.ConstantPresenterImpl;
import com.veldafen.carlib.car.driver.GoodsInfoView;
import com.veldafen.carlib.data.DriverInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/car/AddDriverActivity")
public class AddDriverActivity extends BaseActivity implements ConstantContract.ConstantView {

    private LinearView goodsLayout;

    /**
     * Position received at launch, echoed back unchanged on confirm; stays -1 when no index extra
     * was passed.
     */
    @Autowired
    public int index = -1;

    /**
     * Record to edit; null means a new entry, so the form starts empty with the defaults below.
     */
    @Autowired
    public DriverInfo driverInfo;

    /**
     * These two request codes let onActivityResult tell a new goods row apart from an edit of an
     * existing one.
     */
    private final int addGoodsRequestCode = 0x110;
    private final int editGoodsRequestCode = 0x111;

    LinearView identityView, sexView;
    private LinearView cardTypeView, cardNumberView, nameView, phoneView, remarkView;

    /**
     * Type 1 is driver and 2 is accompanying person, which is dialog position plus one; sex 0 is
     * male and 1 female, equal to the sex dialog position.
     */
    int driverType = 1;
    int sex;
    /**
     * Certificate code "1" is the default for a new entry and the only code whose number gets the
     * identity card format check on confirm.
     */
    private String certificateType = "1";

    /**
     * Null until the presenter first delivers a non-empty list; after that the picker reuses it.
     */
    private List<ConstantInfo> cardTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        // Injection has to run before the driverInfo check below, otherwise that field would still
        // be null and the form would always open empty.
        ARouter.getInstance().inject(this);

        identityView = findViewById(R.id.linear_identity);
        cardTypeView = findViewById(R.id.linear_card_type);
        cardNumberView = findViewById(R.id.linear_card_number);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        phoneView = findViewById(R.id.linear_phone);
        remarkView = findViewById(R.id.linear_remark);
        goodsLayout = findViewById(R.id.linear_add_goods);

        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which gives the phone row a numeric
        // keyboard.
        phoneView.setInputType(2);

        identityView.setLinearClickListener(this);
        cardTypeView.setLinearClickListener(this);
        sexView.setLinearClickListener(this);
        phoneView.setLinearClickListener(this);
        goodsLayout.setLinearClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        if (driverInfo != null) {
            driverType = driverInfo.getType();
            certificateType = driverInfo.getCertificate_type();
            sex = driverInfo.getSex();
            String identity = getString(
                    driverInfo.getType() == 1 ? R.string.driver : R.string.accompanying_personnel);
            identityView.setText(identity);
            cardTypeView.setText(CertificateUtils.getCertificateName(certificateType));
            cardNumberView.setText(driverInfo.getCertificate_num());
            nameView.setText(driverInfo.getReal_name());
            sexView.setText(getString(sex == 0 ? R.string.sex_man : R.string.sex_woman));
            phoneView.setText(driverInfo.getTelephone());
            remarkView.setText(driverInfo.getRemark());

            String goodsJson = driverInfo.getGoods_list();
            if (!TextUtils.isEmpty(goodsJson)) {
                // The TypeToken makes Gson build GoodsInfo elements; with a raw List type the
                // elements would come back as maps.
                List<GoodsInfo> goodsInfoList = new Gson().fromJson(goodsJson, new TypeToken<List<GoodsInfo>>() {
                }.getType());
                for (GoodsInfo goods : goodsInfoList) {
                    GoodsInfoView goodsView = createGoodsItem(goods);
                    goodsLayout.addFormChild(goodsView);
                }
            }
        }
    }

    /**
     * Each row's callbacks look up the row's position at click time, so an edit still targets the
     * right row after earlier rows were deleted.
     */
    private GoodsInfoView createGoodsItem(GoodsInfo goods) {
        GoodsInfoView goodsView = new GoodsInfoView(this, false) {
            @Override
            public final void onEditClick() {
                int index = goodsLayout.indexOfFormChild(this);
                ARouter.getInstance().build("/car/AddGoodsActivity")
                        .withInt("index", index)
                        .withParcelable("goodsInfo", getGoodsInfo())
                        .navigation(AddDriverActivity.this, editGoodsRequestCode);
            }

            @Override
            public final void onDeleteClick() {
                goodsLayout.removeFormChild(this);
            }
        };
        goodsView.bindGoodsInfo(goods);
        return goodsView;
    }

    /**
     * Callback for loadConstants: a null or empty list leaves the cache unset so the next tap asks
     * again, while a non-empty list is cached and the picker opens at once.
     */
    @Override
    public final void showConstants(List<ConstantInfo> constantInfos) {
        if (constantInfos != null && constantInfos.size() > 0) {
            cardTypes = constantInfos;
            chooseCardType();
        }
    }

    /**
     * The first tap only starts loading; the dialog opens when showConstants delivers the list.
     */
    private void chooseCardType() {
        if (cardTypes != null) {
            DialogUtils.showConstantDialog(this, cardTypes, position -> {
                certificateType = cardTypes.get(position).getCfgValue();
                cardTypeView.setText(cardTypes.get(position).getCfgText());
            });
        } else {
            ((ConstantContract.ConstantPresenter) presenter).loadConstants("CERTIFICATE_TYPE");
        }
    }

    @Override
    public final void onFormStart(int id) {
        if (id == R.id.linear_identity) {
            String[] items = new String[]{getString(R.string.driver),
                    getString(R.string.accompanying_personnel)};
            DialogUtils.showStringArrayDialog(this, items,
                    position -> {
                        // Position 0 (driver) becomes type 1 and position 1 becomes type 2.
                        driverType = position + 1;
                        identityView.setText(items[position]);
                    });
        } else if (id == R.id.linear_card_type) {
            chooseCardType();
        } else if (id == R.id.linear_sex) {
            String[] items = new String[]{getString(R.string.sex_man), getString(R.string.sex_woman)};
            DialogUtils.showStringArrayDialog(this, items,
                    position -> {
                        sex = position;
                        sexView.setText(items[position]);
                    });
        } else if (id == R.id.linear_add_goods) {
            ARouter.getInstance().build("/car/AddGoodsActivity").navigation(this, addGoodsRequestCode);
        }
    }

    @Override
    public final void onFormEnd(int id) {
        // An empty phone shows the hint, a valid number opens the dialer with it filled in, and
        // anything else shows the format error.
        if (id == R.id.linear_phone) {
            String phone = phoneView.getText();
            int tipId = -1;
            if (TextUtils.isEmpty(phone)) {
                tipId = R.string.phone_hint;
            } else if (PhoneUtils.isPhoneNumber(phone)) {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Returning here keeps showToast from being called with the -1 placeholder.
                return;
            } else {
                tipId = R.string.phone_error_tip;
            }
            showToast(tipId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes carry goods_info; the index extra is only used for edits.
        if (resultCode == RESULT_OK && data != null) {
            GoodsInfo goods = data.getParcelableExtra("goods_info");
            int index = data.getIntExtra("index", -1);
            if (requestCode == addGoodsRequestCode) {
                GoodsInfoView goodsView = createGoodsItem(goods);
                goodsLayout.addFormChild(goodsView);
            } else if (requestCode == editGoodsRequestCode) {
                // For example, editing the third row sends index 2, and that row's existing view
                // is re-bound in place rather than replaced.
                if (index >= 0) {
                    GoodsInfoView goodsView = (GoodsInfoView) goodsLayout.getFormChildAt(index);
                    goodsView.bindGoodsInfo(goods);
                }
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ConstantPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            int tipId = -1;
            String cardNumber = cardNumberView.getText();
            String cardName = nameView.getText();
            String phone = phoneView.getText();
            String remark = remarkView.getText();
            if (TextUtils.isEmpty(cardNumber)) {
                tipId = R.string.card_number_tip;
            } else if (certificateType.equals("1") && !PhoneUtils.isIdCardNumber(cardNumber)) {
                tipId = R.string.card_number_error_tip;
            } else if (TextUtils.isEmpty(cardName)) {
                tipId = R.string.be_collect_person_name;
            } else if (TextUtils.isEmpty(phone)) {
                tipId = R.string.phone_hint;
            } else if (!PhoneUtils.isPhoneNumber(phone)) {
                tipId = R.string.phone_error_tip;
            }
            // Only the first failing check is shown: an empty name together with a bad phone shows
            // just the name tip. The remark is optional and never checked.
            if (tipId != -1) {
                showToast(tipId);
                return;
            }

            DriverInfo addDriverInfo = new DriverInfo();
            addDriverInfo.setType(driverType);
            addDriverInfo.setCertificate_type(certificateType);
            addDriverInfo.setCertificate_num(cardNumber);
            addDriverInfo.setReal_name(cardName);
            addDriverInfo.setSex(sex);
            addDriverInfo.setTelephone(phone);
            addDriverInfo.setRemark(remark);

            // Goods are read back from the row views in display order, so rows added, edited or
            // deleted here are all included; with no rows the JSON is an empty array.
            List<GoodsInfo> goodsInfoList = new ArrayList<>();
            List<View> goodsViewList = goodsLayout.getAllFormChild();
            for (View view : goodsViewList) {
                GoodsInfoView goodsView = (GoodsInfoView) view;
                goodsInfoList.add(goodsView.getGoodsInfo());
            }
            addDriverInfo.setGoods_list(new Gson().toJson(goodsInfoList));

            Intent intent = new Intent();
            intent.putExtra("driver_info", addDriverInfo);
            // The launch index is echoed back unchanged, -1 when none was given, next to the new
            // record.
            intent.putExtra("index", index);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
