/*
 * Edits the user's online profile (avatar, nickname and signature) and opens the vote record
 * screen from its menu. The presenter's refresh fills the form through showNickname, and confirm
 * sends the nickname and signature through updateNickname. A new avatar comes from the camera
 * (request 101) or the gallery (102). Both results go to cropImage, which starts a square crop
 * (103); the crop result is then shown, the camera file deleted and the cropped file uploaded with
 * the inherited uploadRecord. cameraImagePath and cropOutputPath carry file paths between these
 * steps, so each must be set before its result arrives.
 */
package com.veldafen.minelib.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.utils.FileUrlUtils;
import com.veldafen.baselib.widget.CircleImageView;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.NicknameInfo;
import com.veldafen.context.ContextHolder;
import com.veldafen.minelib.mine.contract.NicknameContract;
import com.veldafen.minelib.mine.presenter.OnlineSettingPresenterImpl;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.AvatarInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/mine/OnlineSettingActivity")
public class OnlineSettingActivity extends BaseUploadActivity implements NicknameContract.NicknameView {

    private CircleImageView avatarView;
    private LinearView nicknameView, signatureView;

    /**
     * Path the crop writes to; each cropImage call sets a new one, and the 103 result reads it to
     * build the upload record.
     */
    private String cropOutputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_setting);

        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.linear_nickname);
        signatureView = findViewById(R.id.linear_signature);

        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_setting_explain).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        ((NicknameContract.NicknamePresenter) presenter).refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has a vote record item, which onOptionsItemSelected routes to its screen.
        getMenuInflater().inflate(R.menu.menu_vote_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_vote_record) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/VoteRecordActivity").navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_avatar) {
            // Both items have id 0, so the listener tells them apart by position: index 0 is the
            // camera and any other index is the gallery.
            final ArrayList<OptionItem> items = new ArrayList<>();
            items.add(new OptionItem(0, getString(R.string.take_photo)));
            items.add(new OptionItem(0, getString(R.string.select_photo)));

            final OptionDialog optionDialog = new OptionDialog(this);
            optionDialog.setItems(items);
            optionDialog.listener = new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int which) {
                    optionDialog.dismiss();
                    if (which == 0) {
                        // The path has a timestamp in its name; it goes to the camera screen and
                        // the file is deleted once a crop result comes back.
                        cameraImagePath = ApiUrls.buildImagePath("avatar_" + System.currentTimeMillis() + ".jpg");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity")
                                .withString("filePath", cameraImagePath)
                                .navigation(OnlineSettingActivity.this, 101);
                    } else {
                        // The gallery picker opens only when both permission calls return true.
                        if (checkStoragePermission()) {
                            if (requestPermissions()) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, 102);
                            }
                        }
                    }
                }
            };
            optionDialog.show();
        } else if (view.getId() == R.id.tv_setting_explain) {
            PromptDialog dialog = new PromptDialog(this, 1);
            dialog.setTitleText(getString(R.string.setting_explain))
                    .setMessageText(getString(R.string.setting_describe_content)).alignMessageLeft().show();
        } else if (view.getId() == R.id.tv_confirm) {
            String nickName = nicknameView.getText();
            String signature = signatureView.getText();
            // The nickname is required; the signature may be empty.
            if (TextUtils.isEmpty(nickName)) {
                showMessageRes(R.string.nickname_empty_tip);
                return;
            }
            ((NicknameContract.NicknamePresenter) presenter).updateNickname(nickName, signature);
        }
    }

    /**
     * Set only by the camera choice and used at the crop result to delete the photo.
     */
    String cameraImagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // The camera screen's result URI is turned into a file path and cropped
                    // straight away.
                    cropImage(data.getData().getPath());
                } break;
                case 102: {
                    if (data != null) {
                        Uri originUri = data.getData();

                        // The picked content URI is resolved to a file path through the DATA
                        // column, and the file is copied to a path built by ApiUrls, so the crop
                        // works on the copy.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = resolver.query(originUri, proj, null, null, null);
                        if (cursor == null) {
                            showMessageRes(R.string.select_picture_fail);
                            break;
                        }
                        try {
                            int column = cursor.getColumnIndex(proj[0]);
                            // originPath is null when the column is missing or the cursor has no
                            // rows.
                            String originPath = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                            String outputPath = ApiUrls.buildImagePath(System.currentTimeMillis() + ".jpg");
                            // isCopy is false when no output path was built or the copy returns
                            // false, and the user then gets the failure message.
                            boolean isCopy = outputPath != null && FileUtils.copyFile(originPath, outputPath);
                            if (isCopy) {
                                cropImage(outputPath);
                            } else {
                                showMessageRes(R.string.select_picture_fail);
                            }
                        } finally {
                            // The cursor is closed in finally, so it is released on every path,
                            // including a failed copy.
                            cursor.close();
                        }
                    }
                } break;
                case 103: {
                    // The crop result URI is read from the EXTRA_OUTPUT extra of the returned
                    // intent and loaded into the round avatar view.
                    Uri resultUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    GlideHelper.with(this).load(resultUri).into(avatarView);
                    if (!TextUtils.isEmpty(cameraImagePath)) new File(cameraImagePath).delete();

                    // The upload record is built from the cropped file's path, not from the URI.
                    AvatarInfo avatarInfo = new AvatarInfo(cropOutputPath);
                    CollectRecordBuilder recordBuilder = new CollectRecordBuilder(this);
                    uploadRecord(recordBuilder.buildAvatarRecord(avatarInfo));
                } break;
            }
        }
    }

    /**
     * Builds a new timestamped output path, wraps the source and output files as URIs and starts a
     * square crop with request code 103.
     */
    private void cropImage(String path) {
        cropOutputPath = ApiUrls.buildImagePath("avatar_" + System.currentTimeMillis() + ".jpg");

        Uri sourceUri = null;
        Uri outputUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(this, "com.veldafen.guardcloud.linyi.FileProvider", new File(path));
            outputUri = FileProvider.getUriForFile(this, "com.veldafen.guardcloud.linyi.FileProvider", new File(cropOutputPath));
        } else {
            sourceUri = Uri.fromFile(new File(path));
            outputUri = Uri.fromFile(new File(cropOutputPath));
        }

        // Square crop
        Crop crop = Crop.of(sourceUri, outputUri);
        crop.asSquare();
        // Crop's intent opens CropImageActivity.
        startActivityForResult(crop.getIntent(this), 103);
    }

    @Override
    public BasePresenter createPresenter() {
        return new OnlineSettingPresenterImpl();
    }

    /**
     * Closes the screen.
     */
    public void onCancel() {
        finish();
    }

    /**
     * Does nothing on this screen.
     */
    public void onRefresh() {

    }

    @Override
    public void showNickname(NicknameInfo nicknameInfo) {
        nicknameView.setText(nicknameInfo.getNickname());
        signatureView.setText(nicknameInfo.getSignature());

        ContextHolder holder = new ContextHolder(this);
        // The logo URL asks for a 200 by 200 image; the request sends the stored token in a token
        // header and shows the launcher icon until the image loads.
        String logoUrl = FileUrlUtils.getFileUrl(String.valueOf(nicknameInfo.getLogo()), 200, 200, false, false);
        ImageLoader.getInstance(holder.context);
        String token = ImageLoader.getToken();
        GlideHelper.with(holder.context).header(logoUrl, "token", token).placeholder(R.mipmap.ic_launcher).into(avatarView);
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Once permission is granted, the permission request call is made again.
        if (granted) requestPermissions();
    }
}
