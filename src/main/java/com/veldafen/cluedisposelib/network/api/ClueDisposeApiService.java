/*
 * Declares Retrofit GET endpoints for clue handling: a paged list of clues filtered by deal
 * status, the clue types, organizations, and one clue's detail. Each endpoint returns an RxJava
 * Flowable of a BaseResponse wrapper.
 */
package com.veldafen.cluedisposelib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.cluedisposelib.data.ClueOrganizationInfo;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.uploadlib.data.ClueInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface ClueDisposeApiService {
    @GET("get_deal_clue_list")
    Flowable<BaseResponse<ListInfo<ClueInfo>>> getClueDisposeList(@Query("deal_status") String deal_status, @Query("page_no") int page_no, @Query("page_size") int page_size);

    @GET("get_clue_types")
    Flowable<BaseResponse<List<ClueTypeInfo>>> getClueTypes();

    @GET("get_org_list")
    Flowable<BaseResponse<ClueOrganizationInfo>> getClueOrganizations(@QueryMap Map<String, Object> map);

    @GET("get_clue")
    Flowable<BaseResponse<ClueDetailInfo>> getClueDetail(@Query("clue_id") int clueId);

}
