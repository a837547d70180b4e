/*
 * Part of the stand-in backend server (see StubServer): the version check, the system parameters and
 * the image links of each page.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SystemApi {

	static void register() {
		StubServer.apis.put("CHECKVERSION", q -> dictionaries(q.get("dictType"), q.get("dictCode")));
		StubServer.apis.put("SYSTEM_PARAMETER", q -> dictionaries(q.get("dictCode"), null));
		StubServer.apis.put("QUERYIMAGEPATHLINK", SystemApi::imageLinks);
	}

	/** The dictionary entries of the type (and code, when given); a download entry's file gets its full URL. */
	static JSONObject dictionaries(String type, String code) throws Exception {
		JSONArray found = new JSONArray();
		JSONArray all = StubServer.list("dictionaries");
		for (int i = 0; i < all.length(); i++) {
			JSONObject d = all.getJSONObject(i);
			if (d.getString("dictType").equals(type) && (code == null || d.getString("dictCode").equals(code))) {
				d = new JSONObject(d.toString());
				if (d.optString("file").length() > 0) {
					d.put("dictValue", StubServer.fileUrl(d.getString("file")));
				}
				found.put(d);
			}
		}
		return StubServer.ok("").put("dictionaryList", found);
	}

	/** The page's images: P1 is the home carousel (_C), every other page an advertisement strip (_G), by default the "other" list. */
	static JSONObject imageLinks(Map<String, String> q) throws Exception {
		String page = String.valueOf(q.get("pageCode"));
		JSONObject links = StubServer.data.getJSONObject("imageLinks");
		JSONArray files = links.getJSONArray(links.has(page) ? page : "other");
		JSONArray items = new JSONArray();
		for (int i = 0; i < files.length(); i++) {
			JSONObject link = files.getJSONObject(i);
			items.put(new JSONObject().put("imagePath", StubServer.fileUrl(link.getString("file"))).put("link", link.optString("link")));
		}
		JSONObject reply = new JSONObject().put(page + (page.equals("P1") ? "_C" : "_G"), items);
		return StubServer.ok("").put("imagePathLink", reply);
	}
}
