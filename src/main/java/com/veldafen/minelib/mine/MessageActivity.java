/*
 * Shows the user's score messages in a paged list that has a multi-select mode. Outside that mode,
 * tapping a message marks it read through the presenter and locally. Inside the mode, taps toggle
 * checks, the menu item toggles select-all, and a footer bar either marks the checked messages
 * read or deletes them. For those two actions, collectSelectedIds updates the local data first,
 * then the joined ids go to the presenter and the mode is exited. multiSelectMode and allSelected
 * together set the menu title in onPrepareOptionsMenu.
 */
package com.veldafen.minelib.mine;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.ScoreInfo;
import com.veldafen.minelib.mine.adapter.MessageAdapter;
import com.veldafen.minelib.mine.contract.ScoreListContract;
import com.veldafen.minelib.mine.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/MessageActivity")
public class MessageActivity extends BaseListActivity implements ScoreListContract.ScoreListView {

    private LinearLayout expandLayout;

    /**
     * When true, the adapter is in edit mode and the footer bar is visible; toggleMultiSelectMode
     * keeps all of these in step.
     */
    private boolean multiSelectMode = false;

    /**
     * True only while every loaded item is checked. It is recomputed on each tap in multi-select
     * mode and cleared by collectSelectedIds.
     */
    private boolean allSelected = false;

    @Override
    public void onBackPressed() {
        // Back leaves multi-select mode first; only a second press leaves the page.
        if (multiSelectMode) {
            toggleMultiSelectMode();
            return;
        }
        super.onBackPressed();
    }

    private void toggleMultiSelectMode() {
        multiSelectMode = !multiSelectMode;
        ((MessageAdapter) adapter).setEditMode(multiSelectMode);
        expandLayout.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
        // Redraws the menu so its title matches the new mode.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mul_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_mul_select) {
            // The first tap only enters the mode. Later taps flip allSelected and apply it to
            // every item, so with allSelected false a tap checks all items and the title becomes
            // unselected_all.
            if (!multiSelectMode) {
                toggleMultiSelectMode();
            } else {
                allSelected = !allSelected;
                for (ScoreInfo info : (List<ScoreInfo>) adapter.getData()) {
                    info.setCheck(allSelected);
                }
                adapter.notifyDataSetChanged();
            }
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //多选模式下，全部选中时显示“取消全选”，否则显示“全选”
        String text = getString(multiSelectMode?(allSelected?R.string.unselected_all:R.string.selected_all): R.string.mul_select);
        menu.findItem(R.id.menu_mul_select).setTitle(text);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_read) {//设置已读
            // Local state changes before the request is sent: checked items are marked read, then
            // the mode is exited straight after markRead is called.
            String scoreIds = collectSelectedIds(true);
            if (TextUtils.isEmpty(scoreIds)) {
                showToast("请选择设置已读的消息");
                return;
            }
            ((ScoreListContract.ScoreListPresenter) presenter).markRead(scoreIds);
            toggleMultiSelectMode();
            return;
        }
        if (id == R.id.tv_delete) {
            // Checked items are removed from the adapter data before deleteScore is sent.
            String scoreIds = collectSelectedIds(false);
            if (TextUtils.isEmpty(scoreIds)) {
                showToast("请选择要删除的消息");
                return;
            }
            ((ScoreListContract.ScoreListPresenter) presenter).deleteScore(scoreIds);
            toggleMultiSelectMode();
        }
    }

    @Override
    public final void loadData(int pageNum, int pageSize) {
        ((ScoreListContract.ScoreListPresenter) presenter).loadScores(pageNum, pageSize);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter baseQuickAdapter, int position) {
        super.onAdapterItem(baseQuickAdapter, position);
        ScoreInfo info = (ScoreInfo) baseQuickAdapter.getItem(position);
        if (multiSelectMode) {
            info.setCheck(!info.isCheck());
            // Recomputed from scratch each time, so a single unchecked item keeps the title at
            // selected_all.
            allSelected = true;
            for (ScoreInfo sinfo : (List<ScoreInfo>) adapter.getData()) {
                if (!sinfo.isCheck()) {
                    allSelected = false;
                    break;
                }
            }
            invalidateOptionsMenu();
        } else {
            ((ScoreListContract.ScoreListPresenter) presenter).markRead(String.valueOf(info.getId()));
            // The local read flag is set right away, and notifyItemChanged below redraws the row.
            info.setIsRead(1);
        }
        baseQuickAdapter.notifyItemChanged(position);
    }

    /**
     * With sign true, checked items are marked read locally; with false, they are removed from the
     * adapter data. Ids are joined with "|", so ids 3 and 7 give "3|7". Returns "" if nothing is
     * checked, and clears every check and allSelected.
     */
    private String collectSelectedIds(boolean sign) {
        StringBuffer sb = new StringBuffer();
        List<ScoreInfo> tempList = new ArrayList<>();
        List<ScoreInfo> data = adapter.getData();
        for (ScoreInfo info : data) {
            if (info.isCheck()) {
                if (sign) {
                    info.setIsRead(1);
                } else {
                    tempList.add(info);
                }
                sb.append(info.getId()).append("|");
                info.setCheck(false);
            }
        }
        allSelected = false;
        if (!sign) {
            data.removeAll(tempList);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        adapter.notifyDataSetChanged();
        return sb.toString();
    }

    @Override
    public final void showScores(List<ScoreInfo> list) {
        recycleView.setData(list);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public final void initData() {
        // The footer layout is added first; the expand bar and the read and delete buttons are
        // looked up only after that.
        addFooterView(R.layout.activity_message);
        bindAdapter(new MessageAdapter(this));
        expandLayout = (LinearLayout) findViewById(R.id.layout_message_expand);
        findViewById(R.id.tv_read).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }
}
