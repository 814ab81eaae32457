package com.veldafen.baselib.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public final class ImageUtils {

    /** True when the file at path decodes as an image with a size. */
    public static boolean isValidImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
