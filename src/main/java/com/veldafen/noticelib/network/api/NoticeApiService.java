package com.veldafen.noticelib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.noticelib.data.NoticeResult;

import d.c.e;
import d.c.f;
import d.c.o;
import d.c.t;
import d.c.u;

import java.util.Map;

/**
 * 通知公告网络请求
 */

public interface NoticeApiService {
    /**
     * 获取公告列表
     *
     * @param params 查询参数
     */
    @f(a = "get_info_list")
    c_2<BaseResponse<ListInfo<NoticeInfo>>> getNoticeList(@u Map<String, Object> params);

    /**
     * 获取系统常量表
     */
    @f(a = "get_constants")
    c_2<BaseResponse<ConstantResult>> getSystemConstant(@t(a = "constants") String configTypes);

    /**
     * 删除公告
     */
    @e
    @o(a = "del_info")
    c_2<BaseResponse> deleteNotice(@d.c.c_2(a = "id") int ids);

    /**
     * 将公告设为已读
     *
     * @param ids 公告id
     */
    @e
    @o(a = "read_info")
    c_2<BaseResponse> readNotice(@d.c.c_2(a = "ids") int ids);

    /**
     * 获取公告详情 FileModel, infoDetail
     *
     * @param id 公告id
     */
    @f(a = "get_info_detail")
    c_2<BaseResponse<NoticeResult>> getNoticeDetail(@t(a = "id") int id);
}
