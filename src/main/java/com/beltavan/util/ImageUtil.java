package com.beltavan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

	private static final int TIMEOUT = 10000;

	/**
	 * Downloads url to filePath unless that file already exists, and returns the file. A failed
	 * download leaves no file behind, so the next call tries again.
	 */
	public static File returnFile(String filePath, String url) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null)
				parent.mkdirs();
			File tmp = new File(filePath + ".tmp");
			HttpURLConnection conn = open(url);
			try {
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				if (!tmp.renameTo(file))
					throw new IOException("cannot create " + filePath);
			} finally {
				conn.disconnect();
				tmp.delete();
			}
		}
		return file;
	}

	public static Bitmap returnBitMap(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}
}
