package com.beltavan.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of one server call: resultCode "0" is success, reason the server's text, list the parsed items.
 */
public class ResultBean implements Serializable {
	private String resultCode;
	private String reason;
	private List list;
	private String userKey;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public List getList() {
		return list;
	}
	public void setList(List list) {
		this.list = list;
	}
	public String getUserKey() {
		return userKey;
	}
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
}
