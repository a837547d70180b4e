/*
 * Part of the stand-in backend server (see StubServer): the experts and the questions asked to them.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class QuestionApi {

	static void register() {
	}
}
