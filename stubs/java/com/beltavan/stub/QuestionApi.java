/*
 * Part of the stand-in backend server (see StubServer): the experts and the questions asked to them.
 */
package com.beltavan.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class QuestionApi {

	static void register() {
		StubServer.apis.put("GETONLINESUPPORTERLIST", QuestionApi::supporters);
		StubServer.apis.put("GETONLINESUPPORTERDETAIL", QuestionApi::supporter);
		StubServer.apis.put("SUMBITUSERQUESTION", QuestionApi::submit);
		StubServer.apis.put("QUERYQUESTIONLIST", QuestionApi::own);
		StubServer.apis.put("QUERYLATESTQUESTIONLIST", QuestionApi::latest);
		StubServer.apis.put("GETQUESTIONDETAIL", QuestionApi::detail);
	}

	/** The experts; the client reads the array whatever the code, so a refusal carries an empty one. */
	static JSONObject supporters(Map<String, String> q) throws Exception {
		JSONArray found = new JSONArray();
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录").put("onlineSupporterList", found);
		}
		JSONArray all = StubServer.list("supporters");
		for (int i = 0; i < all.length(); i++) {
			found.put(supporterJson(all.getJSONObject(i)).put("feedbackCount", all.getJSONObject(i).optString("feedbackCount", "0")));
		}
		return StubServer.ok("").put("onlineSupporterList", found);
	}

	/** One expert by supporterId, with the gender code; an empty object when there is none. */
	static JSONObject supporter(Map<String, String> q) throws Exception {
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录").put("onlineSupporterDetail", new JSONObject());
		}
		JSONObject s = StubServer.find("supporters", "id", String.valueOf(q.get("supporterId")));
		if (s == null) {
			return StubServer.fail("专家不存在").put("onlineSupporterDetail", new JSONObject());
		}
		return StubServer.ok("").put("onlineSupporterDetail", supporterJson(s).put("gender", s.optString("gender")));
	}

	private static JSONObject supporterJson(JSONObject s) throws Exception {
		String image = s.optString("image");
		return new JSONObject().put("weiboAccount", "").put("weiboPassword", "")
				.put("imagePath", image.isEmpty() ? "" : StubServer.fileUrl(image)).put("status", s.optString("status", "A"))
				.put("lastUpdateTime", s.optString("creationTime")).put("supporterName", s.optString("supporterName"))
				.put("updatedBy", "admin").put("id", s.getString("id")).put("createdBy", "admin")
				.put("description", s.optString("description")).put("creationTime", s.optString("creationTime"))
				.put("rating", s.optString("rating", "0"));
	}

	/** Stores the logged-in account's question to an existing expert. */
	static JSONObject submit(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		String content = q.get("questionContent") == null ? "" : q.get("questionContent").trim();
		if (content.isEmpty()) {
			return StubServer.fail("问题内容不能为空");
		}
		String supporterId = String.valueOf(q.get("supporterId"));
		if (StubServer.find("supporters", "id", supporterId) == null) {
			return StubServer.fail("专家不存在");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StubServer.list("questions").put(new JSONObject().put("id", StubServer.nextId("questions"))
				.put("userId", user.getString("id")).put("supporterId", supporterId).put("questionContent", content)
				.put("questionFeedback", "").put("raiseTime", now).put("creationTime", now).put("status", "N"));
		return StubServer.ok("提交成功");
	}

	/** The account's own questions (userType "U"), newest first. */
	static JSONObject own(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		if (!"U".equals(q.get("userType"))) {
			return StubServer.fail("不支持的用户类型");
		}
		return StubServer.ok("").put("onlineQuestionList", questions(user.getString("id")));
	}

	/** Every user's questions, newest first. */
	static JSONObject latest(Map<String, String> q) throws Exception {
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录");
		}
		return StubServer.ok("").put("onlineQuestionList", questions(null));
	}

	private static JSONArray questions(String userId) throws Exception {
		JSONArray all = StubServer.list("questions");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (userId == null || all.getJSONObject(i).getString("userId").equals(userId)) {
				found.add(all.getJSONObject(i));
			}
		}
		found.sort((a, b) -> {
			int c = b.optString("creationTime").compareTo(a.optString("creationTime"));
			return c != 0 ? c : Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id"));
		});
		JSONArray out = new JSONArray();
		for (JSONObject o : found) {
			JSONObject s = StubServer.find("supporters", "id", o.getString("supporterId"));
			String image = s == null ? "" : s.optString("image");
			out.put(questionJson(o).put("status", o.optString("status")).put("lastUpdateTime", o.optString("creationTime"))
					.put("updatedBy", "admin").put("raiseTime", o.optString("raiseTime"))
					.put("supporterImagPath", image.isEmpty() ? "" : StubServer.fileUrl(image))
					.put("supporterName", s == null ? "" : s.optString("supporterName")));
		}
		return out;
	}

	private static JSONObject questionJson(JSONObject o) throws Exception {
		JSONObject asker = StubServer.find("accounts", "id", o.getString("userId"));
		return new JSONObject().put("id", o.getString("id")).put("userId", o.getString("userId"))
				.put("createdBy", asker == null ? "" : asker.optString("accountName"))
				.put("supporterId", o.getString("supporterId")).put("questionContent", o.optString("questionContent"))
				.put("questionFeedback", o.optString("questionFeedback")).put("creationTime", o.optString("creationTime"));
	}

	/** One question by questionId, with the asker's user name. */
	static JSONObject detail(Map<String, String> q) throws Exception {
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录");
		}
		JSONObject o = StubServer.find("questions", "id", String.valueOf(q.get("questionId")));
		if (o == null) {
			return StubServer.fail("问题不存在");
		}
		JSONObject asker = StubServer.find("accounts", "id", o.getString("userId"));
		return StubServer.ok("").put("onlineQuestion", questionJson(o).put("userName", asker == null ? "" : asker.optString("userName")));
	}
}
