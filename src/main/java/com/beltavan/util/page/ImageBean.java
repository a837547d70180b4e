/*
 * Carries one image request and its result through the loader: the URL, whichever of cache-file
 * path, Drawable or Bitmap was filled, a retry counter, and the callback or adapters to notify
 * once loading ends. PageImageUtil queues these beans and stores finished ones in PageImageCache
 * keyed by URL. It also passes them to its handler inside a Bundle via putSerializable, which
 * needs Serializable.
 */
package com.beltavan.util.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;

import java.io.Serializable;

public class ImageBean implements Serializable {

    public ImageBean() {
    }

    public ImageBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageBean(String imageUrl, BaseAdapter baseAdapter) {
        this.imageUrl = imageUrl;
        this.baseAdapter = baseAdapter;
    }

    public ImageBean(String imageUrl, ImageLoadBack imageLoadBack) {
        this.imageUrl = imageUrl;
        this.imageLoadBack = imageLoadBack;
    }

    public ImageBean(String imageUrl, PageItemAdapter pageItemAdapter) {
        this.imageUrl = imageUrl;
        this.pageItemAdapter = pageItemAdapter;
    }
    /**
     * Key for PageImageCache and the address that ImageUtil downloads from; the loader skips beans
     * whose URL is null or blank.
     */
    private String imageUrl;
    private Drawable drawableImg;
    private Bitmap bitmapImg;
    private ImageLoadBack imageLoadBack;
    /**
     * Attempt counter starting at the first try; the loader only processes a bean while this is
     * below 4 and adds one on each failure.
     */
    private int reCount = 1;
    /**
     * Path of a decodable copy on external storage; readers check it before the in-memory Drawable
     * and Bitmap.
     */
    private String cacheFile;
    private PageItemAdapter pageItemAdapter;
    private BaseAdapter baseAdapter;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Drawable getDrawableImg() {
        return drawableImg;
    }

    public void setDrawableImg(Drawable drawableImg) {
        this.drawableImg = drawableImg;
    }

    public int getReCount() {
        return reCount;
    }

    public void setReCount(int reCount) {
        this.reCount = reCount;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    public PageItemAdapter getPageItemAdapter() {
        return pageItemAdapter;
    }

    public void setPageItemAdapter(PageItemAdapter pageItemAdapter) {
        this.pageItemAdapter = pageItemAdapter;
    }

    public ImageLoadBack getImageLoadBack() {
        return imageLoadBack;
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    public Bitmap getBitmapImg() {
        return bitmapImg;
    }

    public void setBitmapImg(Bitmap bitmapImg) {
        this.bitmapImg = bitmapImg;
    }
    
}
