/*
 * Part of the stand-in backend server (see StubServer): the news categories and articles.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsApi {

	static void register() {
		StubServer.apis.put("GETNEWSTYPELIST", NewsApi::types);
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
}
