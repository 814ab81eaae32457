/*
 * Lists tasks in two tabs, published and received, each a TaskListFragment built through ARouter
 * with an isPublish flag. Search text and four filter chips above the pager (category, state,
 * begin time and end time) update only the fragment on the visible tab. Switching tabs resets the
 * chip labels and the filters of the fragment now shown, and hides the state chip on the received
 * tab. A footer button opens the add-task screen.
 */
package com.veldafen.tasklib.task;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.baselib.widget.picker.DatePicker;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskCategoryInfo;
import com.veldafen.tasklib.popup.TaskCategoryPopup;
import com.veldafen.tasklib.task.fragment.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/PoliceTaskActivity")
public class PoliceTaskActivity extends BasePagerActivity
{
	/**
	 * Tab 0, and the only fragment that is given a state filter.
	 */
	TaskListFragment publishFragment;
	TaskListFragment receivedFragment;
	/**
	 * This popup and statePopup are created after the chips that open them, so they are ready only
	 * once initData has finished.
	 */
	TaskCategoryPopup categoryPopup;
	SearchTypeView categoryView;
	SearchTypeView stateView;
	SearchTypeView beginTimeView;
	SearchTypeView endTimeView;
	ConstantPopupMenu statePopup;

	@Override
	public final void onAdapterReady(FragmentListAdapter adapter)
	{
		publishFragment = (TaskListFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskListFragment")
				.withBoolean("isPublish", true).navigation();
		receivedFragment = (TaskListFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskListFragment")
				.withBoolean("isPublish", false).navigation();
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(publishFragment);
		fragments.add(receivedFragment);
		adapter.setFragments(fragments);
	}

	@Override
	public final void onSearchTextChanged(String subject)
	{
		// The subject filters only the fragment on the visible tab; the other fragment keeps its
		// previous subject.
		if(viewPager.getCurrentItem() == 0)
		{
			publishFragment.setSubject(subject);
		}
		else
		{
			receivedFragment.setSubject(subject);
		}
	}

	@Override
	public final boolean isSearchEnabled()
	{
		return true;
	}

	@Override
	public final BasePresenter createPresenter()
	{
		return null;
	}

	@Override
	public final boolean isSearchTypeEnabled()
	{
		return true;
	}

	@Override
	public final String getSearchHint()
	{
		return getString(R.string.subject_empty_tip);
	}

	@Override
	public final void initData()
	{
		addFooterView(R.layout.activity_police_task);
		findViewById(R.id.tv_publish_task).setOnClickListener(this);
		firstTab.setText(R.string.publish_record);
		secondTab.setText(R.string.lead_record);
		// Chip positions 0 to 3 are passed to addSearchType with their label and click handler;
		// each handler opens its picker or popup anchored on the tapped chip.
		categoryView = addSearchType(0, getString(R.string.category), new OnSearchTypeClickListener()
		{
			@Override
			public void onSearchTypeClick(SearchTypeView searchTypeView)
			{
				categoryPopup.show(searchTypeView);
			}
		});
		stateView = addSearchType(1, getString(R.string.state), new OnSearchTypeClickListener()
		{
			@Override
			public void onSearchTypeClick(SearchTypeView searchTypeView)
			{
				statePopup.show(searchTypeView, 0);
			}
		});
		beginTimeView = addSearchType(2, getString(R.string.begin_time), new OnSearchTypeClickListener()
		{
			@Override
			public void onSearchTypeClick(SearchTypeView searchTypeView)
			{
				// A fresh picker is made on each tap, and its text is set to the clear label.
				// onConfirm restores the chip's default label and gives the visible fragment an
				// empty begin time.
				DatePicker picker = new DatePicker(PoliceTaskActivity.this, new DatePicker.DatePickerCallback()
				{
					@Override
					public void onConfirm()
					{
						beginTimeView.setSearchText(getString(R.string.begin_time));
						if(viewPager.getCurrentItem() == 0)
						{
							publishFragment.setBeginTime("");
						}
						else
						{
							receivedFragment.setBeginTime("");
						}
					}

					@Override
					public void onTimeSelected(long timeMillis)
					{
						// The chip gets month, day and time only, while the fragment gets the same
						// timeMillis with the year included.
						beginTimeView.setSearchText(DateUtils.formatMillisWithPattern(timeMillis, "MM-dd HH:mm"));
						String timeText = DateUtils.formatMillisWithPattern(timeMillis, "yyyy-MM-dd HH:mm");
						if(viewPager.getCurrentItem() == 0)
						{
							publishFragment.setBeginTime(timeText);
						}
						else
						{
							receivedFragment.setBeginTime(timeText);
						}
					}

					@Override
					public void onCancel()
					{
						// Cancel leaves the begin time label and filter as they were and only
						// calls clearSearchTypeSelection.
						clearSearchTypeSelection();
					}
				});
				picker.text = getString(R.string.clear);
				picker.show();
			}
		});
		endTimeView = addSearchType(3, getString(R.string.end_time), new OnSearchTypeClickListener()
		{
			@Override
			public void onSearchTypeClick(SearchTypeView searchTypeView)
			{
				// Mirrors the begin time picker, writing the end time instead.
				DatePicker picker = new DatePicker(PoliceTaskActivity.this, new DatePicker.DatePickerCallback()
				{
					@Override
					public void onConfirm()
					{
						endTimeView.setSearchText(getString(R.string.end_time));
						if(viewPager.getCurrentItem() == 0)
						{
							publishFragment.setEndTime("");
						}
						else
						{
							receivedFragment.setEndTime("");
						}
					}

					@Override
					public void onTimeSelected(long timeMillis)
					{
						endTimeView.setSearchText(DateUtils.formatMillisWithPattern(timeMillis, "MM-dd HH:mm"));
						String timeText = DateUtils.formatMillisWithPattern(timeMillis, "yyyy-MM-dd HH:mm");
						if(viewPager.getCurrentItem() == 0)
						{
							publishFragment.setEndTime(timeText);
						}
						else
						{
							receivedFragment.setEndTime(timeText);
						}
					}

					@Override
					public void onCancel()
					{
						clearSearchTypeSelection();
					}
				});
				picker.text = getString(R.string.clear);
				picker.show();
			}
		});
		categoryPopup = new TaskCategoryPopup(this, new TaskCategoryPopup.CategorySelectCallback()
		{
			@Override
			public void onCategorySelected(TaskCategoryInfo first, TaskCategoryInfo second)
			{
				// A first-level pick with no second level shows the first category's text and sets
				// both codes to empty strings. A two-level pick shows the second category's text
				// and sends both codes.
				if(second == null)
				{
					categoryView.setSearchText(first.getText());
					if(viewPager.getCurrentItem() == 0)
					{
						publishFragment.setCategories("", "");
					}
					else
					{
						receivedFragment.setCategories("", "");
					}
				}
				else
				{
					categoryView.setSearchText(second.getText());
					if(viewPager.getCurrentItem() == 0)
					{
						publishFragment.setCategories(first.getCode(), second.getCode());
					}
					else
					{
						receivedFragment.setCategories(first.getCode(), second.getCode());
					}
				}
			}

			@Override
			public void onDismiss()
			{
				clearSearchTypeSelection();
			}
		});
		// Each option's value goes to the fragment as the task status; the first option, labelled
		// all, has an empty value.
		List<ConstantInfo> constantInfos = new ArrayList<>();
		constantInfos.add(new ConstantInfo("", getString(R.string.all)));
		constantInfos.add(new ConstantInfo("created", getString(R.string.created)));
		constantInfos.add(new ConstantInfo("waiting", getString(R.string.waiting)));
		constantInfos.add(new ConstantInfo("published", getString(R.string.published)));
		constantInfos.add(new ConstantInfo("started", getString(R.string.started)));
		constantInfos.add(new ConstantInfo("ended", getString(R.string.ended)));
		constantInfos.add(new ConstantInfo("aborted", getString(R.string.aborted)));
		statePopup = new ConstantPopupMenu(PoliceTaskActivity.this, constantInfos, new ConstantPopupMenu.OnConstantSelectListener()
		{
			@Override
			public void onConstantSelected(ConstantInfo constantInfo)
			{
				// The status applies only to the published tab. On tab 1 only the label would
				// change, and the page listener hides the chip there.
				stateView.setSearchText(constantInfo.getCfgText());
				if(viewPager.getCurrentItem() == 0)
				{
					publishFragment.setTaskStatus(constantInfo.getCfgValue());
				}
			}

			@Override
			public void onDismissed()
			{
				clearSearchTypeSelection();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// The state chip shows only on tab 0, matching the status listener, which updates
				// the published fragment alone.
				stateView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
				/* 恢复筛选主题 */
				categoryView.setSearchText(getString(R.string.category));
				stateView.setSearchText(getString(R.string.state));
				beginTimeView.setSearchText(getString(R.string.begin_time));
				endTimeView.setSearchText(getString(R.string.end_time));
				if(viewPager.getCurrentItem() == 0)
				{
					publishFragment.resetFilters();
				}
				else
				{
					receivedFragment.resetFilters();
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Navigates to the add-task screen without asking for a result.
		if(v.getId() == R.id.tv_publish_task)
		{
			/* 转到添加任务界面 */
			com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/AddTaskActivity").navigation();
		}
	}
}
