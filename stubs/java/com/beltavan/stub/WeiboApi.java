/*
 * Part of the stand-in backend server (see StubServer): the Weibo sign-in and publishing (a sign-in service, not rebuilt: it issues a token and keeps posts; a new login replaces the account's token).
 */
package com.beltavan.stub;

import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class WeiboApi {

	static void register() {
		StubServer.apis.put("WEIBO_LOGIN", WeiboApi::login);
		StubServer.apis.put("WEIBO_PUBLISH", WeiboApi::publish);
	}

	/** Issues a token for the Weibo account and password given (any non-empty pair); the account keeps its uid. */
	static JSONObject login(Map<String, String> q) throws Exception {
		String account = q.getOrDefault("weiboAccount", "").trim();
		String password = q.getOrDefault("password", "").trim();
		if (account.isEmpty() || account.equals("null") || password.isEmpty() || password.equals("null")) {
			return StubServer.fail("微博账号或密码为空").put("accessToken", new JSONObject());
		}
		JSONObject token = StubServer.find("weiboTokens", "weiboAccount", account);
		if (token == null) {
			String uid = StubServer.nextId("weiboTokens");
			token = new JSONObject().put("id", uid).put("uid", uid).put("weiboAccount", account).put("expires_in", "86400");
			StubServer.list("weiboTokens").put(token);
		}
		token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		return StubServer.ok("登录成功").put("accessToken", new JSONObject().put("uid", token.getString("uid"))
				.put("expires_in", token.getString("expires_in")).put("access_token", token.getString("access_token")));
	}

	/** Stores the post under the account whose token the request carries. */
	static JSONObject publish(Map<String, String> q) throws Exception {
		JSONObject token = StubServer.find("weiboTokens", "access_token", q.getOrDefault("access_token", ""));
		if (token == null) {
			return StubServer.fail("access_token无效，请重新登录微博");
		}
		String content = q.getOrDefault("weiboContent", "");
		if (content.trim().isEmpty()) {
			return StubServer.fail("微博内容为空");
		}
		JSONArray posts = StubServer.list("weiboPosts");
		posts.put(new JSONObject().put("id", StubServer.nextId("weiboPosts")).put("uid", token.getString("uid"))
				.put("weiboAccount", token.getString("weiboAccount")).put("accountName", q.getOrDefault("accountName", ""))
				.put("weiboContent", content));
		return StubServer.ok("发布成功");
	}
}
