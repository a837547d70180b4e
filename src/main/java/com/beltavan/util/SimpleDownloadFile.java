/*
 * Downloads a URL to a file on an AsyncTask and reports each stage through overridable hooks that
 * run on the UI thread. The background task opens the connection, records the content length, then
 * waits until start() has run before it streams bytes to disk and publishes a running total after
 * each buffer. The shared fileSize and cancel fields are volatile because the UI thread and the
 * background thread both touch them. The result is 0 only when the transfer was not cancelled and
 * the byte count matches a known length. Every other outcome deletes the target file and reports
 * 1.
 */
package com.beltavan.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads url to toPath in the background. The hooks run on the UI thread in this order:
 * befor(), start() once getFileSize() is known, progress(bytes so far) repeatedly, and last
 * after(0) when the file is complete at toPath, or after(1) on failure or cancel.
 */
public class SimpleDownloadFile {

	private String url;
	private String toPath;
	/**
	 * Written on the background thread before start() is called and read from the UI thread, for
	 * example inside start().
	 */
	private volatile int fileSize;
	/**
	 * May be set from any thread; only the read loop and the final completeness check read it.
	 */
	private volatile boolean cancel;

	public SimpleDownloadFile(String url, String toPath) {
		this.url = url;
		this.toPath = toPath;
	}

	/**
	 * Returns at once; the work runs on an AsyncTask.
	 */
	public void download() {
		new DownloadTask().execute();
	}

	public void befor() {
	}

	public void start() {
	}

	public void progress(int curSize) {
	}

	public void after(int result) {
	}

	/**
	 * Content-Length of the download, or -1 when the server does not send one.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	private class DownloadTask extends AsyncTask<Void, Integer, Integer> {

		// Bytes are read only after start() has returned on the UI thread, so anything start()
		// posts to the UI thread is handled before the first progress().
		private final CountDownLatch started = new CountDownLatch(1);

		@Override
		protected void onPreExecute() {
			befor();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			File file = new File(toPath);
			boolean complete = false;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// A non-200 reply returns early, but the finally block below still runs, so
				// anything already at toPath is deleted in that case too.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return 1;
				fileSize = conn.getContentLength();
				// -1 is the signal for start() rather than a byte count, because the totals
				// published later are never negative.
				publishProgress(-1);
				// Blocks the download until start() has finished; the countDown in a finally block
				// releases it even if start() throws.
				started.await();
				File parent = file.getParentFile();
				if (parent != null)
					parent.mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				int total = 0;
				try {
					byte[] buffer = new byte[8192];
					int n;
					// cancel is checked before each read, so a cancel takes effect at most one
					// 8192-byte buffer later.
					while (!cancel && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						total += n;
						publishProgress(total);
					}
				} finally {
					// Both streams are closed even when a read or write throws, before the outer
					// finally may delete the file.
					out.close();
					in.close();
				}
				// A download of length 4 that reads 4 bytes completes. With no length (-1), any
				// uncancelled read to end of stream completes.
				complete = !cancel && (fileSize < 0 || total == fileSize);
			} catch (Exception e) {
			} finally {
				if (conn != null)
					conn.disconnect();
				// Covers exceptions, cancellation and short reads alike, so a failed download
				// never leaves a partial file behind.
				if (!complete)
					file.delete();
			}
			return complete ? 0 : 1;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (values[0] < 0) {
				try {
					start();
				} finally {
					started.countDown();
				}
			} else {
				progress(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			after(result);
		}
	}
}
