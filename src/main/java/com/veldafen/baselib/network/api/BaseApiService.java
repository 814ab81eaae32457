package com.veldafen.baselib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : 基础访问服务器API
 * </pre>
 */

public interface BaseApiService {
    /**
     * 登陆
     */
    @GET("login")
    Flowable<BaseResponse<UserInfo>> login(@Query("userName") String userName,
                                           @Query("password") String password);


    /**
     * sdk登陆
     */
    @GET("loginByPhoneAndPwd")
    Flowable<BaseResponse<UserInfo>> loginSdk(@Query("phone") String phone,
                                              @Query("password") String password,
                                              @Query("timestamp") String imei);

    /**
     * 版本检测
     */
    @GET("version/getLatestVersion")
    Flowable<BaseResponse<CheckApkUpdateInfo>> checkAppVersion(@Query("type") String type);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String url);
}
