/*
 * Part of the stand-in backend server (see StubServer): the college search and a college's detail.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CollegeApi {

	static void register() {
	}
}
