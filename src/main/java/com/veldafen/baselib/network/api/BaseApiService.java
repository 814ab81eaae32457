package com.veldafen.baselib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;

import d.c.GET;
import d.c.Query;
import d.c.Streaming;
import d.c.Url;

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
    c_2<BaseResponse<UserInfo>> login(@Query("userName") String userName,
                                      @Query("password") String password);


    /**
     * sdk登陆
     */
    @GET("loginByPhoneAndPwd")
    c_2<BaseResponse<UserInfo>> loginSdk(@Query("phone") String phone,
                                         @Query("password") String password,
                                         @Query("timestamp") String imei);

    /**
     * 版本检测
     */
    @GET("version/getLatestVersion")
    c_2<BaseResponse<CheckApkUpdateInfo>> checkAppVersion(@Query("type") String type);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    c_2<ResponseBody> downloadFile(@Url String url);
}
