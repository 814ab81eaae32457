/*
 * Lets the user pick task receivers in two tabs, all receivers and a custom group, each a
 * UserGroupFragment built through ARouter with the same taskCode and leader flag. Both fragments
 * share one select listener that keeps the select-all label in step. Search text goes to the
 * fragment on the visible tab. Confirming returns that tab's selection to the caller through
 * setResult. The incoming isCustom flag picks which tab gets the earlier receiverNodes as a
 * preset.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.tasklib.R;
import com.veldafen.usermanagerlib.usermanager.fragment.UserGroupFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/PickTaskReceiverActivity")
public class PickTaskReceiverActivity extends BasePagerActivity
{
	private UserGroupFragment allReceiversFragment;
	private UserGroupFragment customGroupFragment;
	private TextView selectAllText;

	//是否选择领导
	@Autowired
	public boolean isPickLeader;

	@Autowired
	public String taskCode;

	@Autowired
	public boolean isCustom;

	/**
	 * Earlier selection, preset into one fragment only; null when the extra is absent.
	 */
	@Autowired
	public ArrayList<TreeNode> receiverNodes;

	@Override
	public final void onAdapterReady(FragmentListAdapter adapter)
	{
		List<Fragment> fragments = new ArrayList<>();
		allReceiversFragment = (UserGroupFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usermanager/UserGroupFragment")
				.withInt("module", 1).withString("taskCode", taskCode).withBoolean("isCustomGroup", false)
				.withBoolean("isPolice", isPickLeader).navigation();
		customGroupFragment = (UserGroupFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usermanager/UserGroupFragment")
				.withInt("module", 1).withString("taskCode", taskCode).withBoolean("isCustomGroup", true)
				.withBoolean("isPolice", isPickLeader).navigation();
		// One listener for both tabs, so whichever fragment changes its selection updates the
		// shared select-all label.
		UserGroupFragment.SelectListener selectListener = new UserGroupFragment.SelectListener()
		{
			@Override
			public void onSelectChanged(boolean isAllSelected)
			{
				updateSelectAllText(isAllSelected);
			}
		};
		allReceiversFragment.selectListener = selectListener;
		customGroupFragment.selectListener = selectListener;
		fragments.add(allReceiversFragment);
		fragments.add(customGroupFragment);
		adapter.setFragments(fragments);

		// 设置之前选中的项目
		UserGroupFragment selectedFragment = !isCustom ? allReceiversFragment : customGroupFragment;
		selectedFragment.setPresetNodes(receiverNodes);
	}

	@Override
	public final void onSearchTextChanged(String subject)
	{
		super.onSearchTextChanged(subject);
		// Index 0 is the all-receivers fragment and any other index is the custom group, matching
		// the order in which the fragments were added.
		if(viewPager.getCurrentItem() == 0)
		{
			allReceiversFragment.setKeyword(subject);
		}
		else
		{
			customGroupFragment.setKeyword(subject);
		}
	}

	/**
	 * The label names the action a tap would do next: when all are selected it reads
	 * unselected_all, otherwise selected_all.
	 */
	public final void updateSelectAllText(boolean isAllSelected)
	{
		selectAllText.setText(isAllSelected ? R.string.unselected_all : R.string.selected_all);
	}

	@Override
	public final boolean isSearchEnabled()
	{
		return true;
	}

	/**
	 * No presenter; this screen only hosts the two fragments.
	 */
	@Override
	public final BasePresenter createPresenter()
	{
		return null;
	}

	@Override
	public final String getSearchHint()
	{
		return getString(R.string.notice_receiver_search_hint);
	}


	@Override
	public final void initData()
	{
		// Fills the @Autowired fields. It must come before the title line, which reads
		// isPickLeader.
		com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
		setToolbarTitle(getString(isPickLeader ? R.string.pick_task_leader_label : R.string.pick_task_receiver_label));
		addFooterView(R.layout.activity_pick_receiver);
		firstTab.setText(R.string.all_receiver);
		secondTab.setText(R.string.custom_group);
		selectAllText = findViewById(R.id.tv_select_all);
		selectAllText.setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		// Toggles the selection in the visible tab only, then shows the label for the new state
		// that toggleSelectAll returns.
		if(id == R.id.tv_select_all)
		{
			/* 全选按钮 */
			UserGroupFragment instance = viewPager.getCurrentItem() == 0 ? allReceiversFragment : customGroupFragment;
			boolean isAllSelected = instance.toggleSelectAll();
			updateSelectAllText(isAllSelected);
		}
		else if(id == R.id.tv_confirm)
		{
			/* 完成按钮 */
			String receivers;
			int receiverCount;
			List<TreeNode> selectedNodes;
			boolean isCustomFragment;
			// Only the visible tab's selection is returned. isCustom tells the caller which tab it
			// came from, under the same extra name this activity reads on entry.
			if(viewPager.getCurrentItem() == 0)
			{
				receivers = allReceiversFragment.getSelectedIds();
				receiverCount = allReceiversFragment.getSelectedCount();
				selectedNodes = allReceiversFragment.getSelectedNodes();
				isCustomFragment = false;
			}
			else
			{
				receivers = customGroupFragment.getSelectedIds();
				receiverCount = customGroupFragment.getSelectedCount();
				selectedNodes = customGroupFragment.getSelectedNodes();
				isCustomFragment = true;
			}
			Intent intent = new Intent();
			intent.putExtra("receiverUser", receivers);
			intent.putExtra("receiverCount", receiverCount);
			intent.putExtra("isCustom", isCustomFragment);
			intent.putParcelableArrayListExtra("receiverNodes", (ArrayList)selectedNodes);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
