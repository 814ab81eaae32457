/*
 * Declares the Retrofit calls for user management. These cover reading new users, system user
 * groups with optional online counts, mass user lists, and custom groups with their members, plus
 * creating, editing, deleting and sharing custom groups. Read calls send their arguments as query
 * parameters, either named ones or a caller-built map, and write calls send form-encoded fields. A
 * set of members travels as a single string field, which the endpoint comments describe as user
 * ids joined with "|". Every call wraps its reply in BaseResponse, and the write calls use the raw
 * BaseResponse type with no payload type.
 */
package com.veldafen.usermanagerlib.network.api;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.UserNode;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.usermanagerlib.data.OnlineUserInfo;
import com.veldafen.usermanagerlib.data.PersonNode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * Retrofit endpoints for user and custom-group management. Each call returns a cold Flowable, so
 * no request is sent until something subscribes.
 */
public interface UserManagerApiService {

    /**
     * Each entry of the map becomes one query parameter on get_new_users, so the caller chooses
     * the filters. The reply is a plain list of PersonNode rather than a paged ListInfo.
     */
    @GET("get_new_users")
    Flowable<BaseResponse<List<PersonNode>>> getUserGroup(@QueryMap Map<String, Object> params);

    /**
     * 获取自定义组列表及组下的用户列表
     */
    @GET("user/group/list")
    Flowable<BaseResponse<ListInfo<UserGroupNode>>> getCustomUserGroup(@QueryMap Map<String, Object> data);

    /**
     * 创建群组
     * 参数：name(自定义组名)，users(群组成员,用"|"分隔)，type
     */
    @POST("user/group/add")
    @FormUrlEncoded
    Flowable<BaseResponse> createGroup(@Field("name") String name,
                                       @Field("users") String users,
                                       @Field("type") int type);

    /**
     * 删除群组
     * 参数：userCustomGroupId
     */
    @POST("user/group/delete")
    @FormUrlEncoded
    Flowable<BaseResponse> deleteGroup(@Field("userCustomGroupId") String id);

    /**
     * 编辑群组
     * 参数：userCustomGroupId，name(自定义组名)，users(群组成员,用"|"分隔)
     */
    @POST("user/group/update")
    @FormUrlEncoded
    Flowable<BaseResponse> updateGroup(@Field("userCustomGroupId") String id,
                                       @Field("name") String name,
                                       @Field("users") String users);


    /**
     * 获取自定义组用户
     */
    @GET("user/group/detail")
    Flowable<BaseResponse<ListInfo<UserNode>>> getGroupDetail(@Query("pageNo") int index,
                                                             @Query("pageSize") int size,
                                                             @Query("userCustomGroupId") String userCustomGroupId);

    /**
     * 获取系统用户组
     *
     * @param needOnlineCount 是否获取在线人数
     */
    @GET("get_all_sys_user_group")
    Flowable<BaseResponse<List<OnlineUserInfo>>> getOnlineUser(@Query("needOnlineCount") boolean needOnlineCount);

    /**
     * 获取人员信息列表
     */
    @GET("mass_user_list")
    Flowable<BaseResponse<ListInfo<RegisterUserInfo>>> getMassUserList(@QueryMap Map<String, Object> data);

    /**
     * 分享自定义组
     */
    @POST("user/group/add_share")
    @FormUrlEncoded
    Flowable<BaseResponse> shareGroup(@Field("user_custom_group_id") String id,
                                      @Field("keys") String user_keys);
}
