/*
 * A screen that dispatches a clue. The user writes an explanation, picks organizations on a
 * separate screen, attaches photos or video, then submits. The clue id arrives through ARouter
 * injection. Organization codes come back through onActivityResult and are kept in orgCodes, and
 * attachments are added to imageGridView from the camera and capture results. Submitting builds a
 * record with CollectRecordBuilder and passes it to uploadRecord, and a CollectRecordEvent that
 * reports the upload closes the screen.
 */
package com.veldafen.cluedisposelib.cluedispose;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.cluelib.R;
import com.veldafen.uploadlib.data.ClueDispatchInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/cluedispose/ClueDispatchActivity")
public class ClueDispatchActivity extends BaseUploadActivity {

    /**
     * Filled by the ARouter injector from the "clueId" extra during onCreate, and passed on to the
     * organization picker.
     */
    @Autowired
    public int clueId;

    private LinearView explainView;
    private LinearView organizationView;
    GridImageView imageGridView;

    /**
     * These request codes tell the three result sources apart in onActivityResult.
     * requestPickImage is the code used for video capture.
     */
    private final int requestTakePhoto = 0x110;
    private final int requestPickImage = 0x111;
    private final int requestPickOrganization = 0x112;
    /**
     * Codes string returned by the organization picker. It stays null until the picker returns,
     * and while it is empty dispatch is refused with a tip.
     */
    private String orgCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veldafen.cluedisposelib.R.layout.activity_clue_dispatch);
        // Injection runs after setContentView and before any listener is attached, so clueId is
        // set before a tap can read it.
        ARouter.getInstance().inject(this);
        explainView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_explain);
        organizationView = findViewById(com.veldafen.cluedisposelib.R.id.linear_pick_organization);
        imageGridView = findViewById(com.veldafen.cluedisposelib.R.id.mGridImageView);

        findViewById(com.veldafen.cluedisposelib.R.id.tv_dispatch).setOnClickListener(this);
        organizationView.setLinearClickListener(this);
        imageGridView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                // Worked example: with getCount 5, 5 - 1 = 4 is below 5, so the chooser opens.
                // With getCount 6, 5 is not below 5, so the over-count tip is shown instead.
                if (imageGridView.getCount() - 1 < 5) {
                    final ArrayList<OptionItem> options = new ArrayList<>();
                    options.add(new OptionItem(0, getString(R.string.scene_photo)));
                    options.add(new OptionItem(1, getString(R.string.live_video)));
                    final OptionDialog dialog = new OptionDialog(ClueDispatchActivity.this);
                    dialog.setItems(options);
                    // The dialog is dismissed before the choice is acted on. Position 0 takes a
                    // photo and position 1 captures video.
                    dialog.listener = new OptionDialog.ListDialogListener() {
                        @Override
                        public void onItemSelected(int position) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    // The current time in milliseconds goes into the file name, so
                                    // repeated photos get different paths. The path is sent to the
                                    // capture screen as "filePath".
                                    String imagePath = ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
                                    ARouter.getInstance().build("/media/ImageTakeActivity").withString("filePath", imagePath).navigation(ClueDispatchActivity.this, requestTakePhoto);
                                    break;

                                case 1:
                                    // Capture starts only when both permission calls return true.
                                    // Because of &&, the storage call is skipped when the camera
                                    // call returns false.
                                    if (requestCameraPermission() && requestStoragePermission()) {
                                        MediaPickUtils.captureVideo(ClueDispatchActivity.this, requestPickImage);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    dialog.show();
                } else {
                    showTip(com.veldafen.cluedisposelib.R.string.clue_dispose_file_count_over_tip);
                }
            }
        });
    }

    @Override
    public final void onCameraPermissionResult(boolean bGranted) {
        if (bGranted) {
            requestStoragePermission();
        }
    }

    @Override
    public final void onFormStart(int formId) {
        super.onFormStart(formId);
        // Only the organization row opens the picker. It passes clueId and expects the reply under
        // requestPickOrganization.
        if (formId == com.veldafen.cluedisposelib.R.id.linear_pick_organization) {
            ARouter.getInstance().build("/cluedispose/PickOrganizationActivity").withInt("clueId", clueId).navigation(this, requestPickOrganization);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.veldafen.cluedisposelib.R.id.tv_dispatch) {
            String remark = explainView.getText();
            ClueDispatchInfo info = null;
            // Checks run in order: an empty remark first, then missing organization codes. Only
            // when both pass is info filled with the clue id, remark, codes and the grid's file
            // paths.
            if (TextUtils.isEmpty(remark)) {
                showTip(com.veldafen.cluedisposelib.R.string.clue_dispose_dispatch_tip);
            } else if (TextUtils.isEmpty(orgCodes)) {
                showTip(com.veldafen.cluedisposelib.R.string.clue_dispose_dispatch_organization_tip);
            } else {
                info = new ClueDispatchInfo();
                info.setClueId(clueId);
                info.setRemark(remark);
                info.setOrgCodes(orgCodes);
                info.setFilePaths(imageGridView.getFilePaths());
            }
            uploadRecord(new CollectRecordBuilder(this).buildClueDispatchRecord(info));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored. This also leaves orgCodes
        // unchanged when the picker is backed out of.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case requestTakePhoto:
                // For a photo result, the returned Uri's path is used as it is.
                if (data.getData() != null) {
                    addImage(data.getData().getPath());
                }
                break;
            case requestPickImage:
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    String attachPath = null;
                    if (uri != null) {
                        // content uris are resolved to a file path through the media store
                        if (uri.toString().startsWith("content://")) {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    // dataIndex is negative when the provider has no "_data"
                                    // column. attachPath then stays null and nothing is added.
                                    int dataIndex = cursor.getColumnIndex("_data");
                                    if (dataIndex >= 0) {
                                        attachPath = cursor.getString(dataIndex);
                                    }
                                }
                                // The cursor is closed whether or not a first row was found.
                                cursor.close();
                            }
                        } else {
                            attachPath = uri.getPath();
                        }
                        // An attachment is added only if the resolved path is non-empty and names
                        // a file that exists.
                        if (!TextUtils.isEmpty(attachPath) && new File(attachPath).exists()) {
                            addImage(attachPath);
                        }
                    }
                }
                break;
            case requestPickOrganization:
                // count defaults to 0 when absent. With count 3 the row shows the formatted
                // selected-count text, and with 0 it goes back to the prompt text. orgCodes is
                // replaced even when the extra is missing, which makes it null.
                int count = data.getIntExtra("count", 0);
                orgCodes = data.getStringExtra("codes");
                if (count > 0) {
                    organizationView.setText(String.format(getString(com.veldafen.cluedisposelib.R.string.clue_dispose_organization_selected_count), count));
                } else {
                    organizationView.setText(getString(com.veldafen.cluedisposelib.R.string.clue_dispose_dispatch_organization_tip));
                }
                break;
            default:
                break;
        }
    }

    private void addImage(String filePath) {
        ThumbInfo thumbInfo = new ThumbInfo(filePath);
        imageGridView.addItem(thumbInfo);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // The screen finishes only when isRecordUploaded accepts the event.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        handleTextEvent(event);
    }

    @Override
    public final BasePresenter createPresenter() {
        // No presenter is used; the screen does its work itself.
        return null;
    }

    @Override
    public final void initData() {

    }

}
