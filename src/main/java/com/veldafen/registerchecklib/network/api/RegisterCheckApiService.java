/*
 * Declares the Retrofit endpoints for the registration review screens: paging registered users,
 * fetching one user by group id, submitting a review decision and listing user groups. Each call
 * returns an RxJava Flowable of the library's BaseResponse wrapper, and both list calls wrap their
 * items in ListInfo.
 */
package com.veldafen.registerchecklib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.base.BaseResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface RegisterCheckApiService {
    /**
     * The query map is sent as the caller builds it; this interface adds no parameters of its own.
     */
    @GET("user_list_new")
    Flowable<BaseResponse<ListInfo<RegisterUserInfo>>> getRegisterCheckList(@QueryMap Map<String, Object> map);

    @GET("get_check_user")
    Flowable<BaseResponse<RegisterUserInfo>> getRegisterUser(@Query("userGroupId") String userGroupId);

    /**
     * Returns a BaseResponse whose payload is not read.
     */
    @FormUrlEncoded
    @POST("check_user")
    Flowable<BaseResponse<Object>> checkUser(@FieldMap Map<String, Object> map);

    @GET("user/group/list")
    Flowable<BaseResponse<ListInfo<UserGroupNode>>> getCustomUserGroup(@QueryMap Map<String, Object> map);
}
