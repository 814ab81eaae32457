/*
 * Hosts two filterable task lists in a pager: page 0 is the general task list, opened for received
 * tasks, and page 1 is the daily task list. A search box and four filter chips (category, state,
 * begin time, end time) send their values to whichever fragment viewPager reports as current, so
 * every filter path branches on getCurrentItem. Switching pages puts every chip label back to its
 * default and resets the filters of the page now shown. Users who pass the special-source role
 * check also get a footer button that opens the add-task screen.
 */
package com.veldafen.tasklib.task;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.baselib.widget.picker.DatePicker;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskCategoryInfo;
import com.veldafen.tasklib.popup.TaskCategoryPopup;
import com.veldafen.tasklib.task.fragment.DailyTaskListFragment;
import com.veldafen.tasklib.task.fragment.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/TaskActivity")
public class TaskActivity extends BasePagerActivity {
    /**
     * Built in initData. Its callbacks write the chosen label back onto categoryView and push the
     * category codes to the current fragment.
     */
    TaskCategoryPopup categoryPopup;
    /**
     * Offers nine task states, but a selection only reaches the daily list on page 1.
     */
    ConstantPopupMenu statePopup;

    /**
     * The chips are kept as fields so the popups, the page listener and TaskDatePickerCallback can
     * rewrite their labels. The begin and end time chips are package-visible for that callback.
     */
    SearchTypeView categoryView;
    SearchTypeView beginTimeView;

    SearchTypeView endTimeView;
    SearchTypeView stateView;
    /**
     * The fragments for page 0 and page 1. Both are created once in onAdapterReady and used by
     * every filter dispatch.
     */
    TaskListFragment taskListFragment;
    DailyTaskListFragment dailyTaskListFragment;


    @Override
    public final void onAdapterReady(FragmentListAdapter fragmentAdapter) {
        // The list order fixes the page indices: taskListFragment becomes item 0 and
        // dailyTaskListFragment item 1, which every getCurrentItem check below relies on. The task
        // list is opened with isPublish false and isReceive true.
        taskListFragment = (TaskListFragment) ARouter.getInstance().build("/task/TaskListFragment")
                .withBoolean("isPublish", false)
                .withBoolean("isReceive", true)
                .navigation();
        dailyTaskListFragment = (DailyTaskListFragment) ARouter.getInstance().build("/task/DailyTaskListFragment")
                .navigation();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(taskListFragment);
        fragmentList.add(dailyTaskListFragment);
        fragmentAdapter.setFragments(fragmentList);
    }

    @Override
    public final boolean isSearchTypeEnabled() {
        return true;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final String getSearchHint() {
        return getString(R.string.subject_empty_tip);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }


    @Override
    public final void onSearchTextChanged(String subject) {
        // The search text reaches only the visible page. The other fragment keeps the subject it
        // had before.
        if (viewPager.getCurrentItem() == 0) {
            taskListFragment.setSubject(subject);
        } else {
            dailyTaskListFragment.setSubject(subject);
        }
    }

    // 按开始时间过滤当前页的列表
    void filterBeginTime(String beginTime) {
        // Package-visible so TaskDatePickerCallback can call it. An empty string clears the
        // begin-time filter on the current page.
        if (viewPager.getCurrentItem() == 0) {
            taskListFragment.setBeginTime(beginTime);
        } else {
            dailyTaskListFragment.setBeginTime(beginTime);
        }
    }

    // 按结束时间过滤当前页的列表
    void filterEndTime(String endTime) {
        // Uses the same dispatch as filterBeginTime, for the upper bound. An empty string clears
        // it.
        if (viewPager.getCurrentItem() == 0) {
            taskListFragment.setEndTime(endTime);
        } else {
            dailyTaskListFragment.setEndTime(endTime);
        }
    }

    @Override
    public final void initData() {


        // The footer is inflated, and its publish button given a click listener, only for this
        // role. The tv_publish_task branch in onClick depends on that.
        if (UserRoles.isSpecialSourceUser(this)) {
            addFooterView(R.layout.activity_police_task);
            findViewById(R.id.tv_publish_task).setOnClickListener(this);
        }

        firstTab.setText(R.string.task_record_label);
        secondTab.setText(R.string.task_of_min);
        // 搜索类别过滤配置
        categoryView = addSearchType(0, getString(R.string.category), new OnSearchTypeClickListener() {
            @Override
            public void onSearchTypeClick(SearchTypeView searchType) {
                // 显示类别选择下拉框
                categoryPopup.show(searchType);
            }
        });
        stateView = addSearchType(1, getString(R.string.state), new OnSearchTypeClickListener() {
            @Override
            public void onSearchTypeClick(SearchTypeView searchType) {
                // 显示状态选择下拉框
                statePopup.show(searchType, 0);
            }
        });
        // Page 0 opens first and takes no state filter.
        stateView.setVisibility(View.GONE);
        beginTimeView = addSearchType(2, getString(R.string.begin_time), new OnSearchTypeClickListener() {
            @Override
            public void onSearchTypeClick(SearchTypeView searchType) {
                // 显示时间选择器
                DatePicker picker = new DatePicker(TaskActivity.this, new TaskDatePickerCallback(TaskActivity.this, true));
                // The picker's extra button is labelled with the clear text. Pressing it reaches
                // TaskDatePickerCallback.onConfirm, which removes the begin-time filter.
                picker.text = getString(R.string.clear);
                picker.show();
            }
        });
        endTimeView = addSearchType(3, getString(R.string.end_time), new OnSearchTypeClickListener() {
            @Override
            public void onSearchTypeClick(SearchTypeView searchType) {
                // 显示时间选择器
                DatePicker  picker= new DatePicker(TaskActivity.this, new TaskDatePickerCallback(TaskActivity.this, false));
                // The false flag makes the callback update endTimeView and call filterEndTime
                // instead of the begin-time pair.
                picker.text = getString(R.string.clear);
                picker.show();
            }
        });
        categoryPopup = new TaskCategoryPopup(this, new TaskCategoryPopup.CategorySelectCallback() {
            @Override
            public void onDismiss() {
                // Dismissing the popup without a choice still clears the chip highlight.
                clearSearchTypeSelection();
            }

            @Override
            public void onCategorySelected(TaskCategoryInfo parent, TaskCategoryInfo info) {
                // A null child means only a top-level entry was picked. Its text is shown on the
                // chip and both category codes are sent empty, which removes the category filter.
                // Otherwise the parent and child codes are sent together.
                if (info == null) {
                    categoryView.setSearchText(parent.getText());
                    if (viewPager.getCurrentItem() == 0) {
                        taskListFragment.setCategories("", "");
                    } else {
                        dailyTaskListFragment.setCategories("", "");
                    }
                } else {
                    categoryView.setSearchText(info.getText());
                    if (viewPager.getCurrentItem() == 0) {
                        taskListFragment.setCategories(parent.getCode(), info.getCode());
                    } else {
                        dailyTaskListFragment.setCategories(parent.getCode(), info.getCode());
                    }
                }
            }
        });

        // The first entry has an empty value, which the daily list receives as its status when
        // "all" is picked. The other eight values are status codes passed through unchanged.
        List<ConstantInfo> list = new ArrayList<>();
        list.add(new ConstantInfo("", getString(R.string.all)));
        list.add(new ConstantInfo("not-executed", getString(R.string.not_executed)));
        list.add(new ConstantInfo("executing", getString(R.string.executing)));
        list.add(new ConstantInfo("not-submit", getString(R.string.not_submit)));
        list.add(new ConstantInfo("not-completed", getString(R.string.not_completed)));
        list.add(new ConstantInfo("completed", getString(R.string.completed)));
        list.add(new ConstantInfo("confirmed", getString(R.string.confirmed)));
        list.add(new ConstantInfo("cancelled", getString(R.string.cancelled)));
        list.add(new ConstantInfo("commented", getString(R.string.commented)));
        statePopup = new ConstantPopupMenu(this, list, new ConstantPopupMenu.OnConstantSelectListener() {
            @Override
            public void onDismissed() {
                clearSearchTypeSelection();
            }

            @Override
            public void onConstantSelected(ConstantInfo info) {
                stateView.setSearchText(info.getCfgText());
                // State is applied only on page 1. On page 0 the chip is hidden, so a selection
                // there would change only the label.
                if (viewPager.getCurrentItem() == 1) {
                    dailyTaskListFragment.setTaskStatus(info.getCfgValue());
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The state chip shows only for the daily list, which matches its hidden starting
                // state.
                if (position == 0) {
                    stateView.setVisibility(View.GONE);
                } else {
                    stateView.setVisibility(View.VISIBLE);
                }
                // All four labels go back to their defaults so the chips match the reset filters.
                // Only the page that is now current is reset; the page just left keeps its
                // filters.
                categoryView.setSearchText(getString(R.string.category));
                stateView.setSearchText(getString(R.string.state));
                beginTimeView.setSearchText(getString(R.string.begin_time));
                endTimeView.setSearchText(getString(R.string.end_time));
                if (viewPager.getCurrentItem() == 0) {
                    taskListFragment.resetFilters();
                } else {
                    dailyTaskListFragment.resetFilters();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first. The publish button exists only when the footer was added
        // for the special-source role, so only those users reach the add-task route.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_publish_task) {
            ARouter.getInstance().build("/task/AddTaskActivity")
                    .navigation();

        }
    }
}
