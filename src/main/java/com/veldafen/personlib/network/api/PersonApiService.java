package com.veldafen.personlib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.uploadlib.data.PersonCollectInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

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
    @GET("query_person_coll_list")
    Flowable<BaseResponse<List<PersonCollectInfo>>> getPersonCollectList(@Query("page_no") int pageIndex, @Query("page_size") int pageSize);


    /**
     * 获取人员采集详情
     *
     * @param personId       人员ID
     */
    @GET("get_person_coll_detail")
    Flowable<BaseResponse<PersonCollectInfo>> getPersonCollectDetail(@Query("coll_person_id") int personId, @Query("addition_str") int operateType);

    /**
     * 获取常量定义
     */
    @GET("get_constants")
    Flowable<BaseResponse<ConstantResult>> getSystemConstant(@Query("constants") String keys);
}
