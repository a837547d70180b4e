/*
 * Part of the stand-in backend server (see StubServer): the user accounts.
 */
package com.beltavan.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountApi {

	/** The profile fields a registration or an update sets, as the request names them. */
	private static final String[] PROFILE = {"userName", "gender", "birthday", "examReferenceNo", "email", "mobileNo", "iconId", "acceptNotice", "questionAnswer"};

	static void register() {
		StubServer.apis.put("LOGIN", AccountApi::login);
		StubServer.apis.put("GETACCOUNTINFO", AccountApi::accountInfo);
		StubServer.apis.put("REGISTERACCOUNT", AccountApi::registerAccount);
		StubServer.apis.put("UPDATEACCOUNT", AccountApi::updateAccount);
		StubServer.apis.put("FINDPASSWORD", AccountApi::findPassword);
		StubServer.apis.put("RESETPASSWORD", AccountApi::resetPassword);
	}

	/** Checks the account's password and issues a user key. */
	static JSONObject login(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.find("accounts", "accountName", String.valueOf(q.get("accountName")));
		if (account == null || !account.getString("password").equals(q.get("password"))) {
			return StubServer.fail("用户名或密码错误");
		}
		return StubServer.ok("登录成功").put("userKey", StubServer.issueKey(account.getString("accountName")));
	}

	/** The profile of the account whose user key the request carries. */
	static JSONObject accountInfo(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.user(q);
		if (account == null) {
			return StubServer.fail("登录已失效，请重新登录");
		}
		JSONObject info = new JSONObject();
		for (String k : new String[] {"examReferenceNo", "birthday", "id", "accountName", "email", "userName", "iconId", "gender", "mobileNo", "questionAnswer", "secureQuestionCode", "acceptNotice"}) {
			info.put(k, account.optString(k));
		}
		return StubServer.ok("").put("userAccount", info);
	}

	/** Creates an account unless its name is taken or the form is incomplete; replies with the account and a user key. */
	static JSONObject registerAccount(Map<String, String> q) throws Exception {
		String name = text(q, "accountName");
		String refused = name.indexOf('@') < 0 ? "账号须为电子邮箱"
				: StubServer.find("accounts", "accountName", name) != null ? "该账号已被注册"
				: text(q, "password").isEmpty() ? "请输入密码"
				: !raw(q, "password").equals(raw(q, "confirmedPassword")) ? "两次输入的密码不一致"
				: text(q, "userName").isEmpty() ? "请输入姓名"
				: !isQuestion(text(q, "secureQuestion")) ? "请选择安全问题"
				: text(q, "questionAnswer").isEmpty() ? "请输入安全问题答案" : null;
		if (refused != null) {
			return StubServer.fail(refused);
		}
		String now = now();
		JSONObject account = new JSONObject().put("id", StubServer.nextId("accounts")).put("accountName", name)
				.put("password", raw(q, "password")).put("secureQuestionCode", text(q, "secureQuestion"))
				.put("status", "A").put("registerChannel", text(q, "registerChannel")).put("createdBy", name)
				.put("creationTime", now).put("updatedBy", name).put("lastUpdateTime", now);
		for (String k : PROFILE) {
			account.put(k, text(q, k));
		}
		StubServer.list("accounts").put(account);
		JSONObject reply = StubServer.ok("注册成功");
		for (String k : new String[] {"examReferenceNo", "birthday", "status", "lastUpdateTime", "registerChannel", "updatedBy", "id", "accountName", "createdBy", "email", "userName", "iconId", "gender", "creationTime", "mobileNo"}) {
			reply.put(k, account.getString(k));
		}
		// The parser wants the key; the password itself is not sent back.
		return reply.put("password", "").put("userKey", StubServer.issueKey(name));
	}

	/** Stores the new profile of the account whose user key the request carries. */
	static JSONObject updateAccount(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.user(q);
		if (account == null) {
			return StubServer.fail("登录已失效，请重新登录");
		}
		if (text(q, "userName").isEmpty()) {
			return StubServer.fail("请输入姓名");
		}
		if (!isQuestion(text(q, "secureQuestion")) || text(q, "questionAnswer").isEmpty()) {
			return StubServer.fail("请选择安全问题并输入答案");
		}
		for (String k : PROFILE) {
			account.put(k, text(q, k));
		}
		account.put("secureQuestionCode", text(q, "secureQuestion")).put("updatedBy", account.getString("accountName")).put("lastUpdateTime", now());
		return StubServer.ok("资料修改成功");
	}

	/** Answers a recovery once the account's secure question and answer match: the password goes to its e-mail. */
	static JSONObject findPassword(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.find("accounts", "accountName", text(q, "accountName"));
		if (account == null) {
			return StubServer.fail("该账号不存在");
		}
		if (!account.getString("secureQuestionCode").equals(text(q, "secureQuestion"))
				|| !account.getString("questionAnswer").equals(text(q, "questionAnswer"))) {
			return StubServer.fail("安全问题或答案不正确");
		}
		return StubServer.ok("密码已发送至您的注册邮箱" + account.optString("email"));
	}

	/** Changes the password of the account whose user key the request carries, after checking the old one and the secure answer. */
	static JSONObject resetPassword(Map<String, String> q) throws Exception {
		JSONObject account = StubServer.user(q);
		if (account == null) {
			return StubServer.fail("登录已失效，请重新登录");
		}
		if (!account.getString("password").equals(text(q, "oldPassword"))) {
			return StubServer.fail("原密码不正确");
		}
		if (!account.getString("secureQuestionCode").equals(text(q, "secureQuestion"))
				|| !account.getString("questionAnswer").equals(text(q, "questionAnswer"))) {
			return StubServer.fail("安全问题答案不正确");
		}
		if (text(q, "newPassword").isEmpty()) {
			return StubServer.fail("请输入新密码");
		}
		account.put("password", text(q, "newPassword")).put("lastUpdateTime", now());
		return StubServer.ok("密码修改成功");
	}

	/** Whether the code is the value of a SECURE_QUESTION dictionary entry. */
	private static boolean isQuestion(String code) throws Exception {
		JSONArray all = StubServer.list("dictionaries");
		for (int i = 0; i < all.length(); i++) {
			JSONObject d = all.getJSONObject(i);
			if (d.getString("dictType").equals("SECURE_QUESTION") && d.getString("dictValue").equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** The trimmed request value, "" when absent. */
	private static String text(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	/** The request value as sent (a password keeps its spaces), "" when absent. */
	private static String raw(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
