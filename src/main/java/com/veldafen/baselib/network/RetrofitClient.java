package com.veldafen.baselib.network;

import android.content.Context;
import android.text.TextUtils;

import com.preference.ImageLoader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit on the server of ApiConfig.getBaseUrl(): Gson bodies, RxJava 2 calls, and
 * the session token of the signed-in user sent in the "token" header of every request.
 */
public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private final OkHttpClient client;
    private final Retrofit retrofit;

    private RetrofitClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = ImageLoader.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The shared client; it is built on first use, so the base URL setting is read then. */
    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public static Retrofit getRetrofit(Context context) {
        return getInstance(context).retrofit;
    }

    public final <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    public final OkHttpClient getClient() {
        return client;
    }
}
