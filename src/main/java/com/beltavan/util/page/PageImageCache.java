/*
 * Holds a process-wide map from image URL to ImageBean behind a singleton, and removes on-disk
 * image caches from weeks other than the current one. get and put use a plain HashMap and take no
 * lock themselves. The cleanup treats each subdirectory of the image cache path as one week, named
 * by a yyyyMMdd date.
 */
package com.beltavan.util.page;

import com.beltavan.gofun.Constants;
import com.beltavan.util.DateUtil;
import com.beltavan.util.SDCardUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loaded images by URL. Callers synchronize on getInstance() around get and put.
 */
public class PageImageCache {

	private static final PageImageCache instance = new PageImageCache();

	/**
	 * A public static field, so code that bypasses get and put shares the same map.
	 */
	public static Map<String, ImageBean> imageCache = new HashMap<String, ImageBean>();

	private PageImageCache() {
	}

	public static PageImageCache getInstance() {
		return instance;
	}

	public ImageBean get(String url) {
		return imageCache.get(url);
	}

	public void put(String url, ImageBean imageBean) {
		imageCache.put(url, imageBean);
	}

	/**
	 * Deletes the per-week cache directories that PageImageUtil wrote in earlier weeks, keeping
	 * this week's. Errors are ignored.
	 */
	public void initImageCache() {
		try {
			// The first element of DateUtil.getThisWeek's yyyyMMdd result is the one directory
			// name that is kept.
			String thisWeek = DateUtil.getThisWeek("yyyyMMdd")[0];
			File[] dirs = new File(SDCardUtil.getSDPATH() + Constants.imageCachePath).listFiles();
			if (dirs != null) {
				for (File dir : dirs) {
					// Loose files at the top of the cache path are never touched; only directories
					// are.
					if (dir.isDirectory() && !dir.getName().equals(thisWeek)) {
						File[] files = dir.listFiles();
						if (files != null) {
							for (File file : files) {
								// Only one level is emptied; a directory that still holds
								// subdirectories stays, because File.delete fails on a non-empty
								// directory.
								file.delete();
							}
						}
						dir.delete();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
