/*
 * Part of the stand-in backend server (see StubServer): the Weibo sign-in and publishing (a sign-in service, not rebuilt: it issues a token and keeps posts).
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class WeiboApi {

	static void register() {
	}
}
