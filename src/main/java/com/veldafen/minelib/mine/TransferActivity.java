/*
 * Lists the current user's stored collect records that have files attached, read page by page from
 * the greenDAO CollectRecordBean table and oldest first by saveTime. The DaoHelper and EventBus
 * fields are filled by MineDagger in initData, which must come before registering for events. Tag
 * events redraw the matching row. Tapping a row offers a delete that removes the upload task, the
 * database record and the list entry.
 */
package com.veldafen.minelib.mine;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.event.TagEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.CollectRecordBeanDao;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.minelib.R;
import com.veldafen.minelib.components.inject.MineDagger;
import com.veldafen.minelib.mine.adapter.TransferAdapter;
import com.veldafen.uploadlib.network.callback.UploadManager;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/mine/TransferActivity")
public class TransferActivity extends BaseListActivity {

    /**
     * Both fields are set by MineDagger injection in initData and are null before it runs.
     */
    public DaoHelper dbManager;
    public EventBus eventBusManager;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData(int page, int pageSize) {
        QueryBuilder<CollectRecordBean> builder = dbManager.daoSession.getCollectRecordBeanDao().queryBuilder();
        AccountInfo account = ImageLoader.getAccountInfo();
        // Without a known username the query is not narrowed to one user and returns records of
        // every user.
        if (account != null && !TextUtils.isEmpty(account.getUsername())) {
            builder.where(CollectRecordBeanDao.Properties.user.eq(account.getUsername()));
        }
        // PropertyCondition appends the raw SQL " IS NOT NULL" after the filepaths column.
        // Together with the next line, this keeps only records whose filepaths is neither null nor
        // empty.
        builder.where(new WhereCondition.PropertyCondition(CollectRecordBeanDao.Properties.filepaths, " IS NOT NULL"));
        builder.where(CollectRecordBeanDao.Properties.filepaths.notEq(""));
        StringBuilder notInBuilder = new StringBuilder(" NOT IN (");
        // This yields " NOT IN (?,?,?)" with four placeholders, bound to collect types 16–19. The
        // placeholder count must match the length of the value array.
        SqlUtils.appendPlaceholders(notInBuilder, 4).append(')');
        builder.where(new WhereCondition.PropertyCondition(CollectRecordBeanDao.Properties.collectType, notInBuilder.toString(),
                new Object[]{16, 17, 18, 19}));
        // whereOr groups these two role tests in parentheses, and the group is ANDed with the
        // earlier conditions.
        builder.whereOr(CollectRecordBeanDao.Properties.recordRole.eq(Integer.valueOf(CollectRecordBean.RecordRole.NORMAL - 1)),
                CollectRecordBeanDao.Properties.recordRole.eq(Integer.valueOf(CollectRecordBean.RecordRole.TASK - 1)));
        //日期排序
        builder.orderAsc(new Property[]{CollectRecordBeanDao.Properties.saveTime});
        // Pages start at 1, so page 1 reads from offset 0, and page 3 with pageSize 20 skips 40
        // rows and reads rows 41–60.
        builder.offset((page - 1) * pageSize).limit(pageSize);
        List<CollectRecordBean> list = builder.build().list();
        recycleView.setData(list);
    }

    @Override
    public void initData() {
        MineDagger.getDaggerComponent().inject(this);
        eventBusManager.register(this);
        bindAdapter(new TransferAdapter(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBusManager.unregister(this);
    }

    @Subscribe
    public void onEvent(TagEvent event) {
        // The tag is the key handed to dbManager.queryRecord. Events without one are ignored.
        if (event == null || TextUtils.isEmpty(event.tag)) {
            return;
        }
        CollectRecordBean collectRecordBean = dbManager.queryRecord(event.tag);
        int pos = -1;
        List<CollectRecordBean> collectRecordBeans = adapter.getData();
        // Rows are matched by filepaths rather than by identity, and only the first loaded row
        // with equal paths is redrawn. Records not on a loaded page are ignored.
        for (int i = 0; i < collectRecordBeans.size(); i++) {
            CollectRecordBean item = collectRecordBeans.get(i);
            if (collectRecordBean.getFilepaths().equals(item.getFilepaths())) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            return;
        }
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void onAdapterItem(BaseQuickAdapter adapter, final int position) {
        // position is captured as final because the dialog callback removes that index later.
        CollectRecordBean collectRecordBean = (CollectRecordBean) this.adapter.getItem(position);
        final CollectRecordBean item = collectRecordBean;
        String[] items = new String[]{getString(R.string.dialog_delete)};
        DialogUtils.showStringArrayDialog(this, items, new OptionDialog.ListDialogListener() {
            @Override
            public void onItemSelected(int which) {
                // The upload task is removed before the record is deleted, then the list entry is
                // dropped and the whole list is redrawn.
                UploadManager.getInstance().removeTask(item);
                dbManager.deleteRecord(item);
                TransferActivity.this.adapter.getData().remove(position);
                TransferActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
