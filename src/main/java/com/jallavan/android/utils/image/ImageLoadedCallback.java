/*
 * Declares a callback that receives a Bitmap through execute().
 */
package com.jallavan.android.utils.image;

import android.graphics.Bitmap;

public interface ImageLoadedCallback {
    public void execute(Bitmap bitmap);
}
