/*
 * Shows the full registration record of one user and, while it is still unchecked, offers pass and
 * reject buttons. onCreate binds every form view and asks the presenter for the record by
 * userGroupId; the presenter answers through showRegisterUser, which fills the fields and the
 * ID-card image grid. Both buttons open CheckUserActivity for a result, and a RESULT_OK reply
 * triggers the same load again so the review outcome appears.
 */
package com.veldafen.registerchecklib.registercheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.registerchecklib.R;
import com.veldafen.registerchecklib.registercheck.contract.RegisterUserDetailContract;
import com.veldafen.registerchecklib.registercheck.presenter.RegisterUserDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/registercheck/RegisterUserActivity")
public class RegisterUserActivity extends BaseActivity implements RegisterUserDetailContract.RegisterUserDetailView {
    /**
     * ARouter inject in onCreate sets these from the Intent; isUserManager only chooses the
     * toolbar title.
     */
    @Autowired
    public String userGroupId;
    @Autowired
    public boolean isUserManager;

    private LinearView accountView;
    private LinearView applyTimeView;
    private LinearView nameView;
    private LinearView sexView;
    private LinearView roleView;
    private LinearView landlordCardView;
    private LinearView unitDutyView;
    private LinearView refereePhoneView;
    private LinearView addressView;
    private LinearView policeStationView;
    /**
     * Holds the pass and reject buttons and is shown only for records whose check status is 0.
     */
    private LinearLayout checkLayout;
    private LinearView gasStationView;
    private LinearView identicalView;
    private LinearView criminalRecordView;
    private LinearView fugitiveView;
    private LinearView samePeopleView;
    private LinearView similarView;
    private LinearView checkResultView;
    private LinearView checkerView;
    private LinearView checkTimeView;
    private LinearView reasonView;
    private GridImageView imageGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // Must come before the title choice and the load request below, because both read the
        // injected fields.
        ARouter.getInstance().inject(this);
        setToolbarTitleRes(isUserManager ? R.string.user_detail_label : R.string.register_user_label);

        accountView = findViewById(R.id.linear_account);
        applyTimeView = findViewById(R.id.linear_apply_time);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        roleView = findViewById(R.id.linear_role);
        landlordCardView = findViewById(R.id.linear_landlord_card);
        unitDutyView = findViewById(R.id.linear_unit_duty);
        refereePhoneView = findViewById(R.id.linear_referee_phone);
        addressView = findViewById(R.id.linear_address);

        policeStationView = findViewById(R.id.linear_police_station);
        gasStationView = findViewById(R.id.linear_gas_station);

        identicalView = findViewById(R.id.linear_identical);
        criminalRecordView = findViewById(R.id.linear_criminal_record);
        fugitiveView = findViewById(R.id.linear_fugitive);
        samePeopleView = findViewById(R.id.linear_same_people);
        similarView = findViewById(R.id.linear_similar);

        checkResultView = findViewById(R.id.linear_check_result);
        checkerView = findViewById(R.id.linear_checker);
        checkTimeView = findViewById(R.id.linear_check_time);
        reasonView = findViewById(R.id.linear_reason);

        imageGridView = findViewById(R.id.mGridImageView);
        checkLayout = findViewById(R.id.layout_check);

        // The listeners and the load request come last: showRegisterUser writes into every view
        // found above, so all must be bound before the record can arrive.
        findViewById(R.id.tv_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_pass).setOnClickListener(this);

        ((RegisterUserDetailContract.RegisterUserDetailPresenter) presenter).loadRegisterUser(userGroupId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts, so replies to both 272 and 273 from onClick land here; only
        // RESULT_OK, which CheckUserActivity sets after a successful submit, triggers a reload.
        super.onActivityResult(requestCode, resultCode, data);
        // reload after a review has been submitted
        if (resultCode == RESULT_OK) ((RegisterUserDetailContract.RegisterUserDetailPresenter) presenter)
                .loadRegisterUser(userGroupId);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new RegisterUserDetailPresenterImpl();
    }

    @Override
    public final void showRegisterUser(RegisterUserInfo registerUserInfo) {
        // A null record shows the get-info-fail toast and closes the screen instead of leaving the
        // fields empty.
        if (registerUserInfo == null) {
            showToast(R.string.get_info_fail);
            finish();
            return;
        }

        // Status 0 is the value the list screen labels unchecked. Any other status reveals the
        // result, checker, time and remark rows and hides the review buttons, while 0 shows the
        // buttons.
        if (!registerUserInfo.getCheckStatus().equals("0")) {
            checkResultView.setVisibility(View.VISIBLE);
            checkResultView.setText(registerUserInfo.getCheckStatusText());
            checkerView.setVisibility(View.VISIBLE);
            checkerView.setText(registerUserInfo.getChecker());
            checkTimeView.setVisibility(View.VISIBLE);
            checkTimeView.setText(DateUtils.formatMillis(registerUserInfo.getCheckTime()));
            reasonView.setVisibility(View.VISIBLE);
            // The remark is the only content here set with true as the second argument; every
            // other row passes false.
            reasonView.setContent(registerUserInfo.getCheckRemark(), true);

            checkLayout.setVisibility(View.GONE);
        } else checkLayout.setVisibility(View.VISIBLE);

        accountView.setContent(registerUserInfo.getUsername(), false);
        applyTimeView.setContent(DateUtils.formatMillis(registerUserInfo.getCreatedTime()), false);
        nameView.setContent(registerUserInfo.getRealName(), false);
        sexView.setContent(registerUserInfo.getSexText(), false);
        roleView.setContent(registerUserInfo.getUserGroupText(), false);
        landlordCardView.setContent(registerUserInfo.getCard(), false);
        unitDutyView.setContent(registerUserInfo.getWorkUnit(), false);
        refereePhoneView.setContent(registerUserInfo.getReferrer(), false);
        addressView.setContent(registerUserInfo.getArea(), false);

        policeStationView.setContent(registerUserInfo.getOrgText(), false);

        // These three flags read yes only when equal to 1; any other value, including 0, reads no.
        identicalView.setContent(getString(registerUserInfo.getIdCheckStatus() == 1 ? R.string.yes : R.string.no)
                , false);
        criminalRecordView.setContent(getString(registerUserInfo.getWfStatus() == 1 ? R.string.yes : R.string.no)
                , false);
        fugitiveView.setContent(getString(registerUserInfo.getZtStatus() == 1 ? R.string.yes : R.string.no)
                , false);

        // This row stays unset when the value is null. Unlike the flags above, 0 maps to yes here
        // and any other value to no, so 1 reads no.
        if (registerUserInfo.getPairResult() != null)
            samePeopleView.setContent(getString(registerUserInfo.getPairResult() == 0 ? R.string.yes : R.string.no)
                    , false);
        // Skipped when empty, so after a reload the row keeps whatever it showed before.
        if (!TextUtils.isEmpty(registerUserInfo.getPairSimilarity()))
            similarView.setContent(registerUserInfo.getPairSimilarity(), false);

        // Cleared first so that a reload after a review does not add a second set of images.
        imageGridView.clearItems();
        List<ThumbInfo> thumbs = new ArrayList<>();

        // Each non-empty id adds one thumbnail in the order back, front, photo, so the grid holds
        // zero to three images. Integer.parseInt needs a decimal integer string and throws
        // NumberFormatException otherwise.
        if (!TextUtils.isEmpty(registerUserInfo.getCardBack())) {
            FileModel fileModel = new FileModel();
            fileModel.setFileContentType("image/jpeg");
            fileModel.setFileId(Integer.parseInt(registerUserInfo.getCardBack()));
            // The name is the id, an underscore, the current time in milliseconds and .jpg, so id
            // 57 gives 57_ followed by the millis and .jpg, and names differ between loads.
            fileModel.setFileName(registerUserInfo.getCardBack() + "_" + System.currentTimeMillis() + ".jpg");
            thumbs.add(new ThumbInfo(fileModel));
        }
        if (!TextUtils.isEmpty(registerUserInfo.getCardFront())) {
            FileModel fileModel = new FileModel();
            fileModel.setFileContentType("image/jpeg");
            fileModel.setFileId(Integer.parseInt(registerUserInfo.getCardFront()));
            fileModel.setFileName(registerUserInfo.getCardFront() + "_" + System.currentTimeMillis() + ".jpg");
            thumbs.add(new ThumbInfo(fileModel));
        }
        if (!TextUtils.isEmpty(registerUserInfo.getCardPhoto())) {
            FileModel fileModel = new FileModel();
            fileModel.setFileContentType("image/jpeg");
            fileModel.setFileId(Integer.parseInt(registerUserInfo.getCardPhoto()));
            fileModel.setFileName(registerUserInfo.getCardPhoto() + "_" + System.currentTimeMillis() + ".jpg");
            thumbs.add(new ThumbInfo(fileModel));
        }

        imageGridView.addItems(thumbs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_pass) {
            // Pass opens the review screen with isPass true, so it shows only the group picker;
            // its result comes back through onActivityResult.
            ARouter.getInstance().build("/registercheck/CheckUserActivity")
                    .withString("userGroupId", userGroupId)
                    .withBoolean("isPass", true)
                    .navigation(this, 272);
        } else if (id == R.id.tv_no_pass) {
            // Reject opens the same screen with isPass false, where both a preset reason and a
            // detail reason are required before submitting.
            ARouter.getInstance().build("/registercheck/CheckUserActivity")
                    .withString("userGroupId", userGroupId)
                    .withBoolean("isPass", false)
                    .navigation(this, 273);
        }
    }
}
