/*
 * Manages task templates for a TaskCategoryContract view through three requests whose method names
 * do not match their actions. loadCategoryTasks deletes a template, searchTasks fetches categories
 * for a keyword, and searchTasksByKeyword creates or updates a template from JSON. Every method
 * shows loading first and hides it on both outcomes. Delete and save report success through the
 * same onSubmitSuccess callback, so the view cannot tell the two apart from that call alone.
 */
package com.veldafen.tasklib.task.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.task.contract.TaskCategoryContract;

import java.util.List;

/**
 * 模板P
 */
public final class TemplatePresenter extends TaskCategoryContract.Presenter {
    /**
     * 删除模板
     *
     * @param templateId 模板id
     */
    @Override
    public void loadCategoryTasks(int templateId) {
        view.showLoading();
        // Deletes the template with this id. On success the view is told through
        // onSubmitSuccess.
        BaseRequestObserver disposable = apiService.deleteTemplate(templateId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            if (needShowMessage) {
                                // The failure toast is a fixed literal string rather than a string
                                // resource, and it appears only when the observer asks for a
                                // message.
                                view.showToast("删除模板失败");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onSubmitSuccess();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void searchTasks(String keyWords) {
        view.showLoading();
        // keyWords is passed as given; a null or empty value reaches getTaskCategory unchanged.
        BaseRequestObserver disposable = apiService.getTaskCategory(keyWords)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            // The second argument to showCategories is true when keyWords is null
                            // or empty, so the view can tell a full listing from a filtered
                            // search.
                            view.hideLoading();
                            ((TaskCategoryContract.View2) view).showCategories((List) response.getData(),
                                    TextUtils.isEmpty(keyWords));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void searchTasksByKeyword(String templateJson, boolean isCreate) {
        view.showLoading();
        // templateJson is sent as one string; the same endpoint handles both creating and updating
        // a template.
        BaseRequestObserver disposable = apiService.createOrUpdateTemplate(templateJson)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            if (needShowMessage) {
                                // isCreate only picks the failure message, create or modify; the
                                // request itself is the same either way.
                                if (isCreate) {
                                    view.showToast("创建模板失败");
                                } else {
                                    view.showToast("修改模板失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // Success for both create and update calls onSubmitSuccess, the same
                            // callback the delete path uses.
                            view.onSubmitSuccess();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
