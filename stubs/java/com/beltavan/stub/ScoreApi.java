/*
 * Part of the stand-in backend server (see StubServer): the exam score look-ups.
 *
 * The data key "scores" holds one array of candidate records per exam (GK, CK, ZK, SK, YYTS, ZYSB). A
 * record carries the values a look-up must match, as the app sends them (examYear "yyyy", examMonth
 * "MM", examSubject ART/SPORT/MUSIC, examReferenceNo, birthday "yyMM"), the candidate's name XM and
 * its subjects [{KMDM, KMMC, CJ[, DJ]}]. Each look-up answers the subjects of the matching records
 * with the keys the app's parser of that exam reads. The rows last shown to an account are kept
 * under "scores"."shown"."<accountName>" as {ZKZH, XM, KMMC, CJ} (see shown()).
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ScoreApi {

	static void register() {
		StubServer.apis.put("GETEXAMSOREGK", q -> lookUp(q, "GK", new String[] { "examYear", "examReferenceNo", "birthday" },
				new String[] { "ZKZH", "XM", "KMMC", "CJ", "KMDM" }));
		StubServer.apis.put("GETEXAMSORECK", q -> lookUp(q, "CK", new String[] { "examYear", "examReferenceNo" },
				new String[] { "KSH", "XM", "KMMC", "CJ", "KMH" }));
		StubServer.apis.put("GETEXAMSOREZK", q -> lookUp(q, "ZK", new String[] { "examYear", "examMonth", "examReferenceNo" },
				new String[] { "ZKZH", "XM", "KMMC", "CJ", "KMDM" }));
		StubServer.apis.put("GETEXAMFORSUBJECT", q -> lookUp(q, "SK", new String[] { "examYear", "examSubject", "examReferenceNo", "birthday" },
				new String[] { "XM", "KMMC", "CJ" }));
		StubServer.apis.put("GETEXAMENGLISHSCORE", q -> lookUp(q, "YYTS", new String[] { "examYear", "examReferenceNo", "birthday" },
				new String[] { "XM", "ZKZH", "CJ" }));
		StubServer.apis.put("GETEXAMACADEMICLEVEL", q -> lookUp(q, "ZYSB", new String[] { "examYear", "examMonth", "examReferenceNo", "birthday" },
				new String[] { "ZKZH", "KMMC", "CJ", "DJ" }));
	}

	/**
	 * For a logged-in account with exam details on file, the subjects of the exam's records whose
	 * fields equal the request's; code "1" (the app's cue to update the account's exam details) when
	 * the account has no exam reference number; a refusal when not logged in or nothing matches.
	 */
	static JSONObject lookUp(Map<String, String> q, String exam, String[] fields, String[] keys) throws Exception {
		JSONObject account = StubServer.user(q);
		if (account == null) {
			return StubServer.fail("请先登录后再查询成绩");
		}
		if (account.optString("examReferenceNo").trim().isEmpty()) {
			return new JSONObject().put("resultCode", "1").put("reason", "请先完善您的准考证信息");
		}
		JSONArray records = StubServer.data.getJSONObject("scores").getJSONArray(exam);
		JSONArray rows = new JSONArray();
		JSONArray shown = new JSONArray();
		for (int i = 0; i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			boolean match = true;
			for (String f : fields) {
				String v = q.get(f);
				match &= v != null && r.getString(f).equals(f.equals("examReferenceNo") ? v.trim() : v);
			}
			if (!match) {
				continue;
			}
			JSONArray subjects = r.getJSONArray("subjects");
			for (int j = 0; j < subjects.length(); j++) {
				JSONObject s = subjects.getJSONObject(j);
				JSONObject row = new JSONObject();
				for (String k : keys) {
					row.put(k, value(r, s, k));
				}
				rows.put(row);
				shown.put(new JSONObject().put("ZKZH", r.getString("examReferenceNo")).put("XM", r.getString("XM"))
						.put("KMMC", s.getString("KMMC")).put("CJ", s.getString("CJ")));
			}
		}
		if (rows.length() == 0) {
			return StubServer.fail("没有查到符合条件的成绩，请核对查询信息");
		}
		JSONObject scores = StubServer.data.getJSONObject("scores");
		if (!scores.has("shown")) {
			scores.put("shown", new JSONObject());
		}
		scores.getJSONObject("shown").put(account.getString("accountName"), shown);
		return StubServer.ok("查询成功").put("examResult", rows);
	}

	/** A reply row's value: the reference number, the name, or a field of the subject. */
	private static String value(JSONObject record, JSONObject subject, String key) throws Exception {
		switch (key) {
		case "ZKZH":
		case "KSH":
			return record.getString("examReferenceNo");
		case "XM":
			return record.getString("XM");
		case "KMH":
			return subject.optString("KMDM");
		default:
			return subject.optString(key);
		}
	}

	/**
	 * The score rows the account was last shown ({ZKZH, XM, KMMC, CJ} each), empty when none: what a
	 * score favourite (category "E", which the app sends without a reference) holds.
	 */
	static JSONArray shown(String accountName) throws Exception {
		JSONObject shown = StubServer.data.getJSONObject("scores").optJSONObject("shown");
		JSONArray rows = shown == null ? null : shown.optJSONArray(accountName);
		return rows == null ? new JSONArray() : new JSONArray(rows.toString());
	}
}
