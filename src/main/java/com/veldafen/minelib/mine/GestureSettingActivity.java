/*
 * Settings page for the gesture password, with a switch for whether a pattern is stored and a row
 * for changing it. Flipping the switch opens GestureActivity in set mode (type 1) or close mode
 * (type 2). Changing the pattern opens it in modify mode (type 3). onResume sets the switch again
 * from the stored pattern, so the switch shows what GestureActivity actually saved.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.SwitchButton;
import com.veldafen.minelib.R;

@Route(path = "/mine/GestureSettingActivity")
public class GestureSettingActivity extends BaseActivity {

    private SwitchButton switchButton;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        findViewById(R.id.layout_modify).setOnClickListener(this);
        switchButton = findViewById(R.id.mSwitchButton);

        switchButton.setSwitchListener(new SwitchButton.SwitchListener() {
            @Override
            public void onStateChanged(boolean state) {
                // type 1 opens the gesture password, type 2 closes it
                if (state) {
                    ARouter.getInstance().build("/mine/GestureActivity").withInt("type", 1).navigation();
                }else {
                    ARouter.getInstance().build("/mine/GestureActivity").withInt("type", 2).navigation();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty stored pattern counts as on, which matches the empty string
        // GestureActivity saves when the lock is turned off.
        switchButton.setState(!TextUtils.isEmpty(ImageLoader.getSavedPattern()));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the modify row is checked.
        super.onClick(v);
        if (v.getId() == R.id.layout_modify) {
            // Modify mode first verifies the existing pattern, so with none stored only a tip is
            // shown.
            if (TextUtils.isEmpty(ImageLoader.getSavedPattern())) {
                showToast(R.string.gesture_password_modify_with_no_open_tip);
            }else {
                ARouter.getInstance().build("/mine/GestureActivity").withInt("type", 3).navigation();
            }
        }
    }
}
