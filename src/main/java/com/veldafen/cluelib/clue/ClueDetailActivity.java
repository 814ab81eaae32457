package com.veldafen.cluelib.clue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.clue.contract.ClueDetailContract;
import com.veldafen.cluelib.clue.presenter.ClueDetailPresenterImpl;
import com.veldafen.cluelib.components.inject.ClueDagger;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索详情（举报人看）：线索的内容、状态和附件；可对线索补充反馈。
 */
@Route(path = "/clue/ClueDetailActivity")
public class ClueDetailActivity extends BaseActivity implements ClueDetailContract.ClueDetailView {

    /**
     * 详情的容器，子类在其中加入自己的视图
     */
    public LinearLayout contentLayout;

    private int clueId;

    private LinearView subjectView, numberView, broadTypeView, typeView, miniTypeView, describeView, addressView, timeView;
    private GridImageView gridImageView;

    /**
     * Subclasses return true to show the clue getPresetCollectId() names instead of the "clueId"
     * extra.
     */
    public boolean isCollectIdPreset() {
        return false;
    }

    public int getPresetCollectId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClueDagger.getDaggerComponent().inject(this);
        setContentView(R.layout.activity_clue_detail);
        clueId = getIntent().getIntExtra("clueId", 0);

        contentLayout = findViewById(R.id.layout_content);
        subjectView = findViewById(R.id.linear_subject);
        numberView = findViewById(R.id.linear_number);
        broadTypeView = findViewById(R.id.linear_broad_type);
        typeView = findViewById(R.id.linear_type);
        miniTypeView = findViewById(R.id.linear_mini_type);
        describeView = findViewById(R.id.linear_describe);
        addressView = findViewById(R.id.linear_address);
        timeView = findViewById(R.id.linear_time);
        gridImageView = findViewById(R.id.mGridImageView);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded here rather than in onCreate: subclasses set their preset id after super.onCreate.
        ((ClueDetailContract.ClueDetailPresenter) presenter).loadClueDetail(getClueId());
    }

    private int getClueId() {
        return isCollectIdPreset() ? getPresetCollectId() : clueId;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ClueDetailPresenterImpl();
    }

    @Override
    public void showClueDetail(ClueDetailInfo info) {
        if (info == null || info.getClue() == null) {
            return;
        }
        ClueInfo clue = info.getClue();
        subjectView.setText(clue.getTitle());
        subjectView.setRightText(clue.getStatusInReport(this));
        numberView.setText(clue.getClueCode());
        broadTypeView.setText(TextUtils.isEmpty(clue.getClueBroadTypeName()) ? getString(R.string.empty_type) : clue.getClueBroadTypeName());
        typeView.setContent(clue.getClueTypeName(), true);
        miniTypeView.setContent(clue.getClueMiniTypeName(), true);
        describeView.setText(clue.getSummary());
        addressView.setText(TextUtils.isEmpty(clue.getAreaName()) ? getString(R.string.address_empty) : clue.getAreaName());
        timeView.setText(clue.getCreateTimeStr());
        List<ThumbInfo> thumbs = new ArrayList<>();
        if (info.getFile_model_list() != null) {
            for (FileModel file : info.getFile_model_list()) {
                thumbs.add(new ThumbInfo(file));
            }
        }
        // Every resume reloads the detail, so the grid is cleared first.
        gridImageView.clearItems();
        gridImageView.addItems(thumbs);
        gridImageView.setVisibility(thumbs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_feedback) {
            ARouter.getInstance().build("/clue/ClueFeedbackActivity").withInt("clueId", getClueId()).navigation();
        }
    }
}
