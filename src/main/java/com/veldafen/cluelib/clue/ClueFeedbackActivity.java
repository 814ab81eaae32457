/*
 * Shows a feedback form for one clue: a text remark plus a grid of up to five photo or video
 * attachments, sent together as one upload record. The inject call in onCreate fills clueId from
 * the launching Intent before submit can read it. Tapping the grid's add item opens a two-option
 * dialog that starts either the image-taking route or video capture. onActivityResult turns the
 * returned URI into a file path and appends it to the grid. Submit builds a ClueFeedbackInfo from
 * the text, clueId and the grid's paths and passes the record to uploadRecord, and a later
 * CollectRecordEvent can close the screen.
 */
package com.veldafen.cluelib.clue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.cluelib.R;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.ClueFeedbackInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 线索反馈
 */
@Route(path = "/clue/ClueFeedbackActivity")
public class ClueFeedbackActivity extends BaseUploadActivity {

    @Autowired
    public int clueId;

    private LinearView feedbackView;
    GridImageView gridImageView;
    /**
     * These are request codes for the two capture flows. As final fields with constant
     * initialisers, they can serve as case labels in onActivityResult.
     */
    private final int requestPhoto = 272;
    private final int requestVideo = 273;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_feedback);

        // This must follow super.onCreate and come before any use of clueId, because the injector
        // reads getIntent() for the value.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        feedbackView = (LinearView) findViewById(R.id.linear_feedback);
        this.gridImageView = (GridImageView) findViewById(R.id.mGridImageView);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        gridImageView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                // at most 5 attachments; the last grid item is the add button
                if (ClueFeedbackActivity.this.gridImageView.getCount() - 1 >= 5) {
                    // With 6 grid items (5 attachments plus the add item), 6 - 1 = 5 meets the
                    // limit, so only the toast shows. With 5 items the dialog opens.
                    ClueFeedbackActivity.this.showToast(R.string.clue_dispose_file_count_over_tip);
                    return;
                }
                final ArrayList<OptionItem> arrayList = new ArrayList<>();
                arrayList.add(new OptionItem(0, ClueFeedbackActivity.this.getString(R.string.scene_photo)));
                arrayList.add(new OptionItem(1, ClueFeedbackActivity.this.getString(R.string.live_video)));
                // The switch in onItemSelected treats pos 0 as photo and pos 1 as video, which
                // matches the order the two items are added above.
                final OptionDialog dialog = new OptionDialog(ClueFeedbackActivity.this);
                dialog.setItems(arrayList);
                dialog.listener = new OptionDialog.ListDialogListener() {
                    @Override
                    public final void onItemSelected(int pos) {
                        dialog.dismiss();
                        switch (pos) {
                            case 0:
                                // The timestamped name keeps each capture from overwriting an
                                // earlier one. The image-taking screen's result comes back under
                                // requestPhoto.
                                String filePath = ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity").withString("filePath", filePath)
                                        .navigation(ClueFeedbackActivity.this, requestPhoto);
                                break;
                            case 1:
                                // Video capture starts only when both permission checks return
                                // true. Otherwise this tap does nothing further.
                                if (checkCameraPermission() && checkRecordPermission()) {
                                    MediaPickUtils.captureVideo(ClueFeedbackActivity.this, requestVideo);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                dialog.show();
            }
        });
    }

    /**
     * 添加图片
     */
    private void addImage(String str) {
        // Photo and video results both pass through here, so the grid can hold both kinds of file.
        gridImageView.addItem(new ThumbInfo(str));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onPermissionResult(boolean z) {
        // Only a granted result leads to another record-permission check. A denial is ignored.
        if (z) {
            checkRecordPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri data2;
        Cursor query;
        String str = null;
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled capture or a null Intent leaves the grid
        // unchanged.
        if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case requestPhoto:
                    if (data.getData() != null) {
                        // Photo results use the URI's path component directly, with no
                        // content-resolver lookup.
                        addImage(data.getData().getPath());
                        return;
                    }
                    return;
                case requestVideo:
                    if (data.getData() != null && (data2 = data.getData()) != null) {
                        if (data2.toString().startsWith("content://")) {
                            query = getContentResolver().query(data2, null, null, null, null);
                            if (query != null) {
                                int column = query.getColumnIndex("_data");
                                // A missing column (index -1) or an empty cursor leaves str null,
                                // so nothing is added.
                                if (column >= 0 && query.moveToFirst()) {
                                    str = query.getString(column);
                                }
                                query.close();
                            }
                        } else {
                            str = data2.getPath();
                        }
                        // The file must exist before it is added, so an unresolved or stale path
                        // is dropped without a message.
                        if (!TextUtils.isEmpty(str) && new File(str).exists()) {
                            addImage(str);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View vh) {
        super.onClick(vh);
        ClueFeedbackInfo info;
        if (vh.getId() == R.id.tv_submit) {
            String text = feedbackView.getText();
            // An empty remark blocks submission whatever the attachments are. In that case info
            // stays null and the upload below is skipped.
            if (TextUtils.isEmpty(text)) {
                showTips(new String[]{getString(R.string.clue_feedback_tip)});
                info = null;
            } else {
                info = new ClueFeedbackInfo();
                info.setClueId(this.clueId);
                info.setRemark(text);
                // Attachments are not checked here, so a remark alone is enough to submit.
                info.setFilePaths(gridImageView.getFilePaths());
            }
            if (info != null) {
                // The screen does not close here. Only the CollectRecordEvent handler below can
                // finish it.
                uploadRecord(new CollectRecordBuilder(this).buildClueFeedbackRecord(info));
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // This screen has no presenter. Uploading goes through uploadRecord and the upload events
        // below.
        return null;
    }


    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events go straight to the inherited handler, and this screen adds no handling of
        // its own.
        handleTextEvent(event);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // The screen closes only when isRecordUploaded reports true. Otherwise the user stays on
        // the form.
        if (isRecordUploaded(event)) finish();
    }
}
