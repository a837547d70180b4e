/*
 * Builds the client registration form from device facts and MySession values and posts it once
 * through HttpTransport, returning the response stream. MySession must already hold a Context,
 * since the IMEI, network, operator and session id lookups use it.
 */
package com.beltavan.util.http;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Statistics {
	/**
	 * Each call returns a new instance; the class holds no state.
	 */
	public static Statistics newInstance(){
		return new Statistics();
	}
	
	
	/**
	 * 发送安卓客户端基础信息
	 * 参数列表
	 * t，系统当前时间
	 * time与 t的值保持一致。
	 * udid,用户唯一标识：手机终端设备的IMEI。
	 * os,手机系统。
	 * osversion，手机系统版本号。
	 * appversion，App版本号。
	 * sourceid，渠道ID。
	 * sign，签名串：sourceid + 固定key + 时间。
	 * ver，版本号。
	 * wantype，网络连接类型。
	 * devicename,手机名称。
	 * session_id,sessionid。
	 * username,用户名称。
	 * carrier,运营商名称。
	 * subid,移动伙伴号码。
	 * @return
	 */
	public InputStream send2AndriodClientInfo(){//mobile/api/register_machine.aspx
		InputStream result = null;
		ArrayList<NameValuePair> formparams = new ArrayList<NameValuePair>();
		String param = null;
		// The same Date.toString text goes into t, time and sign, so the three agree within one
		// request.
		String time = new Date().toString();
		param = time;
		formparams.add(new BasicNameValuePair("t", param));
		
		// Empty once the "isactive" preference is set, as MySession.getImei returns.
		param = MySession.Instance().getImei();
		formparams.add(new BasicNameValuePair("udid", param));
		
		formparams.add(new BasicNameValuePair("os", "android"));
		
		param = Build.VERSION.RELEASE;
		formparams.add(new BasicNameValuePair("osversion", param));
		
		param = MySession.Instance().getVersion();
		formparams.add(new BasicNameValuePair("appversion",param));
		
		formparams.add(new BasicNameValuePair("time", time));
		
		param = MySession.Instance().getSourceId();
		formparams.add(new BasicNameValuePair("sourceid", param));
		
		// The sign is the sourceId, a fixed key string and the time joined with no separators;
		// String.valueOf turns a null sourceId into "null".
		param = new StringBuilder(String.valueOf(MySession.Instance().getSourceId())).append("YOUR_SIGN_KEY").append(time).toString();
		formparams.add(new BasicNameValuePair("sign",param));
		
		param = MySession.Instance().getVersion();
		formparams.add(new BasicNameValuePair("ver", param));
		
		param = MySession.Instance().getNetwork();
		formparams.add(new BasicNameValuePair("wantype", param));
		
		param = Build.MODEL;
		formparams.add(new BasicNameValuePair("devicename", param));
		
		// May make MySession reload the session id from the preference or the file before it is
		// sent.
		param = MySession.Instance().getSession_id();
		formparams.add(new BasicNameValuePair("session_id",param));
		
		param = MySession.Instance().getLoginName();
		formparams.add(new BasicNameValuePair("username", param));
		
		param = MySession.Instance().getOperator();//显示运用商名称
		formparams.add(new BasicNameValuePair("carrier", param));
		
		param = MySession.Instance().getSub_id();
		formparams.add(new BasicNameValuePair("subid", param));
		
		
		HttpClient client = HttpClientFactory.newInstance('\u7530');
		HttpTransport ht = new HttpTransport(client);
		try {
			// Protocol and I/O errors are swallowed, so the method returns null on those failures.
			result = ht.post(MySession.Instance().isCMWAP(), "/mobile/api/register_machine.aspx", formparams, "");
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return result;
		
	}
}
