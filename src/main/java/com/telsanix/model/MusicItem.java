/*
 * An immutable song record whose six values are fixed by the constructor, with an id that is the
 * server's id for fetched songs and the table's row id for saved ones.
 */
package com.telsanix.model;

/**
 * One song of a list: as the server sends it, or as the favourites table keeps it.
 */
public class MusicItem {

	private int id;
	private String name;
	private String singer;
	private String time;
	private String playCount;
	private String url;

	public MusicItem(int id, String name, String singer, String time,
			String playCount, String url) {
		this.id = id;
		this.name = name;
		this.singer = singer;
		this.time = time;
		this.playCount = playCount;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSinger() {
		return singer;
	}

	/** Duration in seconds, as text. */
	public String getTime() {
		return time;
	}

	public String getPlayCount() {
		return playCount;
	}

	public String getUrl() {
		return url;
	}
}
