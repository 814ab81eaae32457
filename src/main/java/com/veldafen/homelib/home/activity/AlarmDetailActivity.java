/*
 * Shows the details of one alarm. onCreate binds the views, lets ARouter fill id from the
 * launching intent, then passes that id to the presenter. showAlarm, the view callback, fills
 * type, time, content, address, feedback and media from an AlarmListBean.
 */
package com.veldafen.homelib.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.alarm.AlarmDeleteContract;
import com.veldafen.homelib.home.bean.AlarmListBean;
import com.veldafen.homelib.home.presenter.AlarmDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 警情详情
 */
@Route(path = "/home/AlarmDetailActivity")
public class AlarmDetailActivity extends BaseActivity implements AlarmDeleteContract.AlarmDeleteView {
    /**
     * Filled from the "id" extra during ARouter injection; it stays 0 if the extra is missing.
     */
    @Autowired
    public int id;
    private TextView typeText;
    private LinearView timeView;
    private LinearView contentView;
    private GridImageView mediaGrid;
    private LinearView addressView;
    private LinearView feedbackView;

    @Override
    public final BasePresenter createPresenter() {
        return new AlarmDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);
        typeText = findViewById(R.id.activity_alarm_detail_tv_type);
        timeView = findViewById(R.id.activity_alarm_detail_tv_alarm_time);
        contentView = findViewById(R.id.activity_alarm_detail_tv_content);
        mediaGrid = findViewById(R.id.activity_alarm_detail_media);
        addressView = findViewById(R.id.activity_alarm_detail_tv_address);
        feedbackView = findViewById(R.id.activity_alarm_detail_tv_feedback);
        // Injection must come before the presenter call below, or the call would receive the
        // default id of 0.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        ((AlarmDeleteContract.AlarmDeletePresenter) presenter).deleteAlarm(id);
    }

    @Override
    public final void showAlarm(AlarmListBean alarmListBean) {
        String type = alarmListBean.getType();
        if (!TextUtils.isEmpty(type)) {
            // Codes "10", "20" and "30" map to fast, normal and recording alarm. Any other code,
            // and a null or empty one, shows the unknown-type label.
            switch (type) {
                case "10":
                    typeText.setText("快捷报警");
                    break;
                case "20":
                    typeText.setText("普通报警");
                    break;
                case "30":
                    typeText.setText("录音报警");
                    break;
                default:
                    typeText.setText("未知类型");
                    break;
            }
        } else {
            typeText.setText("未知类型");
        }

        timeView.setText(alarmListBean.getTime());
        contentView.setText(alarmListBean.getContent());
        addressView.setText(alarmListBean.getCrimeAddress());
        // An empty remark falls back to a fixed message telling the user the alarm was submitted
        // and to keep their phone reachable.
        feedbackView.setText(TextUtils.isEmpty(alarmListBean.getRemark()) ? "警情已提交成功，请您保持电话畅通，工作人员将会第一时间和您核实情况并处置" : alarmListBean.getRemark());
        List<FileModel> fileModels = alarmListBean.getFileModelList();
        // Each FileModel becomes a ThumbInfo. The grid is cleared before adding, so a repeated
        // call does not duplicate items; a null or empty list hides the grid instead.
        if (fileModels != null && fileModels.size() > 0) {
            List<ThumbInfo> thumbInfos = new ArrayList<>();
            for (FileModel model : fileModels) {
                thumbInfos.add(new ThumbInfo(model));
            }
            mediaGrid.clearItems();
            mediaGrid.addItems(thumbInfos);
        } else {
            mediaGrid.setVisibility(View.GONE);
        }
    }
}
