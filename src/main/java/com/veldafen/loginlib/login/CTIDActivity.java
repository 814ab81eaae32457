/*
 * Runs a face liveness check for a routed caller and hands the outcome back. Tapping the check
 * button hides the tip and starts CTIDLiveDetectActivity for result, passing a random UUID, a
 * camera flag from isFront and a fixed mIsUpDown value. onActivityResult then either returns the
 * detector's intent to the caller with RESULT_OK and closes, or shows a failure icon and a message
 * chosen from the reported reason code. No presenter is involved.
 */
package com.veldafen.loginlib.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.loginlib.R;

import java.util.UUID;

@Route(path = "/login/CTIDActivity")
public class CTIDActivity extends BaseActivity {
    // 是否前置相机
    @Autowired
    public boolean isFront = false;

    private ImageView failIcon;
    private TextView failMessage;
    private TextView checkButton;

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        // Returning null gives this screen no presenter; nothing here calls one.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 matches the request code used in onClick; other codes, non-OK results and null data
        // all leave the screen unchanged.
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle detectData = data.getBundleExtra("result");
                    boolean checkPass = detectData.getBoolean("check_pass");
                    String mBadReason = detectData.getString("mBadReason");
                    // A pass counts only when both the thumbnail and encryption arrays are
                    // present; if either is missing the generic action message appears and the
                    // user can tap check again.
                    if (checkPass) {
                        byte[] picThumbnail = detectData.getByteArray("pic_thumbnail");
                        byte[] encryption = detectData.getByteArray("encryption");
                        if (picThumbnail == null || encryption == null) {
                            failIcon.setVisibility(View.VISIBLE);
                            failMessage.setVisibility(View.VISIBLE);
                            failMessage.setText("抱歉！您的动作不符合");
                        } else {
                            // The detector's intent is forwarded as it came, so the caller reads
                            // the same "result" bundle.
                            setResult(RESULT_OK, data);
                            finish();
                        }
                        return;
                    } else {
                        failIcon.setVisibility(View.VISIBLE);
                        failMessage.setVisibility(View.VISIBLE);
                        // Codes are compared ignoring case, and any code not listed falls through
                        // to the same text as "003".
                        if (mBadReason.equalsIgnoreCase("001")) {
                            failMessage.setText("抱歉！请确保人脸始终在屏幕中");
                        } else if (mBadReason.equalsIgnoreCase("002")) {
                            failMessage.setText("抱歉！请确保屏幕中只有一张脸");
                        } else if (mBadReason.equalsIgnoreCase("003")) {
                            failMessage.setText("抱歉！您的动作不符合");
                        } else if (mBadReason.equalsIgnoreCase("004")) {
                            failMessage.setText("抱歉！您的照片损坏太大");
                        } else if (mBadReason.equalsIgnoreCase("005")) {
                            failMessage.setText("抱歉！您周围的环境光线过暗");
                        } else if (mBadReason.equalsIgnoreCase("006")) {
                            failMessage.setText("抱歉！您周围的环境光线过亮");
                        } else if (mBadReason.equalsIgnoreCase("007")) {
                            failMessage.setText("活检受到攻击");
                        } else if (mBadReason.equalsIgnoreCase("008")) {
                            failMessage.setText("抱歉！超时");
                        } else if (mBadReason.equalsIgnoreCase("009")) {
                            failMessage.setText("获取随机数失败");
                        } else if (mBadReason.equalsIgnoreCase("101")) {
                            failMessage.setText("抱歉！请您保持静止不动");
                        } else if (mBadReason.equalsIgnoreCase("010")) {
                            failMessage.setText("获取认证证书失败");
                        } else {
                            failMessage.setText("抱歉！您的动作不符合");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_check) {
            // INVISIBLE hides the tip but keeps its space in the layout.
            findViewById(R.id.layout_tip).setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
            Bundle bundle = new Bundle();
            UUID uuid = UUID.randomUUID();
            // Each attempt sends the bytes of a fresh UUID string as randomNomber.
            bundle.putByteArray("randomNomber", uuid.toString().getBytes());
            // The mapping is inverted: isFront true sends "0", false sends "1".
            bundle.putString("mIsFornt", isFront ? "0" : "1");
            bundle.putString("mIsUpDown", "1");
            intent.putExtra("mSet", bundle);
            startActivityForResult(intent, 20);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctid);
        // Injection runs in onCreate, before any click can start the detector, so isFront is
        // already set when onClick reads it.
        ARouter.getInstance().inject(this);

        failIcon = findViewById(R.id.iv_fail);
        failMessage = findViewById(R.id.tv_fail_message);
        checkButton = findViewById(R.id.tv_check);
        checkButton.setOnClickListener(this);
    }
}
