/*
 * Part of the stand-in backend server (see StubServer): favourites and ratings of the logged-in account.
 */
package com.beltavan.stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FavouriteApi {

	static void register() {
	}
}
