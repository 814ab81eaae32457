package com.veldafen.minelib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.PersonInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.minelib.data.FeedbackInfo;
import com.veldafen.minelib.data.NicknameInfo;
import com.veldafen.minelib.data.ScoreDetailInfo;
import com.veldafen.minelib.data.VoteInfo;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * 我的模块网络请求
 */

public interface MineApiService {
    /**
     * 获取系统常量
     */
    @GET("get_constants")
    Flowable<BaseResponse<ConstantResult>> getSystemConstant(@Query("constants") String configTypes);

    /**
     * 修改用户密码
     */
    @FormUrlEncoded
    @POST("update_pwd")
    Flowable<BaseResponse> modifyPassword(@Field("oldpwd") String oldpwd, @Field("pwd") String pwd);

    /**
     * 获取昵称
     */
    @GET("get_nickname")
    Flowable<BaseResponse<NicknameInfo>> getNickName();

    /**
     * 更新昵称/签名
     */
    @FormUrlEncoded
    @POST("update_nickname")
    Flowable<BaseResponse> updateNickname(@Field("nickname") String nickname, @Field("signature") String signature);

    /**
     * 添加用户角色
     */
    @FormUrlEncoded
    @POST("add_user_group")
    Flowable<BaseResponse> addUserGroup(@FieldMap Map<String, Object> params);

    /**
     * 修改用户角色
     */
    @FormUrlEncoded
    @POST("update_user_group")
    Flowable<BaseResponse> updateUserGroup(@Field("user_group_code") String userGroupCode);

    /**
     * 删除单个消息
     */
    @FormUrlEncoded
    @POST("logical_delete_info")
    Flowable<BaseResponse> deleteMessage(@Field("id") String id);

    /**
     * 获取短信验证码
     *
     * @param type  短信类型
     */
    @FormUrlEncoded
    @POST("sms")
    Flowable<BaseResponse> getCode(@Field("phone") String phone, @Field("type") int type);

    /**
     * 修改手机号
     *
     * @param params 手机号相关参数
     */
    @FormUrlEncoded
    @POST("update_phone")
    Flowable<BaseResponse> modifyPhone(@FieldMap Map<String, Object> params);

    /**
     * 获取全部公安机关
     */
    @GET("get_police_stations")
    Flowable<BaseResponse<List<PoliceStationInfo>>> getPoliceStation();

    /**
     * 获取加油站列表
     */
    @GET("get_gas_station_list")
    Flowable<BaseResponse<List<GasStationInfo>>> getGasStation(@Query("orgCode") String orgCode);

    /**
     * 修改公安机关
     */
    @FormUrlEncoded
    @POST("update_user_org")
    Flowable<BaseResponse> modifyPoliceStation(@Field("org_code") String org_code, @Field("gasStationCode") String gasStationCode);

    /**
     * 将消息设为已读
     */
    @FormUrlEncoded
    @POST("is_read")
    Flowable<BaseResponse> readMessage(@Field("id") String message_id);

    /**
     * 获取积分明细
     */
    @GET("get_integral_detail")
    Flowable<BaseResponse<ScoreDetailInfo>> getScoreDetail(@Query("page_no") int page_no, @Query("page_size") int page_size, @Query("integral") boolean integral);

    /**
     * 获取投票记录
     */
    @GET("get_upvote_list")
    Flowable<BaseResponse<VoteInfo>> getVoteList(@Query("pageNo") int page_no, @Query("pageSize") int page_size);

    /**
     * 获取个人详细信息
     */
    @GET("get_user_info")
    Flowable<BaseResponse<PersonInfo>> getPersonInfo(@Query("info_type") String info_type);

    /**
     * 提交问题反馈
     *
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @POST("submit_user_suggest")
    Flowable<BaseResponse> submitFeedback(@Field("content") String content);

    /**
     * 根据id获取问题详情
     *
     * @param id 反馈信息主键
     */
    @GET("get_user_suggest")
    Flowable<BaseResponse<FeedbackInfo>> getFeedbackDetail(@Query("id") int id);

    /**
     * 查询用户问题反馈列表
     */
    @GET("query_user_suggest")
    Flowable<BaseResponse<ListInfo<FeedbackInfo>>> getFeedbackRecord(@Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * 获取当前用户详细信息
     */
    @GET("currentUserDetail")
    Flowable<BaseResponse<UserInfo>> getUserDetailInfo();

    /**
     * 检查所选用户角色是否在注册时间内
     */
    @GET("in_register_time")
    Flowable<BaseResponse> checkRegisterTime(@Query("userGroups") String userGroups);
}
