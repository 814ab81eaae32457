package com.veldafen.registerchecklib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.base.BaseResponse;

import d.c.d_2;
import d.c.e;
import d.c.f;
import d.c.o;
import d.c.t;
import d.c.u;

import java.util.Map;

public interface RegisterCheckApiService {
    @f(a = "user_list_new")
    c_2<BaseResponse<ListInfo<RegisterUserInfo>>> getRegisterCheckList(@u Map<String, Object> map);

    /**
     * Fetched by the same userGroupId that list rows carry and that the detail screen receives as
     * an extra.
     */
    @f(a = "get_check_user")
    c_2<BaseResponse<RegisterUserInfo>> getRegisterUser(@t(a = "userGroupId") String userGroupId);

    /**
     * Returns a BaseResponse with no typed payload.
     */
    @e
    @o(a = "check_user")
    c_2<BaseResponse> checkUser(@d_2 Map<String, Object> map);

    @f(a = "user/group/list")
    c_2<BaseResponse<ListInfo<UserGroupNode>>> getCustomUserGroup(@u Map<String, Object> map);
}
