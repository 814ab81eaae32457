package com.veldafen.baselib.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.c.c.i;
import com.bumptech.glide.c.c.j;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.b.h;
import com.bumptech.glide.g.e;
import com.bumptech.glide.m;
import com.veldafen.baselib.glide.GlideRequestBuilder;
import com.veldafen.baselib.glide.GlideRequestManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Null options and requestManager mark a request that does nothing: every builder method returns
 * early, and into() returns.
 */
public final class ImageRequestImpl implements ImageRequest {

    public ImageOptions options;
    public GlideRequestManager requestManager;

    /**
     * A null context gives that do-nothing request instead of throwing.
     */
    public static ImageRequestImpl create(Context context) {
        ImageRequestImpl request = new ImageRequestImpl();
        if (context != null) {
            request.options = new ImageOptions();
            request.requestManager = (GlideRequestManager) e_2.b(context);
        }
        return request;
    }

    @Override
    public final ImageRequest crossFade() {
        if (options == null) return this;
        options.crossFade = true;
        return this;
    }

    @Override
    public final ImageRequest placeholder(int resId) {
        if (options == null) return this;
        options.errorRes = resId;
        return this;
    }

    @Override
    public final ImageRequest load(Object obj) {
        if (options == null) return this;
        // Any other type, including null, throws instead of being passed on.
        if (obj instanceof String || obj instanceof Uri
                || obj instanceof File || obj instanceof Integer || obj instanceof byte[]) {
            options.model = obj;
            return this;
        } else {
            throw new RuntimeException("Glide不支持String/Uri/" +
                    "File/Integer/byte[]以外的图片路径参数");
        }
    }

    /**
     * Replaces any earlier model with a g built from the tag and this single header. A later
     * load() or header() call discards it, so only the last call counts.
     */
    @Override
    public final ImageRequest header(String tag, String key, String value) {
        if (options == null) return this;
        j.a_2 builder = new j.a_2();
        j.b_2 lazyHeaderFactory = new j.b_2(value);
        if (builder.b && "User-Agent".equalsIgnoreCase(key)) {
            builder.a();
            List<i> factories = builder.a(key);
            factories.clear();
            factories.add(lazyHeaderFactory);
            if (builder.b && "User-Agent".equalsIgnoreCase(key)) {
                builder.b = false;
            }
        } else {
            builder.a();
            List<i> factories = builder.a(key);
            factories.add(lazyHeaderFactory);
        }
        j headers = builder.b();
        options.model = new g(tag, headers);
        return this;
    }

    @Override
    public final void into(ImageView imageView) {
        // Only requestManager is checked because create() and GlideHelper.with() always set
        // options together with it.
        if (requestManager == null) return;

        // The model is null if neither load() nor header() was called.
        GlideRequestBuilder<Drawable> builder
                = requestManager.loadDrawable(options.model);

        if (options.useThumbnail) {
            builder = builder.applyTransition(com.bumptech.glide.c.d.c.c_2.b());
        }

        if (options.rotationDegrees != -1) {
            builder = builder.applyTransition(com.bumptech.glide.d_2.a(options.rotationDegrees));
        }

        if (options.transitionFactory != null) {
            m transitionOptions = new com.bumptech.glide.c.d.c.c_2();
            h.a_2 factory
                    = options.transitionFactory;
            m transition = transitionOptions.a(new
                    com.bumptech.glide.g.b.g(factory));
            builder = builder.applyTransition(transition);
        }

        // The flag is negated: crossFade true passes false.
        e options = new e()
                .a(this.options.placeholderRes)
                .b(this.options.errorRes)
                .b(!this.options.crossFade);

        if (this.options.centerCropEnabled) {
            options = options.c();
        }

        if (this.options.fitCenterEnabled) {
            options = options.e();
        }

        if (this.options.circleCropEnabled) {
            options = options.g();
        }

        // Each call for a byte[] model adds a fresh random UUID string, so two loads of equal
        // bytes never get equal options.
        if (this.options.model instanceof byte[]) {
            options = options.b(new com.bumptech.glide.h.b_2(UUID.randomUUID().toString())).b(true);
        }

        if (this.options != null) {
            options = options.b(getCacheStrategy(this.options));
        }

        // One positive dimension is enough; the other is passed as is, possibly 0.
        if (this.options.overrideWidth > 0 || this.options.overrideHeight > 0) {
            options = options.a(this.options.overrideWidth, this.options.overrideHeight);
        }

        if (this.options.dontTransform) {
            options = options.h();
        }

        // An empty array is treated like null.
        if (this.options.transformations != null && this.options.transformations.length > 0) {
            options = options.a(this.options.transformations);
        }

        // Options are applied after all transitions, and the listener last, just before the load
        // into the view starts.
        builder = builder.applyOptions(options);
        if (this.options.requestListener != null) {
            builder = builder.addListener(this.options.requestListener);
        }
        builder.a(imageView);
    }

    @Override
    public final ImageRequest centerInside() {
        if (options == null) return this;
        options.cacheStrategy = 3;
        return this;
    }

    @Override
    public final ImageRequest centerCrop() {
        if (options == null) return this;
        options.centerCropEnabled = true;
        return this;
    }

    /**
     * 本地资源使用固定的缓存策略，其余按cacheStrategy选择
     */
    private com.bumptech.glide.c.b.i getCacheStrategy(ImageOptions options) {
        if (options.model instanceof File
                || options.model instanceof Integer
                || options.model instanceof byte[]
                || (options.model instanceof String && ((String) options.model).startsWith("/"))) {
            return com.bumptech.glide.c.b.i.b;
        }
        if (options.model instanceof Uri) {
            // A Uri without a scheme gives null here, matches none of the three, and falls through
            // to the switch.
            final String scheme = ((Uri) options.model).getScheme();
            if ("file".equals(scheme) || "content".equals(scheme)
                    || "android.resource".equals(scheme)) {
                return com.bumptech.glide.c.b.i.b;
            }
        }
        switch (options.cacheStrategy) {
            case 2:
                return com.bumptech.glide.c.b.i.c;

            case 3:
                return com.bumptech.glide.c.b.i.d;

            default:
                return com.bumptech.glide.c.b.i.a;
        }
    }
}
