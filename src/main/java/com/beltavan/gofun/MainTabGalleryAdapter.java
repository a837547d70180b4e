/*
 * Adapts a list of ImagePathLink banners for an ImageGallery: getView shows each item's image path
 * C through loadImage, or the adv_no drawable when the item has no path or no image is ready yet.
 * loadImage looks first in this adapter's own map, then in the shared PageImageCache, and
 * otherwise queues an ImageBean carrying this adapter with PageImageUtil. As an AdvScope, the
 * adapter's doScope refreshes all views and selects the given position in the gallery.
 */
package com.beltavan.gofun;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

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

public class MainTabGalleryAdapter extends BaseAdapter implements AdvScope {
	private Context context;
	private List dataItem;
	private Map imageList;
	private float density;
	private ImageGallery homegallery;
	/**
	 * Default size kept when the three-argument constructor is used; the five-argument constructor
	 * replaces both values.
	 */
	private int screenWidth=320;// 屏幕宽度
	private int screenHeight=224;// 屏幕高度
	public MainTabGalleryAdapter(Context context, ArrayList items,
			ImageGallery homegallery) {
		this.context = context;
		this.dataItem = items;
		this.homegallery = homegallery;
	}
	public MainTabGalleryAdapter(Context context, List items,
			ImageGallery homegallery
			, int screenWidth,int screenHeight) {
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		this.context = context;
		this.dataItem = items;
		this.homegallery = homegallery;
	}

	@Override
	public int getCount() {
		return dataItem.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 创建一个ImageView.
		 ImagePathLink imagePathLink=(ImagePathLink) dataItem.get(position);
		ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
		Gallery.LayoutParams lp = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT);
		ImageView imageView;
		// Recycled views are reused, so every branch below sets an image; otherwise a recycled
		// view could keep an earlier banner.
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
 		if(imagePathLink.getImagePathC()!=null
 				&&!imagePathLink.getImagePathC().equals("")){
 			Drawable drawableImg=loadImage(imagePathLink.getImagePathC());
 			if(drawableImg!=null){
 				imageView.setImageDrawable(drawableImg);		
			}else{
				imageView.setImageResource(R.drawable.adv_no);
			}
 		}else{
 			imageView.setImageResource(R.drawable.adv_no);
		}
		imageView.setScaleType(scaleType);
		imageView.setLayoutParams(lp);
	 		return imageView;
	}
	@Override
	public void doScope(int position) {
		this.notifyDataSetChanged();
		homegallery.setSelection(position);
	}
	/**
	 * Both caches are checked while holding the PageImageCache lock. A hit is copied into
	 * imageList, so later calls for the same path skip PageImageCache; a cache file path is
	 * preferred over an in-memory drawable. A miss returns null and queues a download, and each
	 * later call queues again until the image is cached.
	 */
	public Drawable loadImage(String imagePath) {
		boolean isLoaded = false;
		Drawable drawable = null;
		synchronized (PageImageCache.getInstance()) {
			if (imageList == null) {
				imageList = new HashMap();
			}
			if (imageList.get(imagePath) != null) {
				drawable = (Drawable) imageList.get(imagePath);
				isLoaded = true;
			} else if (PageImageCache.getInstance().get(imagePath) != null) {
				ImageBean imageBean = PageImageCache.getInstance().get(
						imagePath);

				if (imageBean.getCacheFile() != null) {
					try {
						drawable = Drawable.createFromPath(imageBean
								.getCacheFile());
						isLoaded = true;
					} catch (Exception ex) {
					}
				} else {
					drawable = imageBean.getDrawableImg();
					isLoaded = true;
				}
				// If createFromPath threw, null is stored here; because imageList.get then returns
				// null, later calls go back to PageImageCache and retry.
				imageList.put(imagePath, drawable);
			}
		}
		// 缓存中没有时加入下载队列
		if (!isLoaded) {
			synchronized (PageImageUtil.getInstance()) {
				PageImageUtil.getInstance().put(
						new ImageBean(imagePath,  this));
			}
		}
		return drawable;
	}
}
