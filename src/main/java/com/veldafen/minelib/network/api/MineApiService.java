package com.veldafen.minelib.network.api;

import b.a.c_2;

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

import d.c.d_2;
import d.c.e;
import d.c.f;
import d.c.o;
import d.c.t;

import java.util.List;
import java.util.Map;

/**
 * 我的模块网络请求
 */

public interface MineApiService {
    /**
     * 获取系统常量
     */
    @f(a = "get_constants")
    c_2<BaseResponse<ConstantResult>> getSystemConstant(@t(a = "constants") String configTypes);

    /**
     * 修改用户密码
     */
    @e
    @o(a = "update_pwd")
    c_2<BaseResponse> modifyPassword(@d.c.c_2(a = "oldpwd") String oldpwd, @d.c.c_2(a = "pwd") String pwd);

    /**
     * 获取昵称
     */
    @f(a = "get_nickname")
    c_2<BaseResponse<NicknameInfo>> getNickName();

    /**
     * 更新昵称/签名
     */
    @e
    @o(a = "update_nickname")
    c_2<BaseResponse> updateNickname(@d.c.c_2(a = "nickname") String nickname, @d.c.c_2(a = "signature") String signature);

    /**
     * 添加用户角色
     */
    @e
    @o(a = "add_user_group")
    c_2<BaseResponse> addUserGroup(@d_2 Map<String, Object> params);

    /**
     * 修改用户角色
     */
    @e
    @o(a = "update_user_group")
    c_2<BaseResponse> updateUserGroup(@d.c.c_2(a = "user_group_code") String userGroupCode);

    /**
     * 删除单个消息
     */
    @e
    @o(a = "logical_delete_info")
    c_2<BaseResponse> deleteMessage(@d.c.c_2(a = "id") String id);

    /**
     * 获取短信验证码
     *
     * @param type  短信类型
     */
    @e
    @o(a = "sms")
    c_2<BaseResponse> getCode(@d.c.c_2(a = "phone") String phone, @d.c.c_2(a = "type") int type);

    /**
     * 修改手机号
     *
     * @param params 手机号相关参数
     */
    @e
    @o(a = "update_phone")
    c_2<BaseResponse> modifyPhone(@d_2 Map<String, Object> params);

    /**
     * 获取全部公安机关
     */
    @f(a = "get_police_stations")
    c_2<BaseResponse<List<PoliceStationInfo>>> getPoliceStation();

    /**
     * 获取加油站列表
     */
    @f(a = "get_gas_station_list")
    c_2<BaseResponse<List<GasStationInfo>>> getGasStation(@t(a = "orgCode") String orgCode);

    /**
     * 修改公安机关
     */
    @e
    @o(a = "update_user_org")
    c_2<BaseResponse> modifyPoliceStation(@d.c.c_2(a = "org_code") String org_code, @d.c.c_2(a = "gasStationCode") String gasStationCode);

    /**
     * 将消息设为已读
     */
    @e
    @o(a = "is_read")
    c_2<BaseResponse> readMessage(@d.c.c_2(a = "id") String message_id);

    /**
     * 获取积分明细
     */
    @f(a = "get_integral_detail")
    c_2<BaseResponse<ScoreDetailInfo>> getScoreDetail(@t(a = "page_no") int page_no, @t(a = "page_size") int page_size, @t(a = "integral") boolean integral);

    /**
     * 获取投票记录
     */
    @f(a = "get_upvote_list")
    c_2<BaseResponse<VoteInfo>> getVoteList(@t(a = "pageNo") int page_no, @t(a = "pageSize") int page_size);

    /**
     * 获取个人详细信息
     */
    @f(a = "get_user_info")
    c_2<BaseResponse<PersonInfo>> getPersonInfo(@t(a = "info_type") String info_type);

    /**
     * 提交问题反馈
     *
     * @param content 反馈内容
     */
    @e
    @o(a = "submit_user_suggest")
    c_2<BaseResponse> submitFeedback(@d.c.c_2(a = "content") String content);

    /**
     * 根据id获取问题详情
     *
     * @param id 反馈信息主键
     */
    @f(a = "get_user_suggest")
    c_2<BaseResponse<FeedbackInfo>> getFeedbackDetail(@t(a = "id") int id);

    /**
     * 查询用户问题反馈列表
     */
    @f(a = "query_user_suggest")
    c_2<BaseResponse<ListInfo<FeedbackInfo>>> getFeedbackRecord(@t(a = "page_no") int page_no, @t(a = "page_size") int page_size);

    /**
     * 获取当前用户详细信息
     */
    @f(a = "currentUserDetail")
    c_2<BaseResponse<UserInfo>> getUserDetailInfo();

    /**
     * 检查所选用户角色是否在注册时间内
     */
    @f(a = "in_register_time")
    c_2<BaseResponse> checkRegisterTime(@t(a = "userGroups") String userGroups);
}
