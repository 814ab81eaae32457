/*
 * Declares the Retrofit endpoints that return RxJava Flowable streams wrapped in BaseResponse.
 * There are four calls: a notice list taking free-form query parameters, a form-encoded alarm
 * upload, a paged alarm list, and a single alarm record fetched by id.
 */
package com.veldafen.homelib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.homelib.home.bean.AlarmListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Relative paths resolve against the base URL of whichever Retrofit instance creates this
 * interface, and each call runs when its Flowable is subscribed.
 */
public interface HomeApiService {

    /**
     * 获取公告列表
     */
    @GET("get_info_list")
    Flowable<BaseResponse<ListInfo<NoticeInfo>>> getNoticeList(@QueryMap Map<String, Object> params);

    /**
     * 告警上传
     */
    @FormUrlEncoded
    @POST("alarmLog/giveAnAlarm")
    Flowable<BaseResponse> uploadAlarm(@FieldMap Map<String, Object> map);

    /**
     * 分页获取告警列表
     */
    @GET("alarmRecord/queryByPage")
    Flowable<BaseResponse<ListInfo<AlarmListBean>>> getAlarmList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 告警详情
     */
    @GET("alarmRecord/queryById")
    Flowable<BaseResponse<AlarmListBean>> getAlarmDetail(@Query("id") int id);

}
