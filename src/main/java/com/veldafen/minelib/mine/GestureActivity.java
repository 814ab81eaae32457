/*
 * Runs the gesture lock screen in one of four modes chosen by the type extra: set a new pattern,
 * turn it off, change it, or verify it. onCreate injects the extras, binds the views and sets the
 * texts for the mode. The pattern listener holds the logic for each mode and shares savedPattern,
 * patternVerified and errorCount across successive gestures. Stored patterns go through
 * ImageLoader, encrypted with PatternUtils, and verifyPattern compares the decrypted value with
 * the encoded attempt. In verify mode, backing out without a match exits the app, and the third
 * failure opens login.
 */
package com.veldafen.minelib.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.AppManager;
import com.veldafen.baselib.utils.PatternUtils;
import com.veldafen.baselib.widget.CircleImageView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/GestureActivity")
public class GestureActivity extends BaseActivity {

    /**
     * When true, the skip button is shown and isToolbarEnabled returns false.
     */
    @Autowired
    public boolean isCanSkip = false;

    // 1: set, 2: close, 3: modify, 4: verify
    @Autowired
    public int type;

    /**
     * In modify mode it is set once the old pattern matches, which unlocks the new-pattern steps.
     * In verify mode it holds the last attempt's result, which onBackPressed checks.
     */
    boolean patternVerified = false;

    /**
     * Failed attempts in verify mode only; the third failure leaves for login.
     */
    int errorCount = 0;

    /**
     * The first entry of a new pattern in set and modify modes, compared with the second entry. It
     * is null until the first accepted gesture.
     */
    List<LockPatternView.Cell> savedPattern;

    private ImageView skipButton;
    private CircleImageView avatarView;
    private TextView userNameView;
    TextView tipView;
    private TextView explainView;
    private LockPatternView patternView;
    private LinearLayout reloginLayout;
    private TextView changeAccountView;
    private TextView forgotView;

    /**
     * Returns false whenever decrypt yields null. Otherwise it compares the stored string with the
     * attempt's encoded string.
     */
    private static boolean verifyPattern(List<LockPatternView.Cell> cellList) {
        String savedPattern = PatternUtils.decrypt(ImageLoader.getSavedPattern());
        String currentPattern = LockPatternView.encodePattern(cellList);
        return savedPattern != null && savedPattern.equals(currentPattern);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are injected before the switches and visibility checks below read type and
        // isCanSkip.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gesture);
        skipButton = findViewById(R.id.iv_skip);
        avatarView = findViewById(R.id.iv_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        tipView = findViewById(R.id.tv_gesture_tip);
        explainView = findViewById(R.id.tv_gesture_explain);
        patternView = findViewById(R.id.mLockPatternView);
        reloginLayout = findViewById(R.id.layout_relogin);
        changeAccountView = findViewById(R.id.tv_change_account);
        forgotView = findViewById(R.id.tv_forgot);

        skipButton.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);
        forgotView.setOnClickListener(this);

        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> cellList) {
                // Gestures shorter than 4 cells are rejected before any mode logic, so the mode's
                // state stays unchanged.
                if (cellList.size() < 4) {
                    tipView.setText(getString(R.string.gesture_password_error));
                    return;
                }
                switch (type) {
                    case 1:
                        // First input is remembered, the second must match it
                        if (savedPattern == null) {
                            savedPattern = new ArrayList<>(cellList);
                            tipView.setText(getString(R.string.gesture_password_setting_again));
                        }else {
                            if (savedPattern.equals(cellList)) {
                                // Only the confirmed pattern is stored: encoded, then encrypted.
                                ImageLoader.savePattern(PatternUtils.encrypt(LockPatternView.encodePattern(savedPattern)));
                                finish();
                            }else {
                                // On a mismatch the first entry is kept, so only the confirming
                                // step is repeated.
                                tipView.setText(getString(R.string.gesture_password_diff_error));
                            }
                        }
                        break;
                    case 2:
                        if (verifyPattern(cellList)) {
                            showToast(R.string.gesture_password_closed);
                            // Turning the lock off stores an empty string, which
                            // GestureSettingActivity treats as off.
                            ImageLoader.savePattern("");
                            finish();
                        }else {
                            tipView.setText(getString(R.string.gesture_password_input_error));
                        }
                        break;
                    case 3:
                        // The old pattern has to be verified before a new one can be set
                        if (!patternVerified) {
                            // A wrong old pattern leaves patternVerified false, so the next
                            // gesture is again checked against the stored one.
                            patternVerified = verifyPattern(cellList);
                            tipView.setText(getString(patternVerified ? R.string.gesture_password_reset : R.string.gesture_password_input_error));
                        }else {
                            if (savedPattern == null) {
                                savedPattern = new ArrayList<>(cellList);
                                tipView.setText(getString(R.string.gesture_password_setting_again));
                            }else {
                                if (savedPattern.equals(cellList)) {
                                    ImageLoader.savePattern(PatternUtils.encrypt(LockPatternView.encodePattern(savedPattern)));
                                    finish();
                                }else {
                                    tipView.setText(getString(R.string.gesture_password_diff_error));
                                }
                            }
                        }
                        break;
                    case 4:
                        patternVerified = verifyPattern(cellList);
                        if (patternVerified) {
                            // Leaves through onBackPressed, which now finishes because
                            // patternVerified is true.
                            onBackPressed();
                        } else {
                            errorCount++;
                            // Remaining tries: after the first failure 3 - 1 = 2 is shown, and the
                            // third failure gives 0, which opens login.
                            int times = 3 - errorCount;
                            if (times <= 0) {
                                showToast(R.string.gesture_verify_over_time);
                                // Unlike the change-account path, this activity is not finished
                                // here.
                                gotoLogin();
                            }else {
                                tipView.setText(getString(R.string.gesture_password_input_time_error, String.valueOf(times)));
                            }
                        }
                        break;
                }
            }
        });

        // Both the skip button and the toolbar depend on isCanSkip.
        skipButton.setVisibility(isCanSkip ? View.VISIBLE : View.GONE);
        switch (type) {
            case 1:
                setToolbarTitle(getString(R.string.gesture_password_setting));
                tipView.setText(getString(R.string.gesture_password_setting));
                explainView.setText(getString(R.string.gesture_password_open_explain));
                break;
            case 2:
                setToolbarTitle(getString(R.string.gesture_password_close));
                tipView.setText(getString(R.string.gesture_password_close_tip));
                explainView.setText(getString(R.string.gesture_password_close_warn));
                break;
            case 3:
                setToolbarTitle(getString(R.string.gesture_password_update));
                tipView.setText(getString(R.string.gesture_password_update_tip));
                explainView.setText(getString(R.string.gesture_password_open_explain));
                break;
            // Verify mode sets no toolbar title and shows the relogin links instead of the
            // explanation.
            case 4:
                tipView.setText(getString(R.string.gesture_password_open_tip));
                explainView.setVisibility(View.GONE);
                reloginLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final boolean isToolbarEnabled() {
        // Example: type 3 with isCanSkip false gives true. Type 4, or isCanSkip true, gives false.
        return !isCanSkip && type != 4;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_skip) {
            finish();
        } else if (id == R.id.tv_change_account) {
            gotoLogin();
            finish();
        } else if (id == R.id.tv_forgot) {
            // Clears the stored pattern before opening login, and this activity stays open.
            ImageLoader.clearPattern();
            gotoLogin();
        }
    }

    static void gotoLogin() {
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 7003 finishes the screen. isFinishing avoids a second
        // finish call.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 7003) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out of verify mode without a match exits the whole app through AppManager; every
        // other case just finishes.
        if (type == 4 && !patternVerified) {
            AppManager.getInstance().exitApp();
        }else {
            finish();
        }
    }
}
