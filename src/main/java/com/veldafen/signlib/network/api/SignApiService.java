package com.veldafen.signlib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.signlib.data.SignDayInfo;
import com.veldafen.signlib.data.SignInfo;
import com.veldafen.signlib.data.TimeOffDetail;
import com.veldafen.signlib.data.TimeOffListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * Declares the Retrofit endpoints of the sign module, each returning a Flowable of BaseResponse: a
 * plain sign, one day's sign records, a located sign submission, and submitting, listing,
 * detailing and reviewing time-off requests. GET methods carry their arguments in the query
 * string, and FormUrlEncoded POST methods send them as form fields.
 */
public interface SignApiService {
    @GET("sign")
    Flowable<BaseResponse> sign();

    /**
     * m is sent as given, so callers pass it 1-based; SignActivity adds one to Calendar.MONTH,
     * turning 0 for January into 1.
     */
    @GET("sign/list")
    Flowable<BaseResponse<List<SignDayInfo>>> getSignRecord(@Query("year") int y, @Query("month") int m,
            @Query("day") int d);

    @FormUrlEncoded
    @POST("submit_user_sign_item")
    Flowable<BaseResponse<SignInfo>> policeSign(@Field("address") String address,
            @Field("gps") String position,
            @Field("signType") int signType);

    @FormUrlEncoded
    @POST("check_sys_sign")
    Flowable<BaseResponse> checkTimeOff(@Field("id") int id, @Field("check_status") int checkStatus, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("submit_sys_sign_item")
    Flowable<BaseResponse> takeTimeOff(@Field("startTime") long startTime, @Field("endTime") long endTime, @Field("type") int type, @Field("reason") String reason);

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filter keys.
     */
    @GET("get_sys_sign_list")
    Flowable<BaseResponse<List<TimeOffListBean>>> getTimeOffRecord(@QueryMap Map<String, Object> params);

    @GET("get_sys_sign_detail")
    Flowable<BaseResponse<TimeOffDetail>> getTimeOffDetail(@Query("id") int id);
}
