/*
 * Part of the stand-in backend server (see StubServer): the news categories and articles.
 */
package com.beltavan.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsApi {

	static void register() {
		StubServer.apis.put("GETNEWSTYPELIST", NewsApi::types);
		StubServer.apis.put("GETNEWSLISTBYTYPE", q -> articles(q, q.get("typeCode"), false));
		StubServer.apis.put("GETALLCHILDNEWSLISTBYTYPE", q -> articles(q, q.get("parentCode"), true));
		StubServer.apis.put("GETNEWSINFO", NewsApi::info);
	}

	/** The categories directly under the parent code, each saying whether it has children of its own. */
	static JSONObject types(Map<String, String> q) throws Exception {
		String parent = String.valueOf(q.get("parentCode"));
		JSONArray all = StubServer.list("newsTypes");
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			if (t.getString("parentCode").equals(parent)) {
				String hasChild = String.valueOf(StubServer.find("newsTypes", "parentCode", t.getString("typeCode")) != null);
				found.put(new JSONObject().put("id", t.getString("id")).put("createdBy", "admin").put("status", "A")
						.put("lastUpdateTime", "").put("description", t.getString("description"))
						.put("typeCode", t.getString("typeCode")).put("hasChild", hasChild).put("creationTime", "")
						.put("parentCode", parent).put("updatedBy", "admin")
						.put("shortDescription", t.optString("shortDescription", t.getString("description"))));
			}
		}
		return StubServer.ok("").put("informationType", found);
	}

	/** True when the type is the given one or, with below, any type under it. */
	static boolean within(String type, String code, boolean below) throws Exception {
		for (String t = type; t != null; ) {
			if (t.equals(code)) {
				return true;
			}
			JSONObject node = below ? StubServer.find("newsTypes", "typeCode", t) : null;
			t = node == null ? null : node.getString("parentCode");
		}
		return false;
	}

	/** One page (page from 1, maxResult a page) of the articles of the type, newest first, whose title or body holds the keyword. */
	static JSONObject articles(Map<String, String> q, String code, boolean below) throws Exception {
		int page = number(q.get("page"), 1), size = number(q.get("maxResult"), 10);
		String keyword = q.get("keyword") == null ? "" : q.get("keyword");
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = StubServer.list("news");
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			if (within(a.getString("typeCode"), code, below)
					&& (a.getString("title").contains(keyword) || a.optString("content").contains(keyword))) {
				found.add(a);
			}
		}
		found.sort((a, b) -> a.optString("publishTime").equals(b.optString("publishTime"))
				? number(b.optString("id"), 0) - number(a.optString("id"), 0)
				: b.optString("publishTime").compareTo(a.optString("publishTime")));
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			JSONObject a = found.get(i);
			JSONObject item = summary(a).put("typeCode", a.getString("typeCode")).put("titleColor", a.optString("titleColor"));
			if (a.optString("images").length() > 0) {
				StringBuilder paths = new StringBuilder();
				for (String f : a.getString("images").split(";")) {
					paths.append(paths.length() > 0 ? ";" : "").append(StubServer.fileUrl(f));
				}
				item.put("imagePath", paths.toString());
			}
			items.put(item);
		}
		return StubServer.ok("").put("informationDetail", items);
	}

	/** One article with its type and comments; each reading counts one more request. */
	static JSONObject info(Map<String, String> q) throws Exception {
		JSONObject a = StubServer.find("news", "id", String.valueOf(q.get("infoId")));
		if (a == null) {
			return StubServer.fail("该资讯不存在");
		}
		a.put("requestCount", String.valueOf(number(a.optString("requestCount"), 0) + 1));
		JSONObject t = StubServer.find("newsTypes", "typeCode", a.getString("typeCode"));
		JSONObject type = new JSONObject().put("id", t.getString("id")).put("createdBy", "admin").put("status", "A")
				.put("lastUpdateTime", "").put("description", t.getString("description")).put("typeCode", t.getString("typeCode"))
				.put("hasChild", String.valueOf(StubServer.find("newsTypes", "parentCode", t.getString("typeCode")) != null))
				.put("creationTime", "").put("parentCode", t.getString("parentCode")).put("updatedBy", "admin");
		JSONObject detail = summary(a).put("content", a.optString("content")).put("wapLocation", "").put("source", a.optString("source"));
		return StubServer.ok("").put("informationType", type).put("informationDetail", detail).put("informationComment", comments(a.getString("id")));
	}

	/** The fields an article has both in a list and alone; the comment count is counted. */
	static JSONObject summary(JSONObject a) throws Exception {
		return new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
				.put("publishTime", a.getString("publishTime")).put("isNew", a.optString("isNew", "false"))
				.put("onTop", a.optString("onTop", "N")).put("requestCount", a.optString("requestCount", "0"))
				.put("commentCount", String.valueOf(comments(a.getString("id")).length())).put("rating", a.optString("rating", "0"));
	}

	static JSONArray comments(String infoId) throws Exception {
		JSONArray found = new JSONArray();
		JSONArray all = StubServer.list("newsComments");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("infoId").equals(infoId)) {
				found.put(new JSONObject().put("id", c.getString("id")).put("userId", c.optString("userId"))
						.put("userName", c.optString("userName")).put("iconId", c.optString("iconId", "0"))
						.put("creationTime", c.optString("creationTime")).put("infoId", infoId).put("comment", c.optString("comment")));
			}
		}
		return found;
	}

	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return otherwise;
		}
	}
}
