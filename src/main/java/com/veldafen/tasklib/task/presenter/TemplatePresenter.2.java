package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.tasklib.task.contract.TemplateContract;

/**
 * Loads one page of templates. templateType is passed through unchanged; TemplateFragment sends 0
 * for public templates and 1 otherwise.
 */
public final class TemplatePresenter extends TemplateContract.Presenter {
    @Override
    public final void loadTemplates(int pageNo, int pageSize, int templateType) {
        BaseRequestObserver<BaseResponse<ListInfo<TemplateInfo>>> requestObserver = new BaseRequestObserver<BaseResponse<ListInfo<TemplateInfo>>>(this) {
            @Override
            public void showMessage(String errCode, boolean showToast) {
                // On failure the view gets a null list. The view is touched only while attached.
                if (TemplatePresenter.this.isViewAttached()) {
                    TemplatePresenter.this.view.showTemplates(null);
                }
            }

            @Override
            public void onSuccess(BaseResponse<ListInfo<TemplateInfo>> response) {
                if (TemplatePresenter.this.isViewAttached()) {
                    // Only the results of the ListInfo page reach the view.
                    TemplatePresenter.this.view.showTemplates(response.getData().getResults());
                }
            }
        };

        apiService.getTemplateList(pageNo, pageSize, templateType).a(new ResponseTransformer()).c(requestObserver);
        disposables.add(requestObserver);
    }
}
