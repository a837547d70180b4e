package com.beltavan.util;

import android.os.Environment;

public class SDCardUtil {

	public static boolean hadSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when external storage has at least mb megabytes free.
	 */
	public static boolean isAvaiableSpace(int mb) {
		return Environment.getExternalStorageDirectory().getUsableSpace() >= mb * 1024L * 1024L;
	}

	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory() + "/";
	}
}
