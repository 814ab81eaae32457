/*
 * A Retrofit interface for login and registration. Every method returns a Flowable of
 * BaseResponse. Form-encoded POSTs send their values as @Field or @FieldMap, and GETs send them as
 * @Query. Relative paths resolve against the base URL of whichever Retrofit instance creates this
 * service.
 */
package com.veldafen.loginlib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.loginlib.data.RegisterTypeResult;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
    @FormUrlEncoded
    @POST("sms")
    Flowable<BaseResponse> getCode(
            @Field("phone") String phone, @Field("type") int type);
    /**
     * 查询警务站
     */
    @GET("get_police_stations")
    Flowable<BaseResponse<List<PoliceStationInfo>>> getPoliceStation();

    /**
     * The alladcode argument is sent as the orgCode query parameter.
     */
    @GET("get_gas_station_list")
    Flowable<BaseResponse<List<GasStationInfo>>> getGasStation(
            @Query("orgCode") String alladcode);

    /**
     * 激活账号
     */
    @FormUrlEncoded
    @POST("activate")
    Flowable<BaseResponse> activateAccount(@FieldMap Map<String, Object> params);

    /**
     * The type argument is sent as the userGroups query parameter.
     */
    @GET("in_register_time")
    Flowable<BaseResponse> checkRegisterTime(
            @Query("userGroups") String type);
    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("reset_pwd")
    Flowable<BaseResponse> resetPassword(@FieldMap Map<String, Object> params);

    /**
     * This hits the same get_constants endpoint as getRegisterTypes. The constants value picks
     * what comes back, and this method parses it as ConstantResult.
     */
    @GET("get_constants")
    Flowable<BaseResponse<ConstantResult>> getSystemConstant(@Query("constants") String type);

    /**
     * Same endpoint as getSystemConstant, but the body is parsed as RegisterTypeResult for the
     * registration choices.
     */
    @GET("get_constants")
    Flowable<BaseResponse<RegisterTypeResult>> getRegisterTypes(@Query("constants") String type);

    /**
     * 短信账号校验
     *
     * @param telephone 手机号
     */
    @GET("checkIsVisitor")
    Flowable<BaseResponse<String>> checkVisitorBySms(
            @Query("telephone") String telephone);

    /**
     * 短信账号检查
     */
    @POST("checkUserExistAndIsVisitor")
    Flowable<BaseResponse> checkAccountBySms(
            @Query("telephone") String telephone);

    @POST("confirm_phone")
    Flowable<BaseResponse> confirmPhone();

    /**
     * 短信登录
     */
    @FormUrlEncoded
    @POST("loginByPhone")
    Flowable<BaseResponse<UserInfo>> loginSms(
            @Field("phone") String phone,
            @Field("code") String code);

    /**
     * A GET with no parameters whose body is left as an untyped BaseResponse.
     */
    @GET("update_login_status")
    Flowable<BaseResponse> setFirstLogin();

}
