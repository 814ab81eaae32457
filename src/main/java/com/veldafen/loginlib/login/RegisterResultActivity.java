/*
 * Confirmation screen shown after a registration upload. ARouter fills authType, and a value of 1
 * swaps in the check-OK message and hides the content view. The confirm button closes this screen
 * and opens LoginActivity.
 */
package com.veldafen.loginlib.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.loginlib.R;

/**
 * 注册申请完成
 */
@Route(path = "/login/RegisterResultActivity")
public class RegisterResultActivity extends BaseActivity {

    @Autowired
    public int authType;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (R.id.bt_confirm == view.getId()) {
            // Finishing first removes this screen from the back stack before the login screen
            // opens.
            finish();
            ARouter.getInstance().build("/login/LoginActivity")
                    .navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        // Injection must come before the authType test. Without it authType stays 0 and the
        // default layout is shown.
        ARouter.getInstance().inject(this);
        if (authType == 1) {
            ((TextView) findViewById(R.id.register_result)).setText(R.string.register_info_check_ok);
            findViewById(R.id.register_content).setVisibility(View.GONE);
        }
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

}
