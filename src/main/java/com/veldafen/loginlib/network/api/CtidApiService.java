package com.veldafen.loginlib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.LiveDetectRandomResult;
import com.veldafen.baselib.data.LiveDetectResult;
import com.veldafen.baselib.data.base.BaseResponse;

import d.c.d_2;
import d.c.e;
import d.c.o;

import java.util.Map;

/**
 * @describe：活体检测接口
 */
public interface CtidApiService {

  String baseUrl = "http://auth.xmca.com.cn:9848/identification/api/v1.0/";

  /**
   * 开启活体检测
   * @return 活体检测结果
   */
  @e
  @o(a = "authenticate.json")
  c_2<BaseResponse<LiveDetectResult>> startCheck(
      @d_2 Map<String, Object> params);

  /**
   * 请求活体检测参数
   */
  @e
  @o(a = "getRandomNumber.json")
  c_2<BaseResponse<LiveDetectRandomResult>> getLiveDetectParams(@d_2 Map<String, Object> params);
}
