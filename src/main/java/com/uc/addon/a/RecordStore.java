/*
 * Reads the records table into Record objects and answers title-and-type lookups. Its helper is
 * also used by RecordProvider for writes. Each query closes both the cursor and the database
 * before returning.
 */
package com.uc.addon.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.addon.b.Record;

import java.util.ArrayList;

public final class RecordStore {

	public RecordDbHelper helper = null;
	/**
	 * Columns are read back by name, not by position, so their order here does not matter.
	 */
	private String[] columns = new String[] { "title", "windowid", "strurl", "path", "size", "type", "savetime" };

	public RecordStore(Context context) {
		helper = new RecordDbHelper(this, context);
	}

	/**
	 * Either argument may be null, and objects that are already closed are skipped.
	 */
	public static void closeQuietly(SQLiteDatabase db, Cursor cursor) {
		if (null != db && db.isOpen()) {
			db.close();
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public final ArrayList<Record> getRecords() {
		ArrayList<Record> localRecords = new ArrayList<Record>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Sorting by _id descending puts the newest insert first; an empty table gives an empty
		// list.
		Cursor cursor = db.query("records", columns, null, null, null, null, "_id desc");
		while (cursor.moveToNext()) {
			Record record = new Record();
			String title = cursor.getString(cursor.getColumnIndex("title"));
			int windowid = cursor.getInt(cursor.getColumnIndex("windowid"));
			String strurl = cursor.getString(cursor.getColumnIndex("strurl"));
			String path = cursor.getString(cursor.getColumnIndex("path"));
			String size = cursor.getString(cursor.getColumnIndex("size"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String savetime = cursor.getString(cursor.getColumnIndex("savetime"));
			record.setTitle(title);
			record.setWindowId(windowid);
			record.setUrl(strurl);
			record.setPath(path);
			record.setSize(size);
			record.setType(type);
			record.setSavetime(savetime);
			localRecords.add(record);
		}
		closeQuietly(db, cursor);
		return localRecords;
	}

	public final boolean hasRecord(String title, int type) {
		boolean hasRecord = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		// The title is bound as a parameter while the int type is appended to the clause;
		// String.valueOf turns a null title into the text "null".
		String where = "title=? AND type=" + type;
		Cursor cursor = db.query("records", columns, where, new String[] { String.valueOf(title) }, null, null, null);
		if (null != cursor) {
			hasRecord = cursor.getCount() > 0;
		}
		closeQuietly(db, cursor);
		return hasRecord;
	}

}
