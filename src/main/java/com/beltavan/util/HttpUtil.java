package com.beltavan.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	private static final int TIMEOUT = 10000;

	/**
	 * POSTs the query part of url (after the first '?') as a form body to the part before it.
	 * Returns the response body as UTF-8 text, or null on any failure or a status other than 200.
	 */
	public static String queryStringForPost(String url) {
		HttpURLConnection conn = null;
		try {
			int q = url.indexOf('?');
			String address = q == -1 ? url : url.substring(0, q);
			String query = q == -1 ? "" : url.substring(q + 1);
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(query.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				return new String(body.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
