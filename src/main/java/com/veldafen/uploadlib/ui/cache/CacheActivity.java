/*
 * Draft box: lists this user's drafts of one collect type, newest first, with an edit mode in
 * which selected drafts are deleted or turned into normal records queued for upload. Every change
 * ends in loadRecords, which queries the table again and leaves edit mode, so the list, the
 * selection and the bottom actions are rebuilt together. onEvent decides whether delete and upload
 * are enabled; it is called from setEditMode and select all as well as through its subscription.
 */
package com.veldafen.uploadlib.ui.cache;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.CollectRecordBeanDao;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.uploadlib.components.options.UploadOptions;
import com.veldafen.uploadlib.service.UploadService;
import com.veldafen.uploadlib.ui.cache.adapter.CollectCacheAdapter;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 草稿箱：列出一种采集类型保存的草稿（车辆0、任务5、人员7），点开查看，编辑模式下可选中删除或上传
 */
@Route(path = "/upload/CacheActivity")
public class CacheActivity extends BaseActivity {

    /**
     * 草稿的采集类型，来自extra "collectType"
     */
    public int collectType;

    public EventBus bus;
    public DaoHelper daoHelper;

    private CollectCacheAdapter adapter;
    private View optionsLayout;
    private TextView deleteView;
    private TextView uploadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No line here assigns daoHelper, so loadRecords relies on this injection having set it.
        UploadDagger.getDaggerComponent().inject(this);
        // The default 0 is the car type, the first branch of open.
        collectType = getIntent().getIntExtra("collectType", 0);
        setContentView(R.layout.activity_collect_cache);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectCacheAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // In edit mode a tap does not open the draft.
                if (!adapter.editMode) {
                    open((CollectRecordBean) adapter.getItem(position));
                }
            }
        });
        optionsLayout = findViewById(R.id.layout_options);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        uploadView = findViewById(R.id.tv_upload);
        uploadView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the list matches the table after returning from a screen
        // opened by open.
        loadRecords();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 本用户该类型的草稿，新的在前
     */
    private void loadRecords() {
        QueryBuilder<CollectRecordBean> builder = daoHelper.daoSession.getCollectRecordBeanDao().queryBuilder()
                .where(CollectRecordBeanDao.Properties.collectType.eq(collectType),
                        CollectRecordBeanDao.Properties.recordRole.eq(CollectRecordBean.RecordRole.CACHE - 1));
        AccountInfo account = ImageLoader.getAccountInfo();
        // Without a signed-in user name the user filter is skipped and drafts of every user of
        // this type are listed.
        if (account != null && !TextUtils.isEmpty(account.getUsername())) {
            builder.where(CollectRecordBeanDao.Properties.user.eq(account.getUsername()));
        }
        adapter.setNewData(builder.orderDesc(CollectRecordBeanDao.Properties.saveTime).list());
        // Every reload leaves edit mode and clears the selection.
        setEditMode(false);
    }

    /**
     * 打开草稿：车辆、人员进详情页，任务回到发布页继续编辑
     */
    private void open(CollectRecordBean record) {
        // Types other than 0, 7 and 5 open nothing.
        if (collectType == 0) {
            ARouter.getInstance().build("/car/CarDetailActivity").withParcelable("mCollectRecordBean", record).navigation();
        } else if (collectType == 7) {
            ARouter.getInstance().build("/person/PersonCollectDetailActivity").withParcelable("mCollectRecordBean", record).navigation();
        } else if (collectType == 5) {
            ARouter.getInstance().build("/task/AddTaskActivity").withInt("mType", 1).withParcelable("mCacheBean", record).navigation();
        }
    }

    private void setEditMode(boolean editMode) {
        // The selection is cleared both on entering and on leaving edit mode.
        adapter.selectAll(false);
        adapter.editMode = editMode;
        adapter.notifyDataSetChanged();
        optionsLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // With the selection now empty this disables delete and upload; invalidateOptionsMenu then
        // makes onCreateOptionsMenu retitle the edit item.
        onEvent(new UploadOptions(false));
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cache, menu);
        // The item reads cancel while in edit mode and edit otherwise.
        menu.findItem(R.id.menu_edit).setTitle(adapter.editMode ? R.string.cache_edit_cancel : R.string.cache_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            setEditMode(!adapter.editMode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            adapter.selectAll(true);
            // true enables the actions at once, without looking at the selection.
            onEvent(new UploadOptions(true));
        } else if (id == R.id.tv_delete) {
            // Each selected draft is deleted, then the reload rebuilds the list and leaves edit
            // mode.
            for (CollectRecordBean record : adapter.getSelectedRecords()) {
                daoHelper.deleteRecord(record);
            }
            loadRecords();
        } else if (id == R.id.tv_upload) {
            // 选中的草稿转为普通记录，进入传输列表后台上传
            for (CollectRecordBean record : adapter.getSelectedRecords()) {
                // Same role, state and progress values as BaseUploadActivity.uploadRecord; after
                // the reload these records no longer match the draft query and drop out of the
                // list.
                record.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
                record.setUploadReportState(6);
                record.setCurrentSize(0);
                daoHelper.saveRecord(record);
            }
            startService(new android.content.Intent(this, UploadService.class));
            showToast(R.string.upload_added);
            loadRecords();
        }
    }

    /**
     * 选中项变化：有选中时才能删除、上传
     */
    @Subscribe
    public void onEvent(UploadOptions options) {
        // Example: select all passes true, so both actions are enabled; setEditMode passes false
        // right after clearing the selection, so both are disabled.
        boolean enabled = options.isEnabled() || !adapter.getSelectedRecords().isEmpty();
        deleteView.setEnabled(enabled);
        uploadView.setEnabled(enabled);
    }
}
