package com.veldafen.cluelib.network.api;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 线索举报网络请求
 */
public interface ClueApiService {
    /**
     * 当前用户举报的线索（分页）
     */
    @GET("get_clue_list")
    Flowable<BaseResponse<ListInfo<ClueInfo>>> getClueList(@Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * 线索类型树
     */
    @GET("get_clue_types")
    Flowable<BaseResponse<List<ClueTypeInfo>>> getClueTypes();

    /**
     * 线索详情
     */
    @GET("get_clue")
    Flowable<BaseResponse<ClueDetailInfo>> getClueDetail(@Query("clue_id") int clueId);
}
