/*
 * Backs the accept-task screen with two independent requests. loadSubTask fetches a task's info
 * and passes it to the view's showTaskInfo. submitTaskSign posts the accept request with the
 * current position and passes the returned sub-task to showSubTask. Neither method shows loading,
 * and both showMessage overrides are empty, so a failed request leaves the view unchanged. Each
 * subscription joins the presenter's compositeDisposable.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.GrabTaskInfo;
import com.veldafen.tasklib.task.contract.TaskSubmitContract;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 接单P
 */
public final class GrabTaskPresenter extends TaskSubmitContract.Presenter {

    @Override
    public void loadSubTask(int taskId) {
        // Despite the method name, this calls getTaskInfo with the given id and expects a TaskInfo
        // in the response data.
        BaseRequestObserver disposable = apiService.getTaskInfo(taskId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            view.showTaskInfo(((TaskInfo)(response.getData())));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 上报接单签到
     *
     * @param taskId     任务id
     * @param latitude   纬度
     * @param longitude  经度
     * @param address    地址
     * @param locationId 子任务地点 id
     */
    @Override
    public void submitTaskSign(int taskId, double latitude, double longitude, String address, int locationId) {
        // The parameter map uses the keys id, lat, lon and address, which the grabTask endpoint
        // receives as they are.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", taskId);
        requestParams.put("lat", latitude);
        requestParams.put("lon", longitude);
        requestParams.put("address", address);
        // locationId is sent only when positive. For example, locationId 0 gives a four-key map,
        // while locationId 7 adds "locationId" = 7.
        if (locationId > 0) {
            requestParams.put("locationId", locationId);
        }
        BaseRequestObserver disposable = apiService.grabTask(requestParams)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            // The response data must be a GrabTaskInfo; only its sub-task is
                            // handed to the view.
                            view.showSubTask(((GrabTaskInfo)response.getData()).getSubTask());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

}
