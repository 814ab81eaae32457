/*
 * Declares three Retrofit GET calls: car detail, a paged car list and system constants. Each
 * returns a Flowable of BaseResponse, and every argument is sent as the query parameter named in
 * its @Query.
 */
package com.veldafen.carlib.network.api;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.uploadlib.data.CarInfo;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface CarApiService {

    @GET("get_car_coll_detail")
    Flowable<BaseResponse<CarInfo>> getCarDetail(@Query("car_coll_id") int carCollId, @Query("addition_str") int addition);

    /**
     * page_no and page_size are sent exactly as passed, with no default or bound applied here.
     */
    @GET("query_car_coll_list")
    Flowable<BaseResponse<List<CarInfo>>> getCarList(@Query("page_no") int page_no, @Query("page_size") int page_row);

    @GET("get_constants")
    Flowable<BaseResponse<ConstantResult>> getSystemConstant(@Query("constants") String cons_type);
}
