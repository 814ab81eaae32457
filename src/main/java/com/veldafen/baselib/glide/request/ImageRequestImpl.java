/*
 * Collects settings into an ImageOptions, and into() turns them into one Glide request: a builder
 * for the model, then transitions, then RequestOptions for placeholder, error, caching, size and
 * transforms, and last an optional listener. A request built without a live context has null
 * options and requestManager; each setter then returns early and into() does nothing, so callers
 * can chain on it freely. Setters only change fields, so their order matters only where two of
 * them write the same field, as load() and header() both do with model.
 */
package com.veldafen.baselib.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyAnimationFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.UUID;

public final class ImageRequestImpl implements ImageRequest {

    public ImageOptions options;
    public RequestManager requestManager;

    /**
     * A null context gives the same inert request that GlideHelper returns for a finishing
     * activity.
     */
    public static ImageRequestImpl create(Context context) {
        ImageRequestImpl request = new ImageRequestImpl();
        if (context != null) {
            request.options = new ImageOptions();
            request.requestManager = Glide.with(context);
        }
        return request;
    }

    @Override
    public final ImageRequest crossFade() {
        if (options == null) return this;
        options.crossFade = true;
        // Both flags are set: useThumbnail makes into() add a cross-fade transition, and crossFade
        // keeps the memory cache in use.
        options.useThumbnail = true;
        return this;
    }

    @Override
    public final ImageRequest placeholder(int resId) {
        if (options == null) return this;
        options.placeholderRes = resId;
        return this;
    }

    @Override
    public final ImageRequest load(Object obj) {
        if (options == null) return this;
        // The model type is checked only when options exist, so an inert request accepts anything;
        // otherwise null or any other type throws.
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
     * Replaces any earlier model with a GlideUrl built from the tag and this single header. A later
     * load() or header() call discards it, so only the last call counts.
     */
    @Override
    public final ImageRequest header(String tag, String key, String value) {
        if (options == null) return this;
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader(key, value);
        LazyHeaders headers = builder.build();
        options.model = new GlideUrl(tag, headers);
        return this;
    }

    @Override
    public final void into(ImageView imageView) {
        // options is non-null whenever requestManager is, because both factories set the two
        // together.
        if (requestManager == null) return;

        RequestBuilder<Drawable> builder
                = requestManager.load(options.model);

        // Each transition() call replaces the previous one, so when several are set the last one
        // added wins: transitionFactory over rotationDegrees over cross-fade.
        if (options.useThumbnail) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }

        if (options.rotationDegrees != -1) {
            builder = builder.transition(GenericTransitionOptions.with(options.rotationDegrees));
        }

        if (options.transitionFactory != null) {
            TransitionOptions transitionOptions = new DrawableTransitionOptions();
            ViewPropertyTransition.Animator factory
                    = options.transitionFactory;
            TransitionOptions transition = transitionOptions.transition(new
                    ViewPropertyAnimationFactory(factory));
            builder = builder.transition(transition);
        }

        // The local name hides the field, so this.options means the ImageOptions. The memory cache
        // is skipped only when crossFade is false.
        RequestOptions options = new RequestOptions()
                .placeholder(this.options.placeholderRes)
                .error(this.options.errorRes)
                .skipMemoryCache(!this.options.crossFade);

        if (this.options.centerCropEnabled) {
            options = options.centerCrop();
        }

        if (this.options.fitCenterEnabled) {
            options = options.fitCenter();
        }

        if (this.options.circleCropEnabled) {
            options = options.circleCrop();
        }

        // Each byte[] load gets a random signature and skips the memory cache, so a cached result
        // for earlier bytes is never reused.
        if (this.options.model instanceof byte[]) {
            options = options.signature(new ObjectKey(UUID.randomUUID().toString())).skipMemoryCache(true);
        }

        if (this.options != null) {
            options = options.diskCacheStrategy(getCacheStrategy(this.options));
        }

        // One positive side is enough: width 200 with height 0 still calls override(200, 0).
        if (this.options.overrideWidth > 0 || this.options.overrideHeight > 0) {
            options = options.override(this.options.overrideWidth, this.options.overrideHeight);
        }

        // dontTransform starts as true, and centerCrop() and centerInside() set it to false.
        if (this.options.dontTransform) {
            options = options.dontTransform();
        }

        // These are applied after the dontTransform step, so that step does not drop them.
        if (this.options.transformations != null && this.options.transformations.length > 0) {
            options = options.transform(this.options.transformations);
        }

        builder = builder.apply(options);
        if (this.options.requestListener != null) {
            builder = builder.addListener(this.options.requestListener);
        }
        builder.into(imageView);
    }

    @Override
    public final ImageRequest centerInside() {
        if (options == null) return this;
        // With 3, remote models use RESOURCE, which caches the transformed result.
        options.cacheStrategy = 3;
        options.transformations = new BitmapTransformation[]{new CenterInside()};
        options.dontTransform = false;
        return this;
    }

    @Override
    public final ImageRequest centerCrop() {
        if (options == null) return this;
        options.centerCropEnabled = true;
        options.dontTransform = false;
        return this;
    }

    /**
     * 本地资源使用固定的缓存策略，其余按cacheStrategy选择
     */
    private DiskCacheStrategy getCacheStrategy(ImageOptions options) {
        if (options.model instanceof File
                || options.model instanceof Integer
                || options.model instanceof byte[]
                || (options.model instanceof String && ((String) options.model).startsWith("/"))) {
            return DiskCacheStrategy.NONE;
        }
        if (options.model instanceof Uri) {
            final String scheme = ((Uri) options.model).getScheme();
            if ("file".equals(scheme) || "content".equals(scheme)
                    || "android.resource".equals(scheme)) {
                return DiskCacheStrategy.NONE;
            }
        }
        switch (options.cacheStrategy) {
            case 2:
                return DiskCacheStrategy.DATA;

            case 3:
                return DiskCacheStrategy.RESOURCE;

            default:
                return DiskCacheStrategy.ALL;
        }
    }
}
