/*
 * Supplies the ad gallery with one full-size ImageView per ImagePathLink, showing the adv_no
 * placeholder when a path is blank or its image is not loaded yet. loadImage looks first in this
 * adapter's own map, then in the shared PageImageCache, and on a miss queues an ImageBean carrying
 * this adapter with PageImageUtil. As an AdvScope, doScope selects the given position and calls
 * notifyDataSetChanged, so getView runs again and can pick up images that arrived since.
 */
package com.beltavan.gofun.main;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.beltavan.gofun.R;
import com.beltavan.model.ImagePathLink;
import com.beltavan.util.advertisement.AdvScope;
import com.beltavan.util.advertisement.ImageGallery;
import com.beltavan.util.page.ImageBean;
import com.beltavan.util.page.PageImageCache;
import com.beltavan.util.page.PageImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告控件
 *
 */
public class MainGalleryAdapter extends BaseAdapter implements AdvScope {

	private List dataItem;

	private Context context;

	private ImageGallery homegallery;
	// 用于从内存中缓存图片的Map
	private Map imageList;
	// 当前分辨率密度值
	private float density;
	private int screenWidth = 320;
	private int screenHeight = 224;

	/**
	 * Leaves the size at its 320 by 224 defaults.
	 */
	public MainGalleryAdapter(Context ctx, ArrayList list,
			ImageGallery homegallery) {
		context = ctx;
		dataItem = list;
		this.homegallery = homegallery;
	}
	public MainGalleryAdapter(Context ctx, List list,
			ImageGallery homegallery,int width ,int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		context = ctx;
		dataItem = list;
		this.homegallery = homegallery;
	}

	@Override
	public int getCount() {
		return dataItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ImagePathLink.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ImagePathLink imgPath = (ImagePathLink)dataItem.get(position);
		ImageView imageView;
		ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
		Drawable drawable;
		Gallery.LayoutParams imageViewLayoutParams = new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT);
		if (null == convertView) {
			imageView = new ImageView(context);
		} else {
			// A recycled view is cast straight to ImageView, as this adapter only creates
			// ImageViews.
			imageView = (ImageView) convertView;
		}
		// Null or empty paths go straight to the placeholder without touching any cache.
		if(null != imgPath.getImagePathC() && !imgPath.getImagePathC().equals("")) {
			drawable = loadImage(imgPath.getImagePathC());
			if (null != drawable) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(R.drawable.adv_no);
			}
		} else {
			imageView.setImageResource(R.drawable.adv_no);
		}
		imageView.setScaleType(scaleType);
		imageView.setLayoutParams(imageViewLayoutParams);
		return imageView;
	}

	@Override
	public void doScope(int position) {
		this.homegallery.setSelection(position);
		this.notifyDataSetChanged();
	}

	public Drawable loadImage(String imgUrl) {
		Drawable d = null;
		boolean loaded = false;
		// 从已缓存的广告图片集合中获取广告图片
		synchronized (PageImageCache.getInstance()) {
			// 初始化imageList
			if (null == this.imageList) {
				// Built lazily under the lock on the PageImageCache singleton, which this method
				// shares with any other code synchronizing on it.
				this.imageList = new HashMap();
			}
			if (null != this.imageList.get(imgUrl)) {
				d = (Drawable) this.imageList.get(imgUrl);
				loaded = true;
			} else {
				if (null != PageImageCache.getInstance().get(imgUrl)) {
					ImageBean img = PageImageCache.getInstance().get(imgUrl);
					// Source priority: a cache file path, then a Drawable, then a Bitmap wrapped
					// with this context's resources.
					if (null != img.getCacheFile()) {
						try {
							// A null result or any exception leaves loaded false, so the URL is
							// queued for download below.
							d = Drawable.createFromPath(img.getCacheFile());
							loaded = null != d;
						} catch (Exception ex) {
						}
					} else if (null != img.getDrawableImg()) {
						d = img.getDrawableImg();
						loaded = true;
					} else if (null != img.getBitmapImg()) {
						d = new BitmapDrawable(context.getResources(), img.getBitmapImg());
						loaded = true;
					}
					// d may be null here; since get then returns null, the next call passes over
					// this map and rechecks the shared cache.
					this.imageList.put(imgUrl, d);
				}
			}
		}
		
		if (loaded) {
			return d;
		}
		// 将图片地址放入图片下载线程
		synchronized (PageImageUtil.getInstance()) {
			// Every miss queues a fresh ImageBean for the URL, and d is null on this path, so
			// getView shows the placeholder.
			PageImageUtil.getInstance().put(new ImageBean(imgUrl, this));
		}
		return d;
	}

}
