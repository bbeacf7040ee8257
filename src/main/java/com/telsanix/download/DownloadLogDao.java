/*
 * Keeps download progress per thread in the filedownlog table, keyed by download path and thread
 * id. Each method opens its own database from the helper and closes it before it returns.
 * insertDownloadLogs writes the rows, updateDownloadLength changes one thread's length,
 * queryDownloadLengths reads them back as a thread-id to length map, and deleteDownloadLog removes
 * every row for a path.
 */
package com.telsanix.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsanix.database.DatabaseOpenHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载记录的业务的方法的类
 * 
 *
 */
public class DownloadLogDao {
	private DatabaseOpenHelper dbHelper;

	public DownloadLogDao(Context context) {
		dbHelper = new DatabaseOpenHelper(context);
	}

	public Map queryDownloadLengths(String downloadurl) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select threadid, downlength from filedownlog where downpath=?",
				new String[] { downloadurl });
		HashMap hashMap = new HashMap();
		// A repeated thread id overwrites the earlier entry in the map, and a path with no rows
		// gives an empty map.
		while (cursor.moveToNext()) {
			hashMap.put(Integer.valueOf(cursor.getInt(0)),
					Integer.valueOf(cursor.getInt(1)));
		}
		cursor.close();
		database.close();
		return hashMap;
	}

	public void updateDownloadLength(String downloadUrl, int threadId,
			int downLength) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// This only updates an existing row; if no row was inserted for this path and thread,
		// nothing changes.
		database
				.execSQL(
						"update filedownlog set downlength=? where downpath=? and threadid=?",
						new Object[] { Integer.valueOf(downLength), downloadUrl,
								Integer.valueOf(threadId) });
		database.close();
	}

	public void insertDownloadLogs(String downloadUrl, Map lengths) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// All rows go in one transaction, so if any insert throws, the transaction ends without
		// setTransactionSuccessful and none of the rows are kept.
		database.beginTransaction();
		try {
			Iterator iterator = lengths.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				database
						.execSQL(
								"insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
								new Object[] { downloadUrl,
										entry.getKey(),
										entry.getValue() });
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	public void deleteDownloadLog(String downloadUrl) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from filedownlog where downpath=?",
				new Object[] { downloadUrl });
		database.close();
	}
}
