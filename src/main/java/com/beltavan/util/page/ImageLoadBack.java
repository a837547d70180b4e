/*
 * Receives the loaded image on the loader's background worker thread.
 */
package com.beltavan.util.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class ImageLoadBack {

    /**
     * Exactly one argument is non-null: drawable when read from disk, bitMap when downloaded.
     */
    public abstract void afterLoad(Drawable drawable, Bitmap bitMap);
}
