/*
 * Collects an ID card number, real name, sex and face image, then passes a RegisterInfo to the
 * register screen through ARouter. The type dialog sets authType. With 0, the face is a photo
 * taken or picked from the gallery, and next goes straight to registration. With any other type,
 * the face comes from a live-detection screen, and next asks the presenter for detection
 * parameters. onRandomResult then starts detection, and onDetectResult's verdict decides whether
 * registration goes ahead. facePath, faceBytes, authType and sex are shared by the click handlers,
 * activity results and presenter callbacks.
 */
package com.veldafen.loginlib.login;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.LiveDetectRandomResult;
import com.veldafen.baselib.data.LiveDetectResult;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.utils.FileWriteUtils;
import com.veldafen.baselib.utils.ImageUtils;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.context.ContextHolder;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.LiveDetectContract;
import com.veldafen.loginlib.login.presenter.LiveDetectPresenterImpl;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/login/AuthenticateActivity")
public class AuthenticateActivity extends BaseActivity implements LiveDetectContract.LiveDetectView {

    TextView avatarTipView;
    ImageView avatarView;
    LinearView sexView, typeView;

    /**
     * Path of the current face image; the next button refuses to continue unless this file exists.
     */
    String facePath;
    @Autowired
    public String userGroups;
    /**
     * Origin code passed in by the caller: 1 skips prefilling from the stored user, 2 also changes
     * the title, and the value is forwarded to the register screen.
     */
    @Autowired
    public int mFrom;
    @Autowired
    public String username;
    @Autowired
    public String password;

    private LinearView cardView, nameView;
    private ContextHolder toastHelper;
    /**
     * Encrypted face data from the live-detection screen, later sent to the presenter with the
     * card number and name.
     */
    private byte[] faceBytes;

    /**
     * 0 is the manual photo mode; the dialog's other option sets 1, which selects live detection.
     */
    int authType = 0;
    /**
     * 1 for a woman and 0 for a man, as derived from the card number; stays 0 if no valid
     * 18-character number is typed.
     */
    int sex;

    /**
     * Set only when live detection returns "00"; navigateToRegister turns it into authResult 0,
     * otherwise 1.
     */
    private boolean authPassed = false;
    private RegisterInfo registerInfo = new RegisterInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        // Injection must come before the next two lines, which read the injected username and
        // password.
        ARouter.getInstance().inject(this);
        registerInfo.setUsername(username);
        registerInfo.setPwd(password);
        toastHelper = new ContextHolder(this);
        avatarTipView = findViewById(R.id.tv_avatar_tip);
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        cardView = findViewById(R.id.linear_landlord_card);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        typeView = findViewById(R.id.linear_type);
        // Sex is recomputed as the user types, but only for exactly 18 characters whose first 17
        // are digits, so a non-digit final check character is still accepted.
        cardView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cardNum = s.toString().trim();
                // The 17th digit of an 18-digit ID card number is even for women, odd for men
                if (cardNum.length() == 18 && PhoneUtils.isDigitsPrefix(cardNum.subSequence(0, 17).toString())) {
                    // For example, a 17th digit of 3 is odd, so the man label is shown and sex
                    // becomes 0; a 4 gives the woman label and 1.
                    int flag = Integer.valueOf(cardNum.subSequence(16, 17).toString());
                    sexView.setText(getString(flag % 2 == 0 ? R.string.sex_woman : R.string.sex_man));
                    sex = flag % 2 == 0 ? 1 : 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tap on the type row reaches onFormStart, where the user picks the authentication type.
        typeView.setLinearClickListener(this);
        // Stored user data overwrites the injected username and prefills the form; with mFrom 1
        // only the injected values are used.
        if (mFrom != 1) {
            UserInfo user = ImageLoader.getUserInfo();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getUsername())) {
                    registerInfo.setUsername(user.getUsername());
                }
                if (!TextUtils.isEmpty(user.getRealName())) {
                    // A name made only of digits is kept in registerInfo but not shown in the name
                    // field.
                    if (TextUtils.isEmpty(user.getRealName()) || !user.getRealName().matches("\\d*"))
                        nameView.setText(user.getRealName());
                    registerInfo.setRealName(user.getRealName());
                }
                if (!TextUtils.isEmpty(user.getCard())) {
                    cardView.setText(user.getCard());
                    registerInfo.setCard(user.getCard());
                }

                if (!TextUtils.isEmpty(user.getTelephone()))
                    registerInfo.setTelephone(user.getTelephone());
                if (mFrom == 2) setToolbarTitleRes(R.string.supplement_info_label);
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LiveDetectPresenterImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so facePath and the avatar keep their previous
        // state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the camera screen started with request 101; the image path comes from
                // the returned data URI.
                case 101:
                    facePath = data.getData().getPath();
                    GlideHelper.with(this)
                            .load(facePath)
                            .placeholder(R.drawable.ic_register_person_photo)
                            .into(avatarView);
                    break;
                // Gallery pick: the file path is read from the media store's DATA column and the
                // image is copied to a new timestamped app path. If the path, the target or the
                // copy is missing, an error message is shown and facePath stays unchanged.
                case 102:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        String imagePath = null;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                imagePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                        String newPath = ApiUrls.buildImagePath(System.currentTimeMillis() + ".jpg");
                        boolean copyFile = newPath != null && FileUtils.copyFile(imagePath, newPath);
                        if (copyFile) {
                            facePath = newPath;
                            GlideHelper.with(this)
                                    .load(facePath)
                                    .placeholder(R.drawable.ic_register_person_photo)
                                    .into(avatarView);
                        } else {
                            showMessageRes(R.string.select_picture_fail);
                        }
                        return;
                    }
                    break;
                // Result of the live-detection screen. faceBytes is cleared first so bytes from an
                // earlier attempt cannot be reused. It is kept only when the check passed and both
                // the thumbnail and the encrypted bytes are present.
                case 103:
                    faceBytes = null;
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("result");
                        boolean checkPass = bundle.getBoolean("check_pass");
                        bundle.getString("mBadReason");
                        if (checkPass) {
                            byte[] mFaceSmall = bundle.getByteArray("pic_thumbnail");
                            faceBytes = bundle.getByteArray("encryption");
                            if (mFaceSmall == null || faceBytes == null) {
                                ToastUtils.showShort(toastHelper.context, "抱歉！您的动作不符合");
                                faceBytes = null;
                            }
                        }
                    }
                    if (faceBytes != null) {
                        // The bytes are written to a fresh timestamped file, overwriting rather
                        // than appending. The avatar is updated only if that file decodes as an
                        // image.
                        facePath = ApiUrls.buildImagePath("regFace_" + System.currentTimeMillis() + ".jpg");
                        FileWriteUtils.writeBytes(facePath, faceBytes, false);
                        if (ImageUtils.isValidImage(this, facePath)) {
                            GlideHelper.with(this)
                                    .load(facePath)
                                    .placeholder(R.drawable.ic_register_person_photo)
                                    .into(avatarView);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            // Manual mode offers the camera or the gallery; live mode first requires a card number
            // and a name, then opens the detection screen with request 103.
            if (authType == 0) {
                final ArrayList<OptionItem> items = new ArrayList<>();
                items.add(new OptionItem(0, getString(R.string.take_photo)));
                items.add(new OptionItem(0, getString(R.string.select_photo)));
                final OptionDialog dialog = new OptionDialog(this);
                dialog.setItems(items);
                dialog.listener = new OptionDialog.ListDialogListener() {
                    @Override
                    public void onItemSelected(int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            // The target path is fixed before the camera opens. If the user
                            // cancels, facePath points to a file that may not exist, and the
                            // existence check on next catches this.
                            facePath = ApiUrls.buildImagePath("regFace_" + System.currentTimeMillis() + ".jpg");
                            ARouter.getInstance().build("/media/ImageTakeActivity")
                                    .withString("filePath", facePath)
                                    .withBoolean("isFront", true)
                                    .navigation(AuthenticateActivity.this, 101);
                        } else {
                            if (requestCameraPermission() && requestStoragePermission()) {
                                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                                pickIntent.setType("image/*");
                                startActivityForResult(pickIntent, 102);
                            }
                        }
                    }
                };
                dialog.show();
            } else {
                if (TextUtils.isEmpty(cardView.getText())) {
                    showMessage(getString(R.string.id_card_empty_tip));
                    return;
                }

                if (TextUtils.isEmpty(nameView.getText())) {
                    showMessage(getString(R.string.real_name_empty_tip));
                    return;
                }

                ARouter.getInstance().build("/login/CTIDActivity")
                        .withBoolean("isFront", true)
                        .navigation(this, 103);
            }
        } else if (id == R.id.tv_next) {
            // Checks run in order and stop at the first failure: empty card, bad card format,
            // empty name, then a missing face file.
            String card = cardView.getText().trim();
            String name = nameView.getText().trim();
            if (TextUtils.isEmpty(card)) {
                showMessage(getString(R.string.id_card_empty_tip));
                return;
            }

            if (!PhoneUtils.isIdCardNumber(card)) {
                showMessage(getString(R.string.id_card_error_tip));
                return;
            }

            if (TextUtils.isEmpty(name)) {
                showMessage(getString(R.string.real_name_empty_tip));
                return;
            }

            if (TextUtils.isEmpty(facePath) || !new File(facePath).exists()) {
                showMessage(getString(authType == 0 ? R.string.id_card_face_empty : R.string.id_card_live_detect_empty));
                return;
            }

            // In live mode, registration waits for the parameter request and detection to finish
            // through onRandomResult and onDetectResult.
            if (authType == 0) {
                navigateToRegister();
            } else {
                ((LiveDetectContract.LiveDetectPresenter) presenter).fetchLiveDetectParams();
            }
        }
    }

    /**
     * Reached directly in manual mode, or from onDetectResult after a pass in live mode. The card
     * and name are re-read from the fields so any edits made after validation are included.
     */
    private void navigateToRegister() {
        // authResult is set only for live detection: 0 when passed, 1 otherwise.
        if (authType != 0) {
            registerInfo.setAuthResult(authPassed ? 0 : 1);
        }
        registerInfo.setAuthType(authType);
        registerInfo.setCard(cardView.getText().trim());
        registerInfo.setRealName(nameView.getText().trim());
        registerInfo.setUserGroups(userGroups);
        registerInfo.setSex(String.valueOf(sex));
        registerInfo.setFaceIccardPath(facePath);
        registerInfo.setIdcards(facePath);
        ARouter.getInstance().build("/login/RegisterInfoActivity")
                .withParcelable("mRegisterInfo", registerInfo)
                .withInt("mFrom", mFrom)
                .navigation();
    }

    @Override
    public final void onRandomResult(LiveDetectRandomResult result) {
        if (result != null) {
            String lawNum = cardView.getText().trim();
            String name = nameView.getText().trim();
            ((LiveDetectContract.LiveDetectPresenter) presenter).startLiveDetect(lawNum, name, faceBytes, result);
        }
    }

    @Override
    public final void onDetectResult(LiveDetectResult result) {
        boolean success = false;
        if (result == null || TextUtils.isEmpty(result.getAuthenResult())) {
            ToastUtils.showShort(toastHelper.context, com.veldafen.baselib.R.string.live_detect_no_pass);
        } else {
            String authenResult = result.getAuthenResult().substring(0, 2);
            if (authenResult.equals("00")) {
                success = true;
            } else {
                String str1 = authenResult.substring(0, 1);
                String str2 = authenResult.substring(1, 2);
                String code1 = "";
                String code2 = "";
                if (str1.equals("1")) {
                    code1 = "保留数据匹配失败,";
                } else if (str1.equalsIgnoreCase("2")) {
                    code1 = "该序列已失效";
                } else if (str1.equalsIgnoreCase("3")) {
                    code1 = "查找不到该认证";
                } else if (str1.equalsIgnoreCase("4")) {
                    code1 = "该序列已失效";
                } else if (str1.equalsIgnoreCase("5") || str1.equalsIgnoreCase("6")) {
                    code1 = "保留数据匹配失败";
                } else if (str1.equalsIgnoreCase("7")) {
                    code1 = "系统错误";
                } else if (str1.equalsIgnoreCase("X")) {
                    code1 = "程序未执行";
                }

                if (str2.equalsIgnoreCase("1")) {
                    code2 = "人像匹配失败,";
                } else if (str2.equalsIgnoreCase("2")
                        || str2.equalsIgnoreCase("3")
                        || str2.equalsIgnoreCase("4")
                        || str2.equalsIgnoreCase("5")) {
                    code2 = "人像匹配失败";
                } else if (str2.equalsIgnoreCase("A")) {
                    code2 = "对比数据操作异常";
                } else if (str2.equalsIgnoreCase("B")) {
                    code2 = "对比系统异常";
                } else if (str2.equalsIgnoreCase("C")) {
                    code2 = "业务流水号出错";
                } else if (str2.equalsIgnoreCase("D")) {
                    code2 = "找不到流水号";
                } else if (str2.equalsIgnoreCase("E") || str2.equalsIgnoreCase("F")) {
                    code2 = "人像匹配失败";
                } else if (str2.equalsIgnoreCase("G")) {
                    code2 = "对比系统异常";
                }
                String describe = code1 + code2;
                if (TextUtils.isEmpty(describe))
                    describe = toastHelper.context.getString(com.veldafen.baselib.R.string.live_detect_no_pass);
                ToastUtils.showShort(toastHelper.context, describe);
            }
        }
        // A pass records authPassed before navigating, so navigateToRegister sets authResult to 0.
        if (success) {
            showMessage(getString(R.string.live_detect_success));
            authPassed = true;
            navigateToRegister();
        }
    }

    @Override
    public final void onCameraPermissionResult(boolean shouldRequestPermission) {
        if (shouldRequestPermission) {
            requestStoragePermission();
        }
    }

    @Override
    public final void onFormStart(int radioId) {
        if (radioId == R.id.linear_type) {
            final ArrayList<OptionItem> items = new ArrayList<>();
            items.add(new OptionItem(0, getString(R.string.authenticate_artificial)));
            items.add(new OptionItem(1, getString(R.string.authenticate_auto)));
            final OptionDialog dialog = new OptionDialog(this);
            dialog.setItems(items);
            dialog.title = getString(R.string.authenticate_type_dialog_title);
            dialog.listener = new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    typeView.setText(items.get(position).title);
                    if (authType != items.get(position).code) {
                        authType = items.get(position).code;
                        if (authType == 0) {
                            avatarTipView.setText(getString(R.string.artificial_register_tip));
                        } else {
                            avatarTipView.setText(getString(R.string.self_help_register_tip));
                        }
                        facePath = "";
                        GlideHelper.with(AuthenticateActivity.this)
                                .load(Integer.valueOf(R.drawable.ic_register_person_photo))
                                .into(avatarView);
                    }
                    dialog.dismiss();
                }
            };
            dialog.show();
        }
    }
}
