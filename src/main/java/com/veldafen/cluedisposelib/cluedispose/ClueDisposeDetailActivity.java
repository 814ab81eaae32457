/*
 * Shows a read-only clue detail and links to its follow-up screens. The presenter loads the detail
 * on every onResume, and showClueDetail fills the form rows and the attachment grid. It also shows
 * the dispatch and dispose buttons according to the permission flags and handled flag in that
 * detail. Tapping the address opens a map only when both GPS and area name are known. Each button
 * opens its target screen with the same clueId.
 */
package com.veldafen.cluedisposelib.cluedispose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.cluedisposelib.R;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueDetailContract;
import com.veldafen.cluedisposelib.cluedispose.presenter.ClueDetailPresenter;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索处置详情页面
 *
 */
@Route(path = "/cluedispose/ClueDisposeDetailActivity")
public class ClueDisposeDetailActivity extends BaseActivity
        implements ClueDetailContract.ClueDetailView {

    @Autowired
    public int clueId;

    private LinearView subjectView;

    private LinearView numberView;

    private LinearView broadTypeView;

    private LinearView typeView;

    private LinearView miniTypeView;

    private LinearView describeView;

    private LinearView addressView;

    private LinearView timeView;

    private LinearView reporterView;

    private GridImageView imageGrid;

    private TextView dispatchButton;

    private TextView disposeButton;

    /**
     * Saved from the latest detail so onFormEnd can open the map; both gps and areaName must be
     * non-empty for that.
     */
    private String gps;

    private String areaName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_dispose_detail);
        ARouter.getInstance().inject(this);

        subjectView = (LinearView) findViewById(R.id.linear_subject);
        numberView = (LinearView) findViewById(R.id.linear_number);
        broadTypeView = (LinearView) findViewById(R.id.linear_broad_type);
        typeView = (LinearView) findViewById(R.id.linear_type);
        miniTypeView = (LinearView) findViewById(R.id.linear_mini_type);
        describeView = (LinearView) findViewById(R.id.linear_describe);
        addressView = (LinearView) findViewById(R.id.linear_address);
        timeView = (LinearView) findViewById(R.id.linear_time);
        reporterView = (LinearView) findViewById(R.id.linear_reporter);
        imageGrid = (GridImageView) findViewById(R.id.mGridImageView);
        dispatchButton = (TextView) findViewById(R.id.tv_dispatch);
        disposeButton = (TextView) findViewById(R.id.tv_dispose);

        addressView.setLinearClickListener(this);
        dispatchButton.setOnClickListener(this);
        disposeButton.setOnClickListener(this);
        // Both buttons start hidden and only appear once showClueDetail finds the matching
        // permission.
        dispatchButton.setVisibility(View.GONE);
        disposeButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ClueDetailContract.ClueDetailPresenter) presenter).loadClueDetail(clueId);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ClueDetailPresenter();
    }

    @Override
    public final void showClueDetail(ClueDetailInfo info) {
        if (info != null) {
            ClueInfo clue = info.getClue();
            if (clue != null) {
                gps = clue.getGps();
                areaName = clue.getAreaName();
                subjectView.setText(clue.getTitle());
                subjectView.setRightText(clue.getStatusInDispose(this));
                numberView.setText(clue.getClueCode());
                broadTypeView.setText(clue.getClueBroadTypeName());
                // This method only ever makes the type rows visible and never hides them, so their
                // starting visibility comes from the layout; the small type row is only considered
                // when a type name exists.
                if (!TextUtils.isEmpty(clue.getClueTypeName())) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText(clue.getClueTypeName());
                    if (!TextUtils.isEmpty(clue.getClueMiniTypeName())) {
                        miniTypeView.setVisibility(View.VISIBLE);
                        miniTypeView.setText(clue.getClueMiniTypeName());
                    }
                }
                describeView.setText(TextUtils.isEmpty(clue.getSummary())
                        ? getString(R.string.summary_empty) : clue.getSummary());
                // The address counts only when both area name and GPS are present; otherwise the
                // "look map" hint is cleared so the row does not look tappable.
                if (TextUtils.isEmpty(clue.getAreaName()) || TextUtils.isEmpty(clue.getGps())) {
                    addressView.setText(getString(R.string.address_empty));
                    addressView.setRightText("");
                } else {
                    addressView.setText(clue.getAreaName());
                    addressView.setRightText(getString(R.string.look_map));
                }
                timeView.setText(clue.getCreateTimeStr());
                // Shown as name followed by the phone number in parentheses.
                reporterView.setText(clue.getRealname() + "(" + clue.getTelephone() + ")");
            }
            // Example: with hasAssign true and isDealed false, dispatch is shown; once the clue is
            // handled, both buttons are hidden.
            boolean canDispatch = info.isHasAssign() && !info.isDealed();
            boolean canDeal = info.isHasDealedPower() && !info.isDealed();

            dispatchButton.setVisibility(canDispatch ? View.VISIBLE : View.GONE);
            disposeButton.setVisibility(canDeal ? View.VISIBLE : View.GONE);
            List<FileModel> file_model_list = info.getFile_model_list();
            if (file_model_list != null && file_model_list.size() > 0) {
                List<ThumbInfo> thumbInfoList = new ArrayList<>();
                for (FileModel file : file_model_list) {
                    thumbInfoList.add(new ThumbInfo(file));
                }
                // Clearing first matters because each resume reloads the detail, and adding again
                // would duplicate the thumbnails.
                imageGrid.clearItems();
                imageGrid.addItems(thumbInfoList);
            } else {
                // With no files the grid is hidden, and nothing here shows it again on later
                // loads.
                imageGrid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFormEnd(int id) {
        super.onFormEnd(id);
        if (id == com.veldafen.cluelib.R.id.linear_address
                && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(gps)) {
            ARouter.getInstance().build("/map/MapActivity")
                    .withString("gps", gps)
                    .withString("address", areaName)
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both targets receive clueId under the "clueId" key, which is the key their injectors
        // read.
        if (v.getId() == R.id.tv_dispatch) {
            ARouter.getInstance().build("/cluedispose/ClueDispatchActivity")
                    .withInt("clueId", clueId)
                    .navigation();
        } else if (v.getId() == R.id.tv_dispose) {
            ARouter.getInstance().build("/cluedispose/ClueDisposeCheckActivity")
                    .withInt("clueId", clueId)
                    .navigation();
        }
    }

}
