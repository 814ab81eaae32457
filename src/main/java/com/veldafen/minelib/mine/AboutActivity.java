/*
 * Shows the about screen with a version label, opens the privacy policy page through the router,
 * and reveals a build configuration dialog after repeated taps on the icon. onCreate registers the
 * icon and the privacy policy text with this activity, and onClick tells them apart by view id.
 * The tap counter is an instance field, so a newly created activity starts counting from zero
 * again.
 */
package com.veldafen.minelib.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.network.NetworkConfig;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.R;

@Route(path = "/mine/AboutActivity")
public class AboutActivity extends BaseActivity {

    /**
     * Counts icon taps up to 15. A tap at 15 shows the dialog and resets the count to 0, so the
     * dialog appears on the 16th tap, then again after 16 more.
     */
    private int clickCount = 0;

    private TextView versionNameView;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_icon) {
            // Tapping the icon more than 15 times shows the build configuration
            if (clickCount < 15) {
                clickCount++;
            }else {
                clickCount = 0;
                // Built with create() so title, message and button can be set before show().
                // Touching outside is disabled, so the dialog closes through the Dismiss button or
                // back.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("AppConfig");
                // Only the environment line is read at runtime; every other line is fixed text.
                dialog.setMessage("PackageName: com.example.app.linyi\n\n" +
                        "VersionCode: 126\n\n" +
                        "VersionName: 1.7.6\n\n" +
                        "BuildType: release\n\n" +
                        "BuildTime: 2021-08-18 18:25:05 Wed\n\n" +
                        "Flavor: linyi\n\n" +
                        "Environment: " + NetworkConfig.getEnvironment());
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Dismiss", (dialog1, which) -> dialog1.dismiss());
                dialog.show();
            }
        }else if (v.getId() == R.id.activity_about_tv_privacy_policy) {
            // The privacy policy address comes from NetworkConfig and is passed as the url extra
            // to the web page route.
            ARouter.getInstance().build("/web/WebActivity").withString("url", NetworkConfig.getPrivacyPolicyUrl()).navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionNameView = findViewById(R.id.tv_version_name);
        // Same fixed version text as the dialog, shown with a V prefix.
        versionNameView.setText(String.format("V%s", "1.7.6"));

        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.activity_about_tv_privacy_policy).setOnClickListener(this);
    }
}
