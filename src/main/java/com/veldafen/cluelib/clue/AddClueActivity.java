/*
 * A clue report form on BaseUploadActivity. The clue type is picked through a three-level cascade
 * in which each level's options are the children of the choice above it. The broad-type list is
 * asked from the presenter on the first tap and then kept. Photos come from a routed camera screen
 * and go into the grid. Submit validates the form into a ClueInfo, packs it as a collect record
 * and uploads it. A CollectRecordEvent for an uploaded record then resets the form or closes the
 * screen. Subclasses add views to contentLayout and override isUnLimitTime and getSubTaskId.
 */
package com.veldafen.cluelib.clue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.clue.contract.ClueTypeContract;
import com.veldafen.cluelib.clue.presenter.ClueTypePresenterImpl;
import com.veldafen.cluelib.components.inject.ClueDagger;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.ClueInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索举报：主题、线索类型（大类、类型、小类）、描述、当前位置和现场照片，经上传库提交。
 * 提交成功后清空表单以便再报一条；不限时的（任务中的）举报则关闭页面。
 */
@Route(path = "/clue/AddClueActivity")
public class AddClueActivity extends BaseUploadActivity implements ClueTypeContract.ClueTypeView {

    /**
     * Request code of the photo screen, matched again in onActivityResult.
     */
    private final int requestPhoto = 0x110;

    /**
     * 表单的容器，子类在其中加入自己的视图
     */
    public LinearLayout contentLayout;

    private LinearView subjectView, broadTypeView, typeView, miniTypeView, describeView, addressView;
    private GridImageView gridImageView;

    private List<ClueTypeInfo> broadTypes;
    private List<ClueTypeInfo> types;
    private List<ClueTypeInfo> miniTypes;
    private ClueTypeInfo broadType, type, miniType;

    /**
     * 不限时的举报（任务中）提交后关闭页面，否则清空表单
     */
    public boolean isUnLimitTime() {
        return false;
    }

    /**
     * 所属子任务，0为非任务中的举报
     */
    public int getSubTaskId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClueDagger.getDaggerComponent().inject(this);
        setContentView(R.layout.activity_add_clue);

        contentLayout = findViewById(R.id.layout_content);
        subjectView = findViewById(R.id.linear_subject);
        broadTypeView = findViewById(R.id.linear_broad_type);
        typeView = findViewById(R.id.linear_type);
        miniTypeView = findViewById(R.id.linear_mini_type);
        describeView = findViewById(R.id.linear_describe);
        addressView = findViewById(R.id.linear_address);
        gridImageView = findViewById(R.id.mGridImageView);

        // Each type row reports its taps to this activity.
        broadTypeView.setLinearClickListener(this);
        typeView.setLinearClickListener(this);
        miniTypeView.setLinearClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        gridImageView.setOnAddItemClickListener(() -> {
            // the last grid item is the add button
            if (gridImageView.getCount() - 1 >= 5) {
                showToast(R.string.clue_dispose_file_count_over_tip);
                return;
            }
            // The millisecond timestamp gives each shot its own file name, so a new photo does not
            // overwrite an earlier one.
            String filePath = ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
            ARouter.getInstance().build("/media/ImageTakeActivity").withString("filePath", filePath)
                    .navigation(AddClueActivity.this, requestPhoto);
        });
        // Filled in at creation and again on every reset, so each report shows the location
        // current at that time.
        showAddress();
    }

    /**
     * 举报地点取最近一次定位
     */
    private void showAddress() {
        String address = ImageLoader.getAddress();
        addressView.setText(TextUtils.isEmpty(address) ? getString(R.string.address_empty) : address);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ClueTypePresenterImpl();
    }

    @Override
    public void showClueTypes(List<ClueTypeInfo> clueTypeInfos) {
        // A failed or empty answer leaves broadTypes null, so the next tap asks again.
        if (clueTypeInfos != null && !clueTypeInfos.isEmpty()) {
            broadTypes = clueTypeInfos;
            // Opens the picker as soon as the list arrives, so one tap both loads the list and
            // picks from it.
            showTypePicker(broadTypeView);
        }
    }

    @Override
    public void onFormStart(int id) {
        super.onFormStart(id);
        if (id == R.id.linear_broad_type) {
            // A null cache means the list was never loaded or the last answer was empty.
            if (broadTypes == null) {
                ((ClueTypeContract.ClueTypePresenter) presenter).loadClueTypes();
            } else {
                showTypePicker(broadTypeView);
            }
        } else if (id == R.id.linear_type) {
            if (broadType == null) {
                showToast(R.string.clue_broad_type_tip);
            } else {
                showTypePicker(typeView);
            }
        } else if (id == R.id.linear_mini_type) {
            if (type == null) {
                // The tip names the highest level still unchosen: without a broad type, the
                // broad-type tip shows first.
                showToast(broadType == null ? R.string.clue_broad_type_tip : R.string.clue_type_tip);
            } else {
                showTypePicker(miniTypeView);
            }
        }
    }

    /**
     * Picks one level of the cascade; a choice clears the levels below it, and a level with no
     * children is hidden and not required.
     */
    private void showTypePicker(LinearView level) {
        // The list is captured for the dialog callback, so the chosen index maps into the same
        // list that was shown.
        final List<ClueTypeInfo> options = level == broadTypeView ? broadTypes : level == typeView ? types : miniTypes;
        ArrayList<String> names = new ArrayList<>();
        for (ClueTypeInfo info : options) {
            names.add(info.getValue());
        }
        DialogUtils.showListDialog(this, names, position -> {
            ClueTypeInfo info = options.get(position);
            level.setText(info.getValue());
            // The mini type is the last level and has nothing below it to clear.
            if (level == miniTypeView) {
                miniType = info;
                return;
            }
            LinearView next = level == broadTypeView ? typeView : miniTypeView;
            // A new broad type discards the old type and mini type, and miniTypeView stays hidden
            // until a type with children is chosen.
            if (level == broadTypeView) {
                broadType = info;
                type = null;
                types = info.getChildren();
                typeView.setText("");
                miniTypeView.setVisibility(View.GONE);
            } else {
                type = info;
                miniTypes = info.getChildren();
            }
            miniType = null;
            miniTypeView.setText("");
            // E.g. a broad type without children hides typeView, and buildClue then skips the type
            // check because that row is not VISIBLE.
            boolean hasChildren = info.getChildren() != null && !info.getChildren().isEmpty();
            next.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
            if (hasChildren) {
                // Opens the next level's picker right away, so one tap can walk down the whole
                // cascade.
                showTypePicker(next);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without a data Uri, adds nothing.
        if (requestCode == requestPhoto && resultCode == RESULT_OK && data != null && data.getData() != null) {
            gridImageView.addItem(new ThumbInfo(data.getData().getPath()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            uploadRecord(new CollectRecordBuilder(this).buildClueRecord(buildClue()));
        }
    }

    /**
     * The clue the form describes, or null (with a tip) while a required field is empty.
     */
    private ClueInfo buildClue() {
        // The checks run in form order and stop at the first gap, so each tap shows only one tip.
        if (TextUtils.isEmpty(subjectView.getText())) {
            showToast(R.string.clue_subject_tip);
        } else if (broadType == null) {
            showToast(R.string.clue_broad_type_tip);
        } else if (typeView.getVisibility() == View.VISIBLE && type == null) {
            showToast(R.string.clue_type_tip);
        } else if (miniTypeView.getVisibility() == View.VISIBLE && miniType == null) {
            showToast(R.string.clue_mini_type_tip);
        } else if (TextUtils.isEmpty(describeView.getText())) {
            showToast(R.string.clue_describe_tip);
        } else {
            ClueInfo info = new ClueInfo();
            info.setTitle(subjectView.getText());
            info.setClueBroadType(broadType.getKey());
            info.setClueBroadTypeName(broadType.getValue());
            // type and miniType stay null when their rows were hidden for lack of children, and
            // those fields are then left unset.
            if (type != null) {
                info.setClueType(type.getKey());
                info.setClueTypeName(type.getValue());
            }
            if (miniType != null) {
                info.setClueMiniType(miniType.getKey());
                info.setClueMiniTypeName(miniType.getValue());
            }
            info.setSummary(describeView.getText());
            // Area and address both take the last located address, and gps is written as
            // "longitude,latitude", longitude first.
            info.setAreaName(ImageLoader.getAddress());
            info.setAddress(ImageLoader.getAddress());
            info.setGps(ImageLoader.getLongitude() + "," + ImageLoader.getLatitude());
            info.setFilePaths(gridImageView.getFilePaths());
            info.setSubTaskId(getSubTaskId());
            return info;
        }
        return null;
    }

    private void resetForm() {
        subjectView.setText("");
        describeView.setText("");
        broadTypeView.setText("");
        typeView.setText("");
        miniTypeView.setText("");
        // Both rows show again because the next broad-type choice decides afresh whether they are
        // needed; broadTypes stays cached, so the next report needs no reload.
        typeView.setVisibility(View.VISIBLE);
        miniTypeView.setVisibility(View.VISIBLE);
        broadType = type = miniType = null;
        gridImageView.clearItems();
        showAddress();
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        if (isRecordUploaded(event)) {
            // finish and return skip the reset, since this form is not shown again.
            if (isUnLimitTime()) {
                finish();
                return;
            }
            resetForm();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Hands the event to the inherited handleTextEvent unchanged.
        handleTextEvent(event);
    }
}
