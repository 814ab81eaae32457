package com.veldafen.baselib.glide;

import android.content.Context;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

import java.io.InputStream;

/**
 * 使用OkHttp作为Glide的网络请求组件
 */
public final class OkHttpGlideModule extends com.bumptech.glide.e.a_2 {

    @Override
    public final void a(Context context, e_2 Glide, j glideRegistry) {
        // Models of type g, including those built by ImageRequestImpl.header(), are turned into an
        // InputStream by this factory.
        glideRegistry.b(g.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2());
    }
}
