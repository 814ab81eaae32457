/*
 * Paged list of task templates, public or personal depending on the isPublic route argument. A tap
 * on a row offers a choice to view the template or use it. Both choices open AddTaskActivity with
 * a mode number and the template. A create button opens the same screen in a create mode.
 */
package com.veldafen.tasklib.task.fragment;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.tasklib.task.adapter.TemplateAdapter;
import com.veldafen.tasklib.task.contract.TemplateContract;
import com.veldafen.tasklib.task.presenter.TemplateListPresenter;

import java.util.List;

/**
 * <p>模板列表
 *
 **/
@Route(path = "/task/TemplateFragment")
public class TemplateFragment extends BaseListFragment implements TemplateContract.View2 {
    //创建按钮
    private TextView createTemplateView;

    //是否公共模板
    @Autowired
    public boolean isPublic;

    /**
     * isPublic true sends template type 0, and false sends 1.
     */
    @Override
    public final void requestData(int pageNo, int pageSize) {
        ((TemplateContract.Presenter) presenter).loadTemplates(pageNo, pageSize, !isPublic ? 1 : 0);
    }

    @Override
    public void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        final TemplateInfo info = (TemplateInfo) adapter.getItem(position);

        String[] options = new String[]{
                getString(R.string.dialog_look),
                getString(R.string.dialog_use)
        };
        // Index 0 is view, which opens mode 4 with the template. Index 1 is use, which opens mode
        // 5 and then finishes the host activity. Any other index does nothing.
        DialogUtils.showStringArrayDialog(getContext(), options, which -> {
            switch (which) {
                case 0: {//查看模板详情
                    router.build("/task/AddTaskActivity")
                            .withInt("mType", 4)
                            .withParcelable("mTemplateInfo", info)
                            .navigation();
                    break;
                }
                case 1: {//使用模板
                    router.build("/task/AddTaskActivity")
                            .withInt("mType", 5)
                            .withParcelable("mTemplateInfo", info)
                            .navigation();

                    // The host activity is finished just after navigation starts, so backing out
                    // of the use screen does not return to this list.
                    getActivity().finish();
                    break;
                }
            }
        });
    }

    @Override
    public final void showTemplates(List<TemplateInfo> templateList) {
        recycleView.setData(templateList);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TemplateListPresenter();
    }

    @Override
    public final void bindViews(View rootView) {
        // isPublic is injected here, before it is read to set the create button text.
        router.inject(this);

        // The extra layout is added before the lookup below, which finds the create button in
        // rootView.
        addContentView(R.layout.fragment_template);

        BaseQuickAdapter adapter = new TemplateAdapter(getContext());
        setListAdapter(adapter);

        createTemplateView = rootView.findViewById(R.id.tv_create_template);
        // Clicks go to this fragment's onClick, which handles the create button by its id.
        createTemplateView.setOnClickListener(this);
        createTemplateView.setText(isPublic ? R.string.create_public_template : R.string.create_personality_template);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Creating a public template opens mode 3; a personal one opens mode 2.
        if (v.getId() == R.id.tv_create_template) {
            if (isPublic) {//公共模板
                router.build("/task/AddTaskActivity")
                        .withInt("mType", 3)
                        .navigation();
            } else {//个性模板
                router.build("/task/AddTaskActivity")
                        .withInt("mType", 2)
                        .navigation();
            }
        }
    }
}
