package com.beltavan.util;

import android.os.AsyncTask;

import com.beltavan.model.ResultBean;

public class RequestTaskUtil extends AsyncTask<String, Void, ResultBean> {

	private RequestTaskCallBack callBack;

	public RequestTaskUtil(RequestTaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		return callBack.doInBackground();
	}

	@Override
	protected void onPostExecute(ResultBean rs) {
		callBack.onPostExecute(rs);
	}
}
