package com.veldafen.updatelib.network.api;

import b.a.c_2;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApiService {
    @GET
    c_2<ResponseBody> checkUpdate(@Url String str, @QueryMap Map<String, Object> map);

    @GET
    @Streaming
    c_2<ResponseBody> downloadApkFile(@Url String str);

    @Deprecated
    @GET
    @Streaming
    c_2<ResponseBody> downloadFile(@Url String str);
}
