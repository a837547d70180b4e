/*
 * Extracts a bare file name from a URL.
 */
package com.beltavan.util;

public class Utils {

	/**
	 * Last path segment of url without its extension, e.g. "http://h/a/GoFun2.apk" gives "GoFun2".
	 */
	public static String getFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string is kept.
		String name = url.substring(url.lastIndexOf('/') + 1);
		// Only the last dot is cut, so "a.tar.gz" gives "a.tar"; a name without a dot is returned
		// unchanged.
		int dot = name.lastIndexOf('.');
		if (dot != -1)
			name = name.substring(0, dot);
		return name;
	}
}
