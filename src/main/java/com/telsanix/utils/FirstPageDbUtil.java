/*
 * Reads and writes saved songs through DbManager, opening the database right before each operation
 * and closing it right after, with the instance methods reusing the manager made in the
 * constructor and the static selectM and AddDate building a fresh one per call so they need no
 * instance.
 */
package com.telsanix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsanix.database.DbManager;
import com.telsanix.model.MusicItem;

import java.util.ArrayList;

/**
 * The favourite songs kept in the table music, read and written through DbManager.
 */
public class FirstPageDbUtil {

	private DbManager dbManager;

	public FirstPageDbUtil(Context context) {
		dbManager = new DbManager(context);
	}

	/** Every saved song; an item's id is its row id, which deletDateBase deletes by. */
	public ArrayList select(Context context) {
		ArrayList list = new ArrayList();
		dbManager.open();
		Cursor cursor = dbManager.queryTable("music");
		while (cursor.moveToNext()) {
			// Column mapping: m_name is the song name, p_name the singer, time the duration and
			// math the play count.
			list.add(new MusicItem(cursor.getInt(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("m_name")),
					cursor.getString(cursor.getColumnIndex("p_name")),
					cursor.getString(cursor.getColumnIndex("time")),
					cursor.getString(cursor.getColumnIndex("math")),
					cursor.getString(cursor.getColumnIndex("url"))));
		}
		cursor.close();
		dbManager.close();
		return list;
	}

	/** Whether the song with this server id is saved already. */
	public static boolean selectM(Context context, String id) {
		DbManager manager = new DbManager(context);
		manager.open();
		Cursor cursor = manager.findMusicById(id);
		// Any matching row counts, so duplicates also give true.
		boolean found = cursor.getCount() > 0;
		cursor.close();
		manager.close();
		return found;
	}

	public static void AddDate(Context context, ContentValues values, String table) {
		DbManager manager = new DbManager(context);
		manager.open();
		manager.insert(values, table);
		manager.close();
	}

	public int deletDateBase(Context context, String table, String whereClause,
			String[] whereArgs) {
		dbManager.open();
		// Returns the count DbManager.delete reports, taken before the database is closed.
		int count = dbManager.delete(table, whereClause, whereArgs);
		dbManager.close();
		return count;
	}
}
