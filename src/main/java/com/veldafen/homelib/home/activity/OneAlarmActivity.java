/*
 * Entry screen for raising an alarm: fast, normal and recording alarm buttons plus a history link,
 * each opening a route through ARouter. The user's role decides which alarm buttons show. onCreate
 * also requests location permission. A picked result carrying request code 272 opens the fast
 * alarm form.
 */
package com.veldafen.homelib.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.presenter.ShortcutPresenter;

/**
 * 一键报警界面
 */
@Route(path = "/home/OneAlarmActivity")
public class OneAlarmActivity extends BaseActivity implements View.OnClickListener {
    private Button fastCallButton;
    private Button recordCallButton;
    private Button commonCallButton;
    /**
     * Compared against the request code in onActivityResult.
     */
    private final int pickRequestCode = 272;

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ShortcutPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_alarm);
        fastCallButton = findViewById(R.id.activity_one_alarm_btn_fast_call_police);
        fastCallButton.setOnClickListener(this);
        commonCallButton = findViewById(R.id.activity_one_alarm_btn_common_call_police);
        commonCallButton.setOnClickListener(this);
        recordCallButton = findViewById(R.id.activity_one_alarm_btn_record_call_police);
        recordCallButton.setOnClickListener(this);
        findViewById(R.id.activity_one_alarm_tv_history_alarm).setOnClickListener(this);

        // Visitors see the fast and recording buttons, normal users see the normal and recording
        // buttons, and every other role sees only the normal and recording ones.
        if (UserRoles.isVisitor(this)){
            commonCallButton.setVisibility(View.GONE);
        }else if (UserRoles.isNormalUser(this)){
            commonCallButton.setVisibility(View.VISIBLE);
            fastCallButton.setVisibility(View.GONE);
        }else {
            fastCallButton.setVisibility(View.GONE);
        }

        if (requestLocationPermission()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    @Override
    public final void onLocationPermissionResult(boolean granted) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_one_alarm_btn_fast_call_police) {
            // Type "10" is the code AlarmDetailActivity labels as a fast alarm.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AddAlarmInfoActivity").withString("type", "10").navigation();
        } else if (id == R.id.activity_one_alarm_btn_record_call_police) {
            // No type extra is passed here, because AddAlarmRecordActivity sets type "30" on the
            // alarm it builds.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AddAlarmRecordActivity").navigation();
        } else if (id == R.id.activity_one_alarm_btn_common_call_police) {
            // Type "20" opens the same form as a normal alarm.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AddAlarmInfoActivity").withString("type", "20").navigation();
        } else if (id == R.id.activity_one_alarm_tv_history_alarm) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AlarmListActivity").navigation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs an OK result with a non-null data Uri. Only then is request code 272 checked,
        // opening the fast alarm form.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == pickRequestCode) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AddAlarmInfoActivity").withString("type", "10").navigation();
            }
        }
    }
}
