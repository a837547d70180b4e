/*
 * Part of the stand-in backend server (see StubServer): the exam score look-ups.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ScoreApi {

	static void register() {
	}
}
