/*
 * Builds a notice from the type chosen out of the presenter's list, the title, the content, the
 * receivers returned by the picker screen, and images added to the grid. publish() checks the
 * fields in a fixed order and hands a NoticeInfo to CollectRecordBuilder and uploadRecord. The
 * screen stays open until a CollectRecordEvent passes isRecordUploaded. Receiver and attachment
 * results arrive through onActivityResult under their own request codes. TextEvents are passed to
 * the base class.
 */
package com.veldafen.noticelib.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.components.inject.NoticeDagger;
import com.veldafen.noticelib.notice.contract.TypeContract;
import com.veldafen.noticelib.notice.presenter.NoticeTypePresenter;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布公告：类型、标题、内容、接收人和附件，经上传库提交；提交成功后关闭。
 */
@Route(path = "/notice/AddNoticeActivity")
public class AddNoticeActivity extends BaseUploadActivity implements TypeContract.TypeView {

    /**
     * The two request codes must differ so onActivityResult can tell the receiver picker's result
     * from the image picker's.
     */
    private static final int REQUEST_RECEIVER = 0x120;
    private static final int REQUEST_ATTACHMENT = 0x121;

    private TextView typeView, receiverView;
    private EditText titleView, contentView;
    private GridImageView attachmentView;

    /**
     * Filled only by showTypes. Until the types load, the type dialog has no options.
     */
    private List<ConstantInfo> types = new ArrayList<>();
    /**
     * The cfgValue of the chosen type. While it is empty, publish stops at the type hint.
     */
    private String infType;
    private String receiverUser;
    private boolean isCustom;
    /**
     * Null until the first receiver result. It is handed back so the picker opens on the previous
     * choice.
     */
    private ArrayList<TreeNode> receiverNodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before loadTypes is called below.
        NoticeDagger.getDaggerComponent().inject(this);
        setContentView(R.layout.activity_add_notice);

        typeView = findViewById(R.id.tv_notice_type);
        titleView = findViewById(R.id.ed_notice_title);
        contentView = findViewById(R.id.ed_notice_content);
        receiverView = findViewById(R.id.tv_receiver);
        attachmentView = findViewById(R.id.mGridImageView);
        attachmentView.setMode(1);
        attachmentView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                MediaPickUtils.pickImage(AddNoticeActivity.this, REQUEST_ATTACHMENT);
            }
        });
        // This activity is the click listener for all three views, and onClick sends every click
        // through super first.
        typeView.setOnClickListener(this);
        receiverView.setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);

        ((TypeContract.TypePresenter) presenter).loadTypes();
    }

    @Override
    public BasePresenter createPresenter() {
        return new NoticeTypePresenter();
    }

    @Override
    public void showTypes(List<ConstantInfo> constants) {
        // Replaces the list rather than appending to it. A null list leaves it empty.
        types.clear();
        if (constants != null) {
            types.addAll(constants);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_notice_type) {
            // names runs parallel to types, so the dialog's index maps straight back to a
            // ConstantInfo.
            String[] names = new String[types.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = types.get(i).getCfgText();
            }
            DialogUtils.showStringArrayDialog(this, names, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int which) {
                    infType = types.get(which).getCfgValue();
                    typeView.setText(types.get(which).getCfgText());
                }
            });
        } else if (id == R.id.tv_receiver) {
            // The picker opens on the tab and nodes chosen last time.
            ARouter.getInstance().build("/notice/PickNoticeReceiverActivity")
                    .withBoolean("isCustom", isCustom)
                    .withParcelableArrayList("receiverNodes", receiverNodes)
                    .navigation(this, REQUEST_RECEIVER);
        } else if (id == R.id.btn_publish) {
            publish();
        }
    }

    private void publish() {
        // Both fields are trimmed, so whitespace-only input counts as empty.
        String title = titleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        // Only the first missing field's hint is shown. With title and content both empty, the
        // user sees only the title hint.
        if (TextUtils.isEmpty(infType)) {
            showToast(R.string.add_notice_type_hint);
        } else if (TextUtils.isEmpty(title)) {
            showToast(R.string.add_notice_title_hint);
        } else if (TextUtils.isEmpty(content)) {
            showToast(R.string.add_notice_content_hint);
        } else if (TextUtils.isEmpty(receiverUser)) {
            showToast(R.string.add_notice_receiver_hint);
        } else {
            NoticeInfo info = new NoticeInfo();
            info.setInfType(infType);
            info.setTitle(title);
            info.setSummary(content);
            info.setReceiverUser(receiverUser);
            info.setFilePaths(attachmentView.getFilePaths());
            // The upload runs through the upload library. This screen only closes when the
            // matching CollectRecordEvent arrives.
            uploadRecord(new CollectRecordBuilder(this).buildNoticeRecord(info));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing, so the earlier receivers and
        // attachments stay.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_RECEIVER) {
            receiverUser = data.getStringExtra("receiverUser");
            isCustom = data.getBooleanExtra("isCustom", false);
            // Saved so the next picker launch can restore the selection.
            receiverNodes = data.getParcelableArrayListExtra("receiverNodes");
            // The returned count is formatted into the label, and a missing count shows as 0.
            receiverView.setText(getString(R.string.add_notice_receiver_count, data.getIntExtra("receiverCount", 0)));
        } else if (requestCode == REQUEST_ATTACHMENT && data.getData() != null) {
            Uri uri = data.getData();
            // A file uri gives its path directly. Any other uri is resolved through
            // FileUtils.getDataPath. A path that is null or points to no existing file is silently
            // skipped.
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : FileUtils.getDataPath(this, uri, null, null);
            if (path != null && new File(path).exists()) {
                attachmentView.addItem(new ThumbInfo(path));
            }
        }
    }

    /**
     * The screen closes once its record has been published.
     */
    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // Only an event that isRecordUploaded accepts closes the screen; every other upload event
        // leaves it open.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events are handled entirely by the base upload activity.
        handleTextEvent(event);
    }
}
