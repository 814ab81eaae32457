package com.veldafen.noticelib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.noticelib.data.NoticeResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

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
    @GET("get_info_list")
    Flowable<BaseResponse<ListInfo<NoticeInfo>>> getNoticeList(@QueryMap Map<String, Object> params);

    /**
     * 获取系统常量表
     */
    @GET("get_constants")
    Flowable<BaseResponse<ConstantResult>> getSystemConstant(@Query("constants") String configTypes);

    /**
     * 删除公告
     */
    @FormUrlEncoded
    @POST("del_info")
    Flowable<BaseResponse<Object>> deleteNotice(@Field("id") int ids);

    /**
     * 将公告设为已读
     *
     * @param ids 公告id
     */
    @FormUrlEncoded
    @POST("read_info")
    Flowable<BaseResponse<Object>> readNotice(@Field("ids") int ids);

    /**
     * 获取公告详情 FileModel, infoDetail
     *
     * @param id 公告id
     */
    @GET("get_info_detail")
    Flowable<BaseResponse<NoticeResult>> getNoticeDetail(@Query("id") int id);
}
