package com.beltavan.util;

import com.beltavan.model.ResultBean;

/**
 * Work for RequestTaskUtil: doInBackground runs on a worker thread, onPostExecute on the UI thread.
 */
public interface RequestTaskCallBack {

	public ResultBean doInBackground();

	public void onPostExecute(ResultBean rs);
}
