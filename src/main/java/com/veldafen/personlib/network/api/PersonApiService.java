package com.veldafen.personlib.network.api;

import b.a.c_2;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.uploadlib.data.PersonCollectInfo;

import d.c.f;
import d.c.t;

import java.util.List;

/**
 * 人员采集接口
 */
public interface PersonApiService {

    /**
     * 查询人员采集信息列表
     *
     * @param pageIndex      分页索引
     * @param pageSize       分页大小
     */
    @f(a = "query_person_coll_list")
    c_2<BaseResponse<List<PersonCollectInfo>>> getPersonCollectList(@t(a = "page_no") int pageIndex, @t(a = "page_size") int pageSize);


    /**
     * 获取人员采集详情
     *
     * @param personId       人员ID
     */
    @f(a = "get_person_coll_detail")
    c_2<BaseResponse<PersonCollectInfo>> getPersonCollectDetail(@t(a = "coll_person_id") int personId, @t(a = "addition_str") int operateType);

    /**
     * 获取常量定义
     */
    @f(a = "get_constants")
    c_2<BaseResponse<ConstantResult>> getSystemConstant(@t(a = "constants") String keys);
}
