package com.veldafen.loginlib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.loginlib.data.RegisterTypeResult;

import d.c.d_2;
import d.c.e;
import d.c.f;
import d.c.o;
import d.c.t;

import java.util.List;
import java.util.Map;

/**
 * 用户登录注册
 */
public interface LoginApiService {

    /**
     * 设备登录验证码
     * @param phone 手机号
     * @param type 类型
     */
    @e
    @o(a = "sms")
    c_2<BaseResponse> getCode(
            @d.c.c_2(a = "phone") String phone, @d.c.c_2(a = "type") int type);
    /**
     * 查询警务站
     */
    @f(a = "get_police_stations")
    c_2<BaseResponse<List<PoliceStationInfo>>> getPoliceStation();

    @f(a = "get_gas_station_list")
    c_2<BaseResponse<List<GasStationInfo>>> getGasStation(
            @t(a = "orgCode") String alladcode);

    /**
     * 激活账号
     */
    @e
    @o(a = "activate")
    c_2<BaseResponse> activateAccount(@d_2 Map<String, Object> params);

    @f(a = "in_register_time")
    c_2<BaseResponse> checkRegisterTime(
            @t(a = "userGroups") String type);
    /**
     * 重置密码
     */
    @e
    @o(a = "reset_pwd")
    c_2<BaseResponse> resetPassword(@d_2 Map<String, Object> params);

    @f(a = "get_constants")
    c_2<BaseResponse<ConstantResult>> getSystemConstant(@t(a = "constants") String type);

    @f(a = "get_constants")
    c_2<BaseResponse<RegisterTypeResult>> getRegisterTypes(@t(a = "constants") String type);

    /**
     * 短信账号校验
     *
     * @param telephone 手机号
     */
    @f(a = "checkIsVisitor")
    c_2<BaseResponse<String>> checkVisitorBySms(
            @t(a = "telephone") String telephone);

    /**
     * 短信账号检查
     */
    @o(a = "checkUserExistAndIsVisitor")
    c_2<BaseResponse> checkAccountBySms(
            @t(a = "telephone") String telephone);

    @o(a = "confirm_phone")
    c_2<BaseResponse> confirmPhone();

    /**
     * 短信登录
     */
    @e
    @o(a = "loginByPhone")
    c_2<BaseResponse<UserInfo>> loginSms(
            @d.c.c_2(a = "phone") String phone,
            @d.c.c_2(a = "code") String code);

    @f(a = "update_login_status")
    c_2<BaseResponse> setFirstLogin();

}
