/*
 * Lets a reviewer confirm a pass or reject decision for one registered user. The routed isPass
 * flag decides the visible inputs: a pass shows only the user-group picker, and a reject shows the
 * preset reason and the detail fields. Groups are fetched from the presenter once and cached.
 * Confirm validates a rejection, hands the decision to the presenter and, on success, returns
 * RESULT_OK.
 */
package com.veldafen.registerchecklib.registercheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.registerchecklib.R;
import com.veldafen.registerchecklib.registercheck.contract.CheckUserContract;
import com.veldafen.registerchecklib.registercheck.presenter.CheckUserPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/registercheck/CheckUserActivity")
public class CheckUserActivity extends BaseActivity implements CheckUserContract.CheckUserView {
    /**
     * ARouter inject in onCreate fills both fields from the Intent, so they hold real values only
     * after that call.
     */
    @Autowired
    public String userGroupId;
    @Autowired
    public boolean isPass;
    /**
     * Package-private so RejectReasonListener can store the chosen preset reason; stays null until
     * a reason is picked.
     */
    String selectedReason;
    private String selectedGroupId;
    LinearView reasonView;
    private LinearView customGroupView;
    private LinearView customReasonView;

    /**
     * Caches the groups from the last non-empty showUserGroups; its order matches the names built
     * in showGroupPicker, so a picked index addresses the same node in both.
     */
    private List<UserGroupNode> groupNodes = new ArrayList<>();

    @Override
    public final BasePresenter createPresenter() {
        return new CheckUserPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user);
        // Must run before the isPass branch below, otherwise the field still holds its default
        // false and the reject inputs would always be shown.
        ARouter.getInstance().inject(this);
        reasonView = findViewById(R.id.linear_reason);
        customReasonView = findViewById(R.id.linear_custom_reason);
        customGroupView = findViewById(R.id.linear_custom_group);

        reasonView.setLinearClickListener(this);
        customGroupView.setLinearClickListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // a passed review needs no reason; a rejected one needs no group
        if (isPass) {
            reasonView.setVisibility(View.GONE);

            customReasonView.setVisibility(View.GONE);
        } else
            customGroupView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_confirm) {
            if (!isPass) {
                // Zero means no error, and Android resource ids are non-zero, so any tip that is
                // set triggers the toast; the preset reason is checked before the detail text.
                int tip = 0;
                if (TextUtils.isEmpty(selectedReason)) tip = (R.string.check_user_reason_empty_tip);
                else if (TextUtils.isEmpty(customReasonView.getText()))
                    tip = (R.string.check_user_detail_reason_empty_tip);

                if (tip != 0) {
                    showToast(tip);
                    return;
                }
            }

            // The two parts are joined with a full-width colon, so reason X and detail Y give X：Y.
            // On a pass this string is built but an empty reason is sent instead, and
            // selectedGroupId may still be null because a pass does not require a group.
            String reason = selectedReason + "：" + customReasonView.getText();

            ((CheckUserContract.CheckUserPresenter) presenter).checkUser(userGroupId, isPass
                    , isPass ? "" : reason
                    , selectedGroupId);
        }
    }

    @Override
    public final void onFormStart(int resId) {
        if (resId == R.id.linear_reason) {
            final String[] reasons = new String[]{getString(R.string.id_photo_is_not_clear),
                    getString(R.string.authentication_information_is_inconsistent),
                    getString(R.string.failure_to_comply_with_relevant_regulations)};

            DialogUtils.showStringArrayDialog(this, reasons, new RejectReasonListener(this, reasons));
        } else if (resId == R.id.linear_custom_group) {
            // The first tap asks the presenter for groups with an empty argument, and the picker
            // opens from showUserGroups once they arrive; later taps reuse the cache.
            if (groupNodes.size() > 0) showGroupPicker();
            else ((CheckUserContract.CheckUserPresenter) presenter)
                    .loadUserGroups("");
        }
    }

    private void showGroupPicker() {
        final ArrayList<String> names = new ArrayList<>();
        for (UserGroupNode node : groupNodes)
            names.add(node.getName());

        DialogUtils.showListDialog(this, names, new OptionDialog.ListDialogListener() {
            @Override
            public final void onItemSelected(int index) {
                customGroupView.setText(names.get(index));
                selectedGroupId = (groupNodes.get(index).getId());
            }
        });
    }

    @Override
    public final void showUserGroups(List<UserGroupNode> nodes) {
        // A null or empty result leaves the existing cache untouched and only shows a toast.
        if (nodes != null && nodes.size() > 0) {
            groupNodes.clear();
            groupNodes.addAll(nodes);

            showGroupPicker();
        } else showToast(R.string.custom_group_empty);
    }

    @Override
    public final void showCheckResult(boolean is_success) {
        if (is_success) {
            showMessage(isPass ? getString(R.string.check_success) : "");
            // RegisterUserActivity reloads its record when it receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else
            showToast(R.string.commit_fail);
    }
}
