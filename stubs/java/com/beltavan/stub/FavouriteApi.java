/*
 * Part of the stand-in backend server (see StubServer): favourites and ratings of the logged-in account.
 *
 * A favourite ("favourites") is {id, userId, category, referenceId, creationTime}: category I (news,
 * "news"), C (college, "colleges"), O (question, "questions") or S (expert, "supporters") points at the
 * item with that id; category E (exam results) comes without a reference and holds, under "results",
 * the score rows last shown to the account (ScoreApi.shown), since the result screens send nothing else.
 * A rating ("ratings") is {userId, category, referenceId, rating}; an item's "rating" becomes the
 * average of its ratings.
 */
package com.beltavan.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FavouriteApi {

	static void register() {
		StubServer.apis.put("ADDFAVOURITES", FavouriteApi::add);
		StubServer.apis.put("DELETEFAVOURITES", FavouriteApi::delete);
		StubServer.apis.put("QUERYFAVOURITELISTBYTYPE", FavouriteApi::query);
		StubServer.apis.put("SUBMITUSERRATING", FavouriteApi::rate);
	}

	/** The data key of the items a category points at; null for E and unknown categories. */
	private static String itemKey(String category) {
		switch (String.valueOf(category)) {
		case "I":
			return "news";
		case "C":
			return "colleges";
		case "O":
			return "questions";
		case "S":
			return "supporters";
		default:
			return null;
		}
	}

	private static String arg(Map<String, String> q, String name) {
		return q.get(name) == null ? "" : q.get(name).trim();
	}

	/** Index in "favourites" of the account's favourite of the category whose field equals the value, or -1. */
	private static int indexOf(String userId, String category, String field, String value) throws Exception {
		JSONArray all = StubServer.list("favourites");
		for (int i = 0; i < all.length(); i++) {
			JSONObject f = all.getJSONObject(i);
			if (f.getString("userId").equals(userId) && f.getString("category").equals(category) && f.optString(field).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/** Stores a favourite of the item (or, for E, of the results last shown); the same one twice is refused. */
	static JSONObject add(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		String category = arg(q, "category");
		String userId = user.getString("id");
		JSONObject favourite = new JSONObject().put("userId", userId).put("category", category);
		if (category.equals("E")) {
			JSONArray results = ScoreApi.shown(user.getString("accountName"));
			if (results.length() == 0) {
				return StubServer.fail("没有可收藏的成绩");
			}
			if (indexOf(userId, "E", "results", results.toString()) >= 0) {
				return StubServer.fail("该收藏已存在");
			}
			favourite.put("referenceId", "").put("results", results);
		} else {
			String key = itemKey(category), referenceId = arg(q, "referenceId");
			if (key == null) {
				return StubServer.fail("收藏类别不正确");
			}
			if (StubServer.find(key, "id", referenceId) == null) {
				return StubServer.fail("收藏的内容不存在");
			}
			if (indexOf(userId, category, "referenceId", referenceId) >= 0) {
				return StubServer.fail("该收藏已存在");
			}
			favourite.put("referenceId", referenceId);
		}
		favourite.put("id", StubServer.nextId("favourites")).put("creationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		StubServer.list("favourites").put(favourite);
		return StubServer.ok("收藏成功");
	}

	/** Removes the account's favourite of the category by referenceId, or for E by favouriteId. */
	static JSONObject delete(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		String category = arg(q, "category");
		int i = category.equals("E") ? indexOf(user.getString("id"), "E", "id", arg(q, "favouriteId"))
				: indexOf(user.getString("id"), category, "referenceId", arg(q, "referenceId"));
		if (i < 0) {
			return StubServer.fail("该收藏不存在");
		}
		StubServer.list("favourites").remove(i);
		return StubServer.ok("删除成功");
	}

	/** The account's favourites of the category, newest first, each as the item it points at. */
	static JSONObject query(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		String category = arg(q, "category");
		if (!category.equals("E") && itemKey(category) == null) {
			return StubServer.fail("收藏类别不正确");
		}
		JSONArray all = StubServer.list("favourites");
		JSONArray out = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject f = all.getJSONObject(i);
			if (!f.getString("userId").equals(user.getString("id")) || !f.getString("category").equals(category)) {
				continue;
			}
			if (category.equals("E")) {
				out.put(new JSONObject().put("favouriteId", f.getString("id")));
				out.put(f.getJSONArray("results"));
				continue;
			}
			JSONObject item = StubServer.find(itemKey(category), "id", f.getString("referenceId"));
			if (item != null) {
				out.put(shape(category, item));
			}
		}
		return StubServer.ok("").put("favourites", out);
	}

	/** An item in the shape the app reads for the category. */
	private static JSONObject shape(String category, JSONObject a) throws Exception {
		JSONObject o = new JSONObject().put("id", a.getString("id"));
		switch (category) {
		case "I":
			return o.put("title", a.optString("title")).put("typeCode", a.optString("typeCode")).put("titleColor", a.optString("titleColor"))
					.put("publishTime", a.optString("publishTime")).put("isNew", a.optString("isNew", "false")).put("onTop", a.optString("onTop", "N"))
					.put("content", a.optString("content")).put("requestCount", a.optString("requestCount", "0"))
					.put("commentCount", String.valueOf(count("newsComments", "infoId", a.getString("id")))).put("rating", a.optString("rating", "0"));
		case "C":
			return o.put("collegeName", a.optString("collegeName")).put("area", a.optString("area")).put("imagePath", file(a.optString("image")))
					.put("description", a.optString("description")).put("rating", a.optString("rating", "0"));
		case "S":
			return o.put("supporterName", a.optString("supporterName")).put("imagePath", file(a.optString("image")))
					.put("description", a.optString("description")).put("feedbackCount", a.optString("feedbackCount", "0"))
					.put("rating", a.optString("rating", "0"));
		default:
			JSONObject s = StubServer.find("supporters", "id", a.optString("supporterId"));
			JSONObject asker = StubServer.find("accounts", "id", a.optString("userId"));
			return o.put("userId", a.optString("userId")).put("supporterId", a.optString("supporterId"))
					.put("questionContent", a.optString("questionContent")).put("questionFeedback", a.optString("questionFeedback"))
					.put("status", a.optString("status")).put("raiseTime", a.optString("raiseTime")).put("creationTime", a.optString("creationTime"))
					.put("lastUpdateTime", a.optString("creationTime")).put("createdBy", asker == null ? "" : asker.optString("accountName"))
					.put("updatedBy", "admin").put("supporterName", s == null ? "" : s.optString("supporterName"))
					.put("supporterImagPath", s == null ? "" : file(s.optString("image")));
		}
	}

	private static String file(String name) {
		return name.isEmpty() ? "" : StubServer.fileUrl(name);
	}

	private static int count(String key, String field, String value) throws Exception {
		int n = 0;
		JSONArray all = StubServer.list(key);
		for (int i = 0; i < all.length(); i++) {
			n += all.getJSONObject(i).optString(field).equals(value) ? 1 : 0;
		}
		return n;
	}

	/** Stores (or replaces) the account's rating, 0 to 5, of an item; the item's rating becomes the average. */
	static JSONObject rate(Map<String, String> q) throws Exception {
		JSONObject user = StubServer.user(q);
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		String category = arg(q, "category"), referenceId = arg(q, "referenceId"), key = itemKey(category);
		JSONObject item = key == null ? null : StubServer.find(key, "id", referenceId);
		if (item == null) {
			return StubServer.fail("评分的内容不存在");
		}
		int rating;
		try {
			rating = Integer.parseInt(arg(q, "rating"));
		} catch (NumberFormatException e) {
			rating = -1;
		}
		if (rating < 0 || rating > 5) {
			return StubServer.fail("评分无效");
		}
		JSONArray all = StubServer.list("ratings");
		double sum = rating;
		int n = 1;
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject r = all.getJSONObject(i);
			if (r.getString("category").equals(category) && r.getString("referenceId").equals(referenceId)) {
				if (r.getString("userId").equals(user.getString("id"))) {
					all.remove(i);
				} else {
					sum += r.getInt("rating");
					n++;
				}
			}
		}
		all.put(new JSONObject().put("userId", user.getString("id")).put("category", category).put("referenceId", referenceId)
				.put("rating", String.valueOf(rating)));
		item.put("rating", String.format(Locale.ROOT, "%.1f", sum / n));
		return StubServer.ok("评分成功");
	}
}
