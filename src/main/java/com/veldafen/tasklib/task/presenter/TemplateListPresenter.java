/*
 * Fetches one page of templates and hands its results to view.showTemplates, or null on error.
 * Both paths only run while the view is still attached.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.tasklib.task.contract.TemplateContract;

public final class TemplateListPresenter extends TemplateContract.Presenter {
    @Override
    public final void loadTemplates(int pageNo, int pageSize, int templateType) {
        BaseRequestObserver<BaseResponse<ListInfo<TemplateInfo>>> requestObserver = new BaseRequestObserver<BaseResponse<ListInfo<TemplateInfo>>>(this) {
            @Override
            public void showMessage(String errCode, boolean showToast) {
                if (TemplateListPresenter.this.isViewAttached()) {
                    TemplateListPresenter.this.view.showTemplates(null);
                }
            }

            @Override
            public void onSuccess(BaseResponse<ListInfo<TemplateInfo>> response) {
                if (TemplateListPresenter.this.isViewAttached()) {
                    // The page's results list is taken from response.getData() and shown.
                    TemplateListPresenter.this.view.showTemplates(response.getData().getResults());
                }
            }
        };

        apiService.getTemplateList(pageNo, pageSize, templateType).compose(new ResponseTransformer<>()).subscribeWith(requestObserver);
        // The observer is kept in disposables along with the presenter's other requests.
        disposables.add(requestObserver);
    }
}
