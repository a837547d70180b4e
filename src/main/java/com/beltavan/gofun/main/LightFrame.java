/*
 * Draws the ad indicator row: each doScope(position) empties the main_Gallery_1 layout in the
 * given activity and refills it with one ImageView per ad, the one at position using the light
 * frame drawable and the rest the dark one. Width and height start at -1; until a width is set,
 * indicators use fill-parent width and wrap-content height, so call the setters before doScope
 * runs.
 */
package com.beltavan.gofun.main;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavan.gofun.R;
import com.beltavan.util.advertisement.AdvScope;

/**
 * 广告轮播过程中改变高亮帧LightFrame
 * 
 */
public class LightFrame implements AdvScope {
	private Activity activity;
	private int totalItem;//广告页数量
	private float density;//当前分辨率密度
	private int imageWidth = -1;
	private int imageHeight = -1;
	
	/**
	 * 构造实例
	 * @param activity MainActivity
	 * @param imageCount 广告页数量
	 */
	public LightFrame(Activity activity,int imageCount ,float density) {
		this.activity = activity;
		this.totalItem = imageCount;
		this.density = density;
	}

	/**
	 * 改变高亮帧
	 * @param position 高亮帧位置
	 */
	@Override
	public void doScope(int position) {
		LinearLayout scop = (LinearLayout) this.activity.findViewById(R.id.main_Gallery_1);
		// Clearing first makes every call a full rebuild; without it each rotation would append
		// another totalItem indicators.
		scop.removeAllViews();
		ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		Gallery.LayoutParams sizedParams = new Gallery.LayoutParams(imageWidth,imageHeight);
		for (int i = 0; i < this.totalItem; i++) {
			ImageView scopImg = new ImageView(activity);
			if(imageWidth != -1) {
				scopImg.setLayoutParams(sizedParams);
			} else {
				scopImg.setLayoutParams(defaultParams);
			}
			// A position outside 0..totalItem-1 leaves all indicators dark.
			if (i == position) {
				scopImg.setBackgroundResource(R.drawable.home_light_frame);
			} else {
				scopImg.setBackgroundResource(R.drawable.home_dark_frame);
			}
			// Two density-independent pixels, truncated: at density 1.5 this is 3 px, at 0.75 it
			// is 1 px.
			int leftPading = (int)(this.density*2.0F);
			int topPading = (int)(this.density*2.0F);
			int rightPading = (int) (this.density*2.0F);
			int bottomPading = (int) (this.density*2.0F);
			scopImg.setPadding(leftPading, topPading, rightPading, bottomPading);
			scop.addView(scopImg);
		}
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

}
