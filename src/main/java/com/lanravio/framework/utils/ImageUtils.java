/*
 * Decodes a drawable or mipmap resource into a full-size Bitmap; BitmapFactory returns null when
 * it cannot decode it.
 */
package com.lanravio.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    public static Bitmap decodeFromResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
