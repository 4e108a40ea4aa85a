/*
 * Opens the "pagesaverecords" SQLite database at version 1 and creates its single records table on
 * first use. The autoincrement _id gives the insertion order that readers sort by, and inserts
 * that lack a not-null column fail.
 */
package com.uc.addon.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecordDbHelper extends SQLiteOpenHelper {

	final RecordStore owner;

	private String createSql = "CREATE TABLE records (_id INTEGER primary key autoincrement, title text not null, windowid int, strurl text not null, path text, size text not null, type int,savetime text not null );";

	public RecordDbHelper(RecordStore owner, Context context) {
		super(context, "pagesaverecords", null, 1);
		this.owner = owner;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
