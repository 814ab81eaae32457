/*
 * Builds Retrofit service proxies that use Gson for bodies and RxJava2 for call adapting, and
 * keeps one shared instance that caches services for the default URL. createService builds a new
 * proxy for any base URL it is given and caches nothing. getService looks in serviceCache first
 * and, only on a miss, builds a proxy against ApiConfig's base URL.
 */
package com.veldafen.baselib.network.manager;

import android.text.TextUtils;

import com.veldafen.baselib.network.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 服务创建管理类，创建并缓存Service
 * </pre>
 */
public class ServiceManager {

    private static final String TAG = "a";
    /**
     * Keys are simple class names and values are the proxies built for them; nothing here ever
     * removes an entry.
     */
    public HashMap<String, Object> serviceCache;
    private static ServiceManager instance;

    private ServiceManager() {
        serviceCache = new HashMap<>();
    }

    public static ServiceManager getInstance() {
        // The null check is repeated inside the lock so that two threads that both saw null create
        // only one instance.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用于创建自定义BaseUrl的Service
     *
     * @param clz          Service类对象
     * @param baseUrl      服务器的baseUrl
     * @param loggingClient OkHttpClient
     * @param <S>          Service类对应的泛型对象
     * @return 创建好的Service实体
     */
    public static <S> S createService(Class<S> clz, String baseUrl, OkHttpClient loggingClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(loggingClient)
                .build();
        return retrofit.create(clz);
    }

    /**
     * 用于创建默认BaseUrl的Service
     */
    private static <S> S createDefaultService(Class<S> clz, OkHttpClient loggingClient) {
        String baseUrl = ApiConfig.getBaseUrl();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(loggingClient)
                .build();
        return retrofit.create(clz);
    }

    /**
     * 用于访问服务器
     * 封装了Retrofit的create()方法，通过缓存来提高性能
     */
    @SuppressWarnings("unchecked")
    public final <S> S getService(Class<S> clz, OkHttpClient loggingClient) {
        String className = clz.getSimpleName();
        if (!TextUtils.isEmpty(className)) {
            // On a hit the client passed in is ignored, so a cached service keeps the OkHttpClient
            // it was first built with.
            if (serviceCache.containsKey(className)) {
                return (S) serviceCache.get(className);
            } else {
                S service = createDefaultService(clz, loggingClient);
                serviceCache.put(className, service);
                return service;
            }
        }
        // Reached only when the simple name is empty, as it is for an anonymous class.
        return null;
    }
}
