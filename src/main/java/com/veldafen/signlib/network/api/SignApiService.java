package com.veldafen.signlib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.signlib.data.SignDayInfo;
import com.veldafen.signlib.data.SignInfo;
import com.veldafen.signlib.data.TimeOffDetail;
import com.veldafen.signlib.data.TimeOffListBean;

import d.c.e;
import d.c.f;
import d.c.o;
import d.c.t;
import d.c.u;

import java.util.List;
import java.util.Map;

public interface SignApiService {
    @f(a = "sign")
    c_2<BaseResponse> sign();

    /**
     * month is 1-based, as SignActivity adds one to Calendar.MONTH before calling.
     */
    @f(a = "sign/list")
    c_2<BaseResponse<List<SignDayInfo>>> getSignRecord(@t(a = "year") int y, @t(a = "month") int m,
            @t(a = "day") int d);

    /**
     * gps is "latitude,longitude" in one string; signType is 10 for a first sign of the day and 20
     * once a record exists.
     */
    @e
    @o(a = "submit_user_sign_item")
    c_2<BaseResponse<SignInfo>> policeSign(@d.c.c_2(a = "address") String address,
            @d.c.c_2(a = "gps") String position,
            @d.c.c_2(a = "signType") int signType);

    /**
     * check_status takes TimeOffListBean.CHECK_STATUS_CHECK_PASS or CHECK_STATUS_CHECK_NO_PASS.
     */
    @e
    @o(a = "check_sys_sign")
    c_2<BaseResponse> checkTimeOff(@d.c.c_2(a = "id") int id, @d.c.c_2(a = "check_status") int checkStatus, @d.c.c_2(a = "remark") String remark);

    @e
    @o(a = "submit_sys_sign_item")
    c_2<BaseResponse> takeTimeOff(@d.c.c_2(a = "startTime") long startTime, @d.c.c_2(a = "endTime") long endTime, @d.c.c_2(a = "type") int type, @d.c.c_2(a = "reason") String reason);

    @f(a = "get_sys_sign_list")
    c_2<BaseResponse<List<TimeOffListBean>>> getTimeOffRecord(@u Map<String, Object> params);

    @f(a = "get_sys_sign_detail")
    c_2<BaseResponse<TimeOffDetail>> getTimeOffDetail(@t(a = "id") int id);
}
