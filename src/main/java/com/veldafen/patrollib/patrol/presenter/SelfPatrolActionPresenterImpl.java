/*
 * Handles one self patrol on the server side: creating it, loading its detail, uploading the
 * locally recorded track points and stopping it. Each step is a request on the inherited
 * patrolApiService and is tracked in disposables. Track points are kept as a JSON string inside
 * the PatrolInfo row, read through daoHelper. uploadLocations parses them and posts them with the
 * mileage. After a successful upload it trims the stored list, so the next upload starts from the
 * last point sent.
 */
package com.veldafen.patrollib.patrol.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.PatrolLocationInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.database.data.PatrolInfo;
import com.veldafen.baselib.database.data.PatrolPointInfo;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.patrol.contract.SelfPatrolActionContract;

import java.util.ArrayList;

/**
 * 巡圈提交MvpPresenter实现类
 */
public final class SelfPatrolActionPresenterImpl extends SelfPatrolActionContract.SelfPatrolActionPresenter {

    @Override
    public final void createSelfPatrol(String address, String destination, double latitude, double longitude) {
        BaseRequestObserver mBaseRequestObserver = patrolApiService.createSelfPatrol(address, destination, latitude, longitude)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<Integer>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Integer> t) {
                        if (isViewAttached()) {
                            // The Integer payload is handed to the view as the new userCruiseId.
                            // The failure callback below is empty, so a failed create gives the
                            // view no callback.
                            view.onSelfPatrolCreated(t.getData());
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {

                    }
                });
        disposables.add(mBaseRequestObserver);
    }

    /**
     * Turns the stored JSON string into a point list. Null or empty input returns a new empty list
     * without calling Gson. The anonymous TypeToken subclass keeps the generic element type that
     * erasure would otherwise lose.
     */
    final ArrayList<PatrolPointInfo> parseLocations(String locations) {
        if (TextUtils.isEmpty(locations)) {
            return new ArrayList<>();
        } else {
            final TypeToken<ArrayList<PatrolPointInfo>> typeToken = new TypeToken<ArrayList<PatrolPointInfo>>() {
            };
            return gson.fromJson(locations, typeToken.getType());
        }
    }

    @Override
    public final void uploadLocations(final int userCruiseId) {
        // With no stored record for this id there is nothing to send, so the view is told the
        // upload finished and no request is made.
        PatrolInfo patrolInfo = daoHelper.queryPatrolInfo(userCruiseId);
        if (patrolInfo == null) {
            if (isViewAttached()) {
                view.onLocationsUploaded();
            }
            return;
        }
        ArrayList<PatrolPointInfo> pointList = parseLocations(patrolInfo.getLocations());
        if (pointList == null || pointList.size() <= 0) {
            view.onLocationsUploaded();
            return;
        }
        PatrolLocationInfo patrolLocationInfo = new PatrolLocationInfo();
        patrolLocationInfo.setUserCruiseId(userCruiseId);
        patrolLocationInfo.setLocations(pointList);
        // Counts the points in this request before it is sent, so the success callback knows how
        // many to drop.
        final int uploadedCount = pointList.size();
        patrolLocationInfo.setMileage(patrolInfo.getMileage());
        String locationJson = gson.toJson(patrolLocationInfo);
        BaseRequestObserver mBaseRequestObserver = patrolApiService.recordLocation(locationJson)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Object> t) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // 上传成功后本地只保留最后一个已上传坐标点及之后新增的坐标点
                        PatrolInfo tmpPatrolInfo = daoHelper.queryPatrolInfo(userCruiseId);
                        // The record is read again instead of reusing patrolInfo, so points added
                        // locally while the request was in flight are kept.
                        if (tmpPatrolInfo != null) {
                            ArrayList<PatrolPointInfo> tmpPointList = parseLocations(tmpPatrolInfo.getLocations());
                            if (tmpPointList.size() > 0) {
                                // Removes the first uploadedCount minus one points, leaving the
                                // last uploaded point at the head. For example, 5 uploaded and 8
                                // now stored clears indices 0 to 3, leaving 4 points. Because
                                // uploadedCount is at least 1, the end index is never negative.
                                tmpPointList.subList(0, Math.min(uploadedCount, tmpPointList.size()) - 1).clear();
                                tmpPatrolInfo.setLocations(gson.toJson(tmpPointList));
                                daoHelper.updatePatrolInfo(tmpPatrolInfo);
                            }
                        }
                        view.onLocationsUploaded();
                    }

                    // On failure nothing is shown and the stored points are left as they were, so
                    // the next upload sends them again.
                    @Override
                    public void showMessage(String s, boolean b) {

                    }
                });
        disposables.add(mBaseRequestObserver);
    }

    @Override
    public final void stopSelfPatrol(int userCruiseId, String endAddress, double endLat, double endLon) {
        BaseRequestObserver mBaseRequestObserver = patrolApiService.stopSelfPatrol(userCruiseId, endAddress, endLat, endLon, 0L)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<Object>>(this) {
                    // On success the view shows the server message as a toast if it is non-empty,
                    // or the default success string if not, and then gets onSelfPatrolStopped. On
                    // failure it only shows the fail string and is not told the patrol stopped.
                    @Override
                    public void onSuccess(BaseResponse<Object> t) {
                        if (isViewAttached()) {
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                view.showToast(t.getMsg());
                            } else {
                                view.showToast(R.string.end_self_patrol_success);
                            }
                            view.onSelfPatrolStopped();
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {
                        if (isViewAttached()) {
                            view.showToast(R.string.end_self_patrol_fail);
                        }
                    }
                });
        disposables.add(mBaseRequestObserver);
    }

    @Override
    public final void loadSelfPatrolDetail(int userCruiseId) {
        // An id of 0 returns at once, with no request and no view callback.
        if (userCruiseId == 0) {
            return;
        }
        BaseRequestObserver mBaseRequestObserver = patrolApiService.getSelfPatrolDetail(userCruiseId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<SelfPatrolInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SelfPatrolInfo> t) {
                        if (isViewAttached()) {
                            view.showSelfPatrolDetail(t.getData());
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {

                    }
                });
        disposables.add(mBaseRequestObserver);
    }
}
