/*
 * A FrameLayout card that shows one person's identity, name, sex, certificate type and number,
 * telephone and remark, each as a localized label joined to its value by a full-width colon. It
 * can be filled from either a DriverInfo or a DriverDetailInfo through two parallel final bind
 * methods that render the same fields by the same rules. Outside detail mode, taps on the edit and
 * delete icons go through onClick to onEditClick and onDeleteClick, which are not final so a
 * subclass can override them.
 */
package com.veldafen.carlib.car.driver;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.baselib.utils.CertificateUtils;
import com.veldafen.carlib.R;
import com.veldafen.carlib.data.DriverInfo;
import com.veldafen.uploadlib.data.DriverDetailInfo;

/**
 * 驾驶员信息View
 */
public class DriverInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Looked up once in the constructor, so the bind methods only set text.
     */
    private TextView identityView, nameView, sexView, cardTypeView, cardNumberView, phoneView, remarkView;

    /**
     * Holds the last non-null argument of bindDriverInfo, and getDriverInfo exposes it.
     */
    private DriverInfo driverInfo;
    private DriverDetailInfo driverDetailInfo;

    /**
     * When isDetail is true, the edit and delete icons are hidden and get no listener. When it is
     * false, they stay visible and this view handles their clicks.
     */
    public DriverInfoView(Context context, boolean isDetail) {
        super(context);
        // Passing this as the root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        inflate(context, R.layout.layout_person_item, this);
        identityView = findViewById(R.id.tv_identity);
        nameView = findViewById(R.id.tv_name);
        sexView = findViewById(R.id.tv_sex);
        cardTypeView = findViewById(R.id.tv_card_type);
        cardNumberView = findViewById(R.id.tv_card);
        phoneView = findViewById(R.id.tv_phone);
        remarkView = findViewById(R.id.tv_remark);
        if (isDetail) {
            findViewById(R.id.iv_edit).setVisibility(GONE);
            findViewById(R.id.iv_delete).setVisibility(GONE);
        } else {
            findViewById(R.id.iv_edit).setOnClickListener(DriverInfoView.this);
            findViewById(R.id.iv_delete).setOnClickListener(DriverInfoView.this);
        }
    }

    /**
     * A null argument is ignored, so the stored driverInfo and the shown text stay as they were.
     * Type 1 shows R.string.driver and any other type shows R.string.accompanying_personnel. Sex 0
     * shows R.string.sex_man and any other value shows R.string.sex_woman. For example, type 2
     * with sex 1 gives the accompanying-personnel and woman strings.
     */
    public final void bindDriverInfo(DriverInfo driverInfo) {
        if (driverInfo != null) {
            this.driverInfo = driverInfo;
            String personText = driverInfo.getType() == 1 ? getContext().getString(R.string.driver)
                    : getContext().getString(R.string.accompanying_personnel);

            identityView.setText(String.format("%s：%s", getContext().getString(R.string.person_identity), personText));
            nameView.setText(String.format("%s：%s", getContext().getString(R.string.name), driverInfo.getReal_name()));
            sexView.setText(String.format("%s：%s", getContext().getString(R.string.sex),
                    driverInfo.getSex() == 0 ? getContext().getString(R.string.sex_man)
                            : getContext().getString(R.string.sex_woman)));
            cardTypeView.setText(String.format("%s：%s", getContext().getString(R.string.card_type),
                    CertificateUtils.getCertificateName(driverInfo.getCertificate_type())));
            cardNumberView.setText(String.format("%s：%s", getContext().getString(R.string.card_number),
                    driverInfo.getCertificate_num()));
            phoneView.setText(String.format("%s：%s", getContext().getString(R.string.telephone),
                    driverInfo.getTelephone()));
            remarkView.setText(String.format("%s：%s", getContext().getString(R.string.remark),
                    driverInfo.getRemark()));
        }
    }

    /**
     * Follows the same rules as bindDriverInfo but reads from a DriverDetailInfo. It stores its
     * argument only in driverDetailInfo, so getDriverInfo keeps returning whatever bindDriverInfo
     * last received.
     */
    public final void bindDriverDetailInfo(DriverDetailInfo driverDetailInfo) {
        if (driverDetailInfo != null) {
            this.driverDetailInfo = driverDetailInfo;
            String personText = driverDetailInfo.getType() == 1 ? getContext().getString(R.string.driver)
                    : getContext().getString(R.string.accompanying_personnel);

            identityView.setText(String.format("%s：%s", getContext().getString(R.string.person_identity), personText));
            nameView.setText(String.format("%s：%s", getContext().getString(R.string.name), driverDetailInfo.getReal_name()));
            sexView.setText(String.format("%s：%s", getContext().getString(R.string.sex),
                    driverDetailInfo.getSex() == 0 ? getContext().getString(R.string.sex_man)
                            : getContext().getString(R.string.sex_woman)));
            cardTypeView.setText(String.format("%s：%s", getContext().getString(R.string.card_type),
                    CertificateUtils.getCertificateName(driverDetailInfo.getCertificate_type())));
            cardNumberView.setText(String.format("%s：%s", getContext().getString(R.string.card_number),
                    driverDetailInfo.getCertificate_num()));
            phoneView.setText(String.format("%s：%s", getContext().getString(R.string.telephone),
                    driverDetailInfo.getTelephone()));
            remarkView.setText(String.format("%s：%s", getContext().getString(R.string.remark),
                    driverDetailInfo.getRemark()));
        }
    }

    //编辑
    public void onEditClick() {

    }

    //删除
    public void onDeleteClick() {

    }

    /**
     * Returns null until bindDriverInfo has received a non-null value.
     */
    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and ids other than the two icons are ignored.
        int i = view.getId();
        if (i == R.id.iv_edit) {
            onEditClick();
        } else if (i == R.id.iv_delete) {
            onDeleteClick();
        }
    }
}
