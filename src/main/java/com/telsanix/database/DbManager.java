/*
 * Holds one SQLiteDatabase taken from DatabaseOpenHelper for inserts, deletes and queries. open()
 * must run before any other method, because database stays null until then and every query, insert
 * and delete uses it.
 */
package com.telsanix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbManager {

	private Context context;
	private DatabaseOpenHelper openHelper;
	private SQLiteDatabase database;
	private String table;
	private ContentValues values;


	public DbManager(Context c) {
		context = c;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		
		return database.delete(table, whereClause, whereArgs);
	}
	
	public Cursor queryTable(String sql){
		
		// The argument is placed right after the select prefix, so it must hold the table name and
		// any clause that follows it.
		return database.rawQuery("select * from  "+sql, null);
	}
	
	public void open() {

		openHelper = new DatabaseOpenHelper(context);
		database = openHelper.getWritableDatabase();
	}

	public void insert(ContentValues values, String table) {

		this.values = values;
		this.table = table;
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is only
		// logged here.
		long num = database.insert(table, null, values);
		Log.i("date", num + "");
	}

	public Cursor findMusicById(String mid) {

		return database.rawQuery("select * from music where m_id=?",
				new String[] { mid });
	}

	public void close() {

		try {

			if (database != null)
				database.close();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (database != null)
				database.close();
		}

	}

}
