/*
 * Declares the Retrofit endpoints for the update flow. Each call passes its full request URL
 * through @Url and returns the raw ResponseBody as a Flowable.
 */
package com.veldafen.updatelib.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApiService {
    @GET
    Flowable<ResponseBody> checkUpdate(@Url String str, @QueryMap Map<String, Object> map);

    @GET
    @Streaming
    Flowable<ResponseBody> downloadApkFile(@Url String str);

    @Deprecated
    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String str);
}
