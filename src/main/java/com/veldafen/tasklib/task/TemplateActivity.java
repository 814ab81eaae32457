/*
 * Shows work templates in a two-tab pager. onAdapterReady builds two TemplateFragment instances
 * through ARouter, the first with isPublic false and the second with isPublic true, and passes
 * them to the adapter in that order. initData labels the first tab personal and the second public,
 * so the fragment order and the tab texts must stay aligned.
 */
package com.veldafen.tasklib.task;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.task.fragment.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作模板
 */
@Route(path = "/task/TemplateActivity")
public class TemplateActivity extends BasePagerActivity {
    @Override
    public final void onAdapterReady(FragmentListAdapter adapter) {
        List<Fragment> fragments = new ArrayList<>();

        // For a fragment route, navigation returns the fragment instance, so this cast depends on
        // the route resolving to TemplateFragment.
        TemplateFragment personFragment = (TemplateFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TemplateFragment").withBoolean("isPublic", false).navigation();
        TemplateFragment publicFragment = (TemplateFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TemplateFragment").withBoolean("isPublic", true).navigation();
        fragments.add(personFragment);
        fragments.add(publicFragment);

        adapter.setFragments(fragments);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initData() {
        firstTab.setText(R.string.personality_template);
        secondTab.setText(R.string.public_template);
    }

}
