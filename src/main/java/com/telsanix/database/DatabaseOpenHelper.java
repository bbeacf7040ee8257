/*
 * Creates the SQLite file "musiclot.db" at version 1 and builds both tables the first time it is
 * opened.
 */
package com.telsanix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the download log of the threaded downloader and the favourite songs.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context) {
		// onUpgrade runs only when this version number is raised above the one stored in the file.
		super(context, "musiclot.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each row holds a download URL, a thread id and the length that thread has written, as
		// Downloader keeps them per thread.
		db.execSQL("create table filedownlog (id integer primary key autoincrement,"
				+ " downpath varchar(100), threadid integer, downlength integer)");
		// The autoincrement id is the row key and is separate from m_id.
		db.execSQL("create table music (id integer primary key autoincrement,"
				+ " m_id integer, m_name varchar(100), time varchar(20),"
				+ " p_name varchar(100), math varchar(20), url varchar(200))");
	}

	/**
	 * Does nothing, so raising the version leaves the old tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
