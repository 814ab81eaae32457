/*
 * Lets the user change the password by passing the old, new and repeated entries to the presenter,
 * which reports back through onPasswordModified. On success the page finishes. When opened from
 * login, it first returns the trimmed new password as the "password" result extra.
 */
package com.veldafen.minelib.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.PasswordContract;
import com.veldafen.minelib.mine.presenter.PasswordPresenter;

@Route(path = "/mine/ModifyPasswordActivity")
public class ModifyPasswordActivity extends BaseActivity implements PasswordContract.PasswordView {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    /**
     * Set from the "isFromLogin" intent extra when ARouter's inject runs in onCreate.
     */
    @Autowired
    public boolean isFromLogin=false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            // The entries are passed untrimmed and unchecked; any validation is left to the
            // presenter.
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            ((PasswordContract.PasswordPresenter) presenter).changePassword(oldPassword, newPassword, confirmPassword);
        }
    }

    @Override
    public final void onPasswordModified(boolean enable) {
        // A false result keeps the page open so the user can try again.
        if(enable){
            if(isFromLogin){//从登录来，设置新密码,返回新密码
                Intent intent=new Intent();
                intent.putExtra("password",newPasswordEdit.getText().toString().trim());
                // Only a caller that came from login gets RESULT_OK; otherwise the page finishes
                // without setting a result.
                setResult(RESULT_OK,intent);
            }
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Must run before onPasswordModified reads isFromLogin.
        ARouter.getInstance().inject(this);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old);
        newPasswordEdit = (EditText) findViewById(R.id.et_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_again);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

}
