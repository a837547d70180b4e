/*
 * Part of the stand-in backend server (see StubServer): the user accounts.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountApi {

	static void register() {
		StubServer.apis.put("LOGIN", AccountApi::login);
	}

	/** Checks the account's password and issues a user key. */
	static JSONObject login(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.find("accounts", "accountName", String.valueOf(q.get("accountName")));
		if (account == null || !account.getString("password").equals(q.get("password"))) {
			return StubServer.fail("用户名或密码错误");
		}
		return StubServer.ok("登录成功").put("userKey", StubServer.issueKey(account.getString("accountName")));
	}
}
