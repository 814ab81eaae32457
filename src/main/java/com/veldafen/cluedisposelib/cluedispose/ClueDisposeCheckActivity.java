/*
 * Lets the user record how a clue was handled. They choose a result, a type in up to three levels,
 * and an explanation, can attach up to five photos or videos, then submit everything as an upload
 * record. The broad type list is fetched on demand through the presenter, which hands it back via
 * showClueTypes. Choosing a level clears the levels below it and sets hasTypes and hasMiniTypes,
 * and those flags decide which levels the submit check requires. The screen finishes once a
 * CollectRecordEvent reports the record as uploaded.
 */
package com.veldafen.cluedisposelib.cluedispose;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueTypeContract;
import com.veldafen.cluedisposelib.cluedispose.presenter.ClueTypePresenter;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.ClueDisposeInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 线索处置核查页面
 *
 */
@Route(path = "/cluedispose/ClueDisposeCheckActivity")
public class ClueDisposeCheckActivity extends BaseUploadActivity
        implements ClueTypeContract.ClueTypeView {

    /**
     * Filled from the Intent extra "clueId" by the ARouter inject call in onCreate and copied into
     * the submitted record.
     */
    @Autowired
    public int clueId;

    /**
     * Request code for the camera screen; onActivityResult reads the result's Uri path directly.
     */
    private final int takePhotoRequestCode = 0x110;

    /**
     * Despite its name, this code is used for video capture; onActivityResult may resolve its
     * content Uri through the media store.
     */
    private final int pickImageRequestCode = 0x111;

    /**
     * The three result codes are sent as the record's result value; the result dialog lists them
     * in this order.
     */
    private final String VALID_DEAL = "check_valid_deal";

    private final String INVALID_DEAL = "check_invalid_deal";

    private final String UNHANDLE_DEAL = "check_unhandle_deal";

    LinearView resultView;

    private LinearView broadTypeView;

    private LinearView typeView;

    private LinearView miniTypeView;

    private LinearView explainView;

    GridImageView imageGrid;

    /**
     * Stays null until the presenter delivers a non-empty list, and showBroadTypePicker treats
     * null as "load first".
     */
    private List<ClueTypeInfo> broadTypes;

    private String broadTypeName;

    private String broadTypeKey;

    /**
     * Children of the chosen broad type; replaced each time a broad type is picked.
     */
    private List<ClueTypeInfo> types;

    private String typeName;

    private String typeKey;

    private List<ClueTypeInfo> miniTypes;

    private String miniTypeName;

    private String miniTypeKey;

    /**
     * Defaults to the valid result, so a submit without opening the result dialog sends
     * VALID_DEAL.
     */
    String dealResult = VALID_DEAL;

    /**
     * True only when the chosen broad type has children; the submit check then requires a type to
     * be picked.
     */
    private boolean hasTypes = false;

    /**
     * True only when the chosen type has children; reset to false whenever a new broad type is
     * picked.
     */
    private boolean hasMiniTypes = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veldafen.cluedisposelib.R.layout.activity_clue_dispose_check);
        // clueId is only valid after this call, because it is read from the launching Intent here.
        ARouter.getInstance().inject(this);

        resultView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_result);
        broadTypeView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_broad_type);
        typeView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_type);
        miniTypeView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_mini_type);
        explainView = (LinearView) findViewById(com.veldafen.cluedisposelib.R.id.linear_result_explain);
        imageGrid = (GridImageView) findViewById(com.veldafen.cluedisposelib.R.id.mGridImageView);

        findViewById(com.veldafen.cluedisposelib.R.id.tv_submit).setOnClickListener(this);
        resultView.setLinearClickListener(this);
        broadTypeView.setLinearClickListener(this);
        typeView.setLinearClickListener(this);
        miniTypeView.setLinearClickListener(this);

        imageGrid.setOnAddItemClickListener(() -> {
            // the add cell is counted as well, so at most five attachments
            if (imageGrid.getCount() - 1 < 5) {
                List<OptionItem> list = new ArrayList<>();
                list.add(new OptionItem(0, getString(R.string.scene_photo)));
                list.add(new OptionItem(1, getString(R.string.live_video)));
                final OptionDialog dialog = new OptionDialog(ClueDisposeCheckActivity.this);
                dialog.setItems(list);
                dialog.listener = position -> {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            // The timestamp keeps each photo's file name unique; the camera screen
                            // reports back under takePhotoRequestCode.
                            String filePath = ApiUrls
                                    .buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
                            ARouter.getInstance().build("/media/ImageTakeActivity")
                                    .withString("filePath", filePath)
                                    .navigation(ClueDisposeCheckActivity.this, takePhotoRequestCode);
                            break;
                        case 1:
                            // Video capture starts only when both permission checks return true;
                            // otherwise nothing happens on this tap.
                            if (checkStoragePermission() && checkCameraPermission()) {
                                MediaPickUtils.captureVideo(ClueDisposeCheckActivity.this, pickImageRequestCode);
                            }
                            break;
                        default:
                            break;
                    }
                };
                dialog.show();
            } else {
                showToast(com.veldafen.cluedisposelib.R.string.clue_dispose_file_count_over_tip);
            }
        });
    }

    private void addImage(String path) {
        ThumbInfo info = new ThumbInfo(path);
        imageGrid.addItem(info);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ClueTypePresenter();
    }

    @Override
    public final void onPermissionResult(boolean pullToRefresh) {
        if (pullToRefresh) {
            checkCameraPermission();
        }
    }

    @Override
    public final void showClueTypes(List<ClueTypeInfo> types) {
        if (types != null && types.size() > 0) {
            broadTypes = types;
            showBroadTypePicker();
        }
    }

    @Override
    public final void onFormStart(int id) {
        super.onFormStart(id);
        if (id == com.veldafen.cluedisposelib.R.id.linear_result) {
            final List<ConstantInfo> list = new ArrayList<>();
            list.add(new ConstantInfo(VALID_DEAL,
                    getString(com.veldafen.cluedisposelib.R.string.clue_dispose_result_valid)));
            list.add(new ConstantInfo(INVALID_DEAL,
                    getString(com.veldafen.cluedisposelib.R.string.clue_dispose_result_invalid)));
            list.add(new ConstantInfo(UNHANDLE_DEAL,
                    getString(com.veldafen.cluedisposelib.R.string.clue_dispose_result_undo)));
            // The chosen entry's value becomes dealResult, and its text is shown in the result
            // row.
            DialogUtils.showConstantDialog(this, list, position -> {
                ConstantInfo info = list.get(position);
                dealResult = info.getCfgValue();
                resultView.setText(info.getCfgText());
            });
        } else if (id == R.id.linear_broad_type) {
            showBroadTypePicker();
        } else if (id == R.id.linear_type) {
            showTypePicker();
        } else if (id == R.id.linear_mini_type) {
            showMiniTypePicker();
        }
    }

    /**
     * A type can only be chosen after a broad type. Picking one clears the earlier small type,
     * then hides the small type row or opens its picker straight away.
     */
    private void showTypePicker() {
        if (TextUtils.isEmpty(broadTypeKey)) {
            showToast(R.string.clue_broad_type_tip);
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (ClueTypeInfo info : types) {
                list.add(info.getValue());
            }
            DialogUtils.showListDialog(this, list, position -> {
                ClueTypeInfo info = types.get(position);
                typeKey = info.getKey();
                typeName = info.getValue();
                typeView.setText(typeName);
                // Clears the small type so a key from the previous type cannot be submitted with
                // the new one.
                miniTypeKey = "";
                miniTypeName = "";
                miniTypes = info.getChildren();
                if (miniTypes == null || miniTypes.isEmpty()) {
                    hasMiniTypes = false;
                    miniTypeView.setVisibility(View.GONE);
                } else {
                    hasMiniTypes = true;
                    miniTypeView.setVisibility(View.VISIBLE);
                    showMiniTypePicker();
                }
            });
        }
    }

    /**
     * When the list is already loaded it opens the picker; otherwise it asks the presenter, whose
     * callback showClueTypes comes back here once data arrives.
     */
    private void showBroadTypePicker() {
        if (broadTypes != null) {
            ArrayList<String> list = new ArrayList<>();
            for (ClueTypeInfo info : broadTypes) {
                list.add(info.getValue());
            }
            DialogUtils.showListDialog(this, list, position -> {
                ClueTypeInfo info = broadTypes.get(position);
                broadTypeKey = info.getKey();
                broadTypeName = info.getValue();
                broadTypeView.setText(broadTypeName);
                types = info.getChildren();
                // A new broad type makes every lower choice stale, so the keys, names and
                // hasMiniTypes are cleared before the new children are checked.
                typeKey = "";
                typeName = "";
                miniTypeKey = "";
                miniTypeName = "";
                hasMiniTypes = false;
                // If the broad type has no children, the type row is hidden and the submit check
                // no longer requires a type.
                if (types == null || types.isEmpty()) {
                    hasTypes = false;
                    typeView.setVisibility(View.GONE);
                } else {
                    hasTypes = true;
                    typeView.setVisibility(View.VISIBLE);
                    showTypePicker();
                }
            });
        } else {
            ((ClueTypeContract.ClueTypePresenter) presenter).loadClueTypes();
        }
    }

    /**
     * Checks run top-down, so the toast names the first missing level.
     */
    private void showMiniTypePicker() {
        if (TextUtils.isEmpty(broadTypeKey)) {
            showToast(R.string.clue_broad_type_tip);
        } else if (TextUtils.isEmpty(typeKey)) {
            showToast(R.string.clue_type_tip);
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (ClueTypeInfo info : miniTypes) {
                list.add(info.getValue());
            }
            DialogUtils.showListDialog(this, list, position -> {
                ClueTypeInfo info = miniTypes.get(position);
                miniTypeKey = info.getKey();
                miniTypeName = info.getValue();
                miniTypeView.setText(miniTypeName);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry a data Uri are handled; cancelled or empty results
        // are dropped.
        if (resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                return;
            }
            switch (requestCode) {
                case takePhotoRequestCode:
                    addImage(data.getData().getPath());
                    break;
                case pickImageRequestCode:
                    Uri uri = data.getData();
                    if (uri != null) {
                        String filePath = null;
                        // content uris are resolved to a file path through the media store
                        if (uri.toString().startsWith("content://")) {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (null != cursor) {
                                if (cursor.moveToFirst()) {
                                    // getColumnIndex returns -1 when the DATA column is missing,
                                    // which leaves filePath null so nothing is added.
                                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    if (index >= 0) {
                                        filePath = cursor.getString(index);
                                    }
                                }
                                cursor.close();
                            }
                        } else {
                            filePath = uri.getPath();
                        }
                        // Only paths that resolve to an existing file are added to the grid.
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                            addImage(filePath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void onNoDataLoaded() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Validation order: broad type first, then type and small type only when their flags say
        // they exist, then a non-empty explanation.
        if (v.getId() == com.veldafen.cluedisposelib.R.id.tv_submit) {
            ClueDisposeInfo info = null;
            String explain = explainView.getText();
            if (TextUtils.isEmpty(broadTypeKey)) {
                showToast(R.string.clue_broad_type_tip);
            } else if (hasTypes && TextUtils.isEmpty(typeKey)) {
                showToast(R.string.clue_type_tip);
            } else if (hasMiniTypes && TextUtils.isEmpty(miniTypeKey)) {
                showToast(R.string.clue_mini_type_tip);
            } else if (!TextUtils.isEmpty(explain)) {
                info = new ClueDisposeInfo();
                info.setClueId(clueId);
                info.setResult(dealResult);
                info.setClueBroadType(broadTypeKey);
                info.setClueType(typeKey);
                info.setClueChildType(miniTypeKey);
                info.setRemark(explain);
                // Attachments are taken from the grid at submit time, so the last add or remove is
                // what gets sent.
                info.setFilePaths(imageGrid.getFilePaths());
            } else {
                showToast(com.veldafen.cluedisposelib.R.string.clue_dispose_result_explain_tip);
            }
            uploadRecord(new CollectRecordBuilder(this).buildClueDisposeRecord(info));
        }
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // The screen closes only when isRecordUploaded reports true.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events go to the base class handler.
        handleTextEvent(event);
    }

}
