/*
 * Turns a JSON array of strings into a list.
 */
package com.telsanix.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	/** The hot search words of the server's reply, in its order. */
	public static List parseJson(String json) {
		List words = new ArrayList();
		try {
			// Bad JSON is logged and ends the loop, so the result holds the words read before the
			// error and is never null.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				words.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return words;
	}
}
