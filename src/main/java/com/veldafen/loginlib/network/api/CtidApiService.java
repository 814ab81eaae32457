package com.veldafen.loginlib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.LiveDetectRandomResult;
import com.veldafen.baselib.data.LiveDetectResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.ApiConfig;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * @describe：活体检测接口
 */
public interface CtidApiService {

  /**
   * The identity-check server: the setting "ctid.server", else the same path on the app's server.
   */
  String baseUrl = System.getProperty("ctid.server", ApiConfig.getBaseUrl() + "identification/api/v1.0/");

  /**
   * 开启活体检测
   * @return 活体检测结果
   */
  @FormUrlEncoded
  @POST("authenticate.json")
  Flowable<BaseResponse<LiveDetectResult>> startCheck(
      @FieldMap Map<String, Object> params);

  /**
   * 请求活体检测参数
   */
  @FormUrlEncoded
  @POST("getRandomNumber.json")
  Flowable<BaseResponse<LiveDetectRandomResult>> getLiveDetectParams(@FieldMap Map<String, Object> params);
}
