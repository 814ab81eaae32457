package com.veldafen.cluedisposelib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.cluedisposelib.data.ClueOrganizationInfo;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.uploadlib.data.ClueInfo;

import d.c.f;
import d.c.t;
import d.c.u;

import java.util.List;
import java.util.Map;

/**
 * The server-side names live only in the annotation strings. Java parameter names such as clueId
 * can be renamed freely.
 */
public interface ClueDisposeApiService {
    @f(a = "get_deal_clue_list")
    c_2<BaseResponse<ListInfo<ClueInfo>>> getClueDisposeList(@t(a = "deal_status") String deal_status, @t(a = "page_no") int page_no, @t(a = "page_size") int page_size);

    @f(a = "get_clue_types")
    c_2<BaseResponse<List<ClueTypeInfo>>> getClueTypes();

    @f(a = "get_org_list")
    c_2<BaseResponse<ClueOrganizationInfo>> getClueOrganizations(@u Map<String, Object> map);

    @f(a = "get_clue")
    c_2<BaseResponse<ClueDetailInfo>> getClueDetail(@t(a = "clue_id") int clueId);

}
