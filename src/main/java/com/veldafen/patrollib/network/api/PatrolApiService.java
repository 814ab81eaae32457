/*
 * Retrofit endpoints for self patrols and mileage; each call returns an RxJava Flowable wrapping
 * the server's BaseResponse. Both getSelfPatrolList overloads hit query_user_cruise: one pages
 * through the list with page_no and page_size, the other filters by status to look for an
 * unfinished patrol. A patrol's life runs through these calls in order: submit_user_cruise creates
 * it and returns its integer id, record_location posts collected positions as a single JSON
 * string, and stop_user_cruise closes it with that id, the end address and position, and a
 * mileage. The total from get_mileage_count is the mileage scaled by 1000, which callers divide
 * back.
 */
package com.veldafen.patrollib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.patrollib.data.PatrolMileageInfo;
import com.veldafen.patrollib.data.SelfPatrolInfo;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 网络接口
 */
public interface PatrolApiService {

    /**
     * 自主巡逻列表
     */
    @GET("query_user_cruise")
    Flowable<BaseResponse<ListInfo<SelfPatrolInfo>>> getSelfPatrolList(@Query("page_no") int pageStart, @Query("page_size") int pageSize);

    /**
     * 查询是否存在未完成的自主巡逻
     */
    @GET("query_user_cruise")
    Flowable<BaseResponse<ListInfo<SelfPatrolInfo>>> getSelfPatrolList(@Query("status") int type);

    /**
     * 自主巡逻详情
     */
    @GET("get_user_cruise")
    Flowable<BaseResponse<SelfPatrolInfo>> getSelfPatrolDetail(@Query("id") int id);

    /**
     * 创建自主巡逻。返回自主巡逻ID
     */
    @FormUrlEncoded
    @POST("submit_user_cruise")
    Flowable<BaseResponse<Integer>> createSelfPatrol(@Field("title") String title,
                                                @Field("startAddr") String startAddr,
                                                @Field("startLat") double startLat,
                                                @Field("startLon") double startLon);

    /**
     * 结束自主巡逻
     */
    @FormUrlEncoded
    @POST("stop_user_cruise")
    Flowable<BaseResponse<Object>> stopSelfPatrol(@Field("userCruiseId") int userCruiseId,
                                     @Field("endAddr") String endAddr,
                                     @Field("endLat") double endLat,
                                     @Field("endLon") double endLon,
                                     @Field("mileage") long mileage);

    /**
     * 保存或上传位置信息
     */
    @FormUrlEncoded
    @POST("record_location")
    Flowable<BaseResponse<Object>> recordLocation(@Field("json") String json);

    /**
     * 获取里程碑列表
     */
    @GET("query_cruise")
    Flowable<BaseResponse<ListInfo<PatrolMileageInfo>>> getPatrolMileageList(@Query("page_no") int pageStart,
                                                                        @Query("page_size") int pageSize);

    /**
     * 获取总里程碑*1000
     */
    @GET("get_mileage_count")
    Flowable<BaseResponse<Integer>> getTotalMileage();

    /**
     * Posts an arbitrary form map to save_path; the response type is a raw BaseResponse, so any
     * data in the body is left untyped for the caller to cast.
     */
    @FormUrlEncoded
    @POST("save_path")
    Flowable<BaseResponse> saveDoorPlateUrls(@FieldMap Map<String, Object> params);
}
