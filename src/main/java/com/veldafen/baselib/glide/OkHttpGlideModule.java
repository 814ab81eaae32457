package com.veldafen.baselib.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * 使用OkHttp作为Glide的网络请求组件
 */
public final class OkHttpGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry glideRegistry) {
        // Models of type GlideUrl, including those built by ImageRequestImpl.header(), are turned into an
        // InputStream by this factory.
        glideRegistry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
