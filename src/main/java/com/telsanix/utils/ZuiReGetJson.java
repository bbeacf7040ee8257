/*
 * Parses a JSON array of song objects into MusicItem entries.
 */
package com.telsanix.utils;

import com.telsanix.model.MusicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Appends the songs of one server reply to the list it is given.
 */
public class ZuiReGetJson {

	private String json;
	private ArrayList list;

	public ZuiReGetJson(String json, ArrayList list) {
		this.json = json;
		this.list = list;
	}

	/** The given list with the reply's songs added; a reply that is no song list adds none. */
	public ArrayList getJson() {
		try {
			// Each object needs id, name, singer, time, count and url; a missing key stops the
			// loop, and the songs added before it stay in the list.
			JSONArray songs = new JSONArray(json);
			for (int i = 0; i < songs.length(); i++) {
				JSONObject song = songs.getJSONObject(i);
				list.add(new MusicItem(song.getInt("id"), song.getString("name"),
						song.getString("singer"), song.getString("time"),
						song.getString("count"), song.getString("url")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The caller's own list comes back, so calling getJson twice appends the songs twice.
		return list;
	}
}
