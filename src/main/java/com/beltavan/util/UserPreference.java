/*
 * Stores string preferences in an in-memory map until a Context is supplied, then in private
 * SharedPreferences. All methods synchronize on the class, so switching stores is atomic with
 * reads and writes. Values saved to the map before initialisation are not copied over, so reads
 * after the switch no longer see them.
 */
package com.beltavan.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * String key/value store. Backed by SharedPreferences once a context has been given, and by an
 * in-memory map until then.
 */
public class UserPreference {

	private static final String PREFERENCE_NAME = "gofun";

	private static SharedPreferences preferences;
	private static final Map<String, String> memory = new HashMap<String, String>();

	public static synchronized void ensureIntializePreference(Context context) {
		// The first non-null context wins; later calls, and calls with null, change nothing.
		if (preferences == null && context != null) {
			preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		}
	}

	public static synchronized String read(String key, String def) {
		if (preferences != null)
			return preferences.getString(key, def);
		// containsKey lets a stored null come back as null instead of def.
		return memory.containsKey(key) ? memory.get(key) : def;
	}

	public static synchronized void save(String key, String value) {
		if (preferences != null)
			preferences.edit().putString(key, value).apply();
		else
			memory.put(key, value);
	}
}
