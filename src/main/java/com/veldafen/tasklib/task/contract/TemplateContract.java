/*
 * Pairs a view that shows a list of TemplateInfo with a presenter that loads one page of templates
 * of a given type.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

public interface TemplateContract {

    interface View2 extends MvpView {
        void showTemplates(List<TemplateInfo> templateInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadTemplates(int page, int pageSize, int templateType);
    }
}
