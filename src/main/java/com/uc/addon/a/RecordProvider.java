/*
 * Writes to the records table through the helper owned by a RecordStore, and leaves reads and
 * title lookups to that store. Each write opens the writable database and closes it before
 * returning. Deletion and rename also act on the saved file, because rows and files are matched by
 * path.
 */
package com.uc.addon.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.uc.addon.b.Record;

import java.util.ArrayList;

public class RecordProvider {

    public RecordStore store = null;

    public RecordProvider(Context context) {
        store = new RecordStore(context);
    }

    public final ArrayList<Record> getAll() {
        return store.getRecords();
    }

    /**
     * SQLite returns the new row id, or -1 on failure such as a null not-null column, so only a
     * positive id counts as success.
     */
    public final boolean insert(Record record) {
        Log.d("DataBaseProvider", "start");
        SQLiteDatabase db = store.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", record.getTitle());
        values.put("windowid", Integer.valueOf(record.getWindowId()));
        values.put("strurl", record.getUrl());
        values.put("path", record.getPath());
        values.put("size", record.getSize());
        values.put("type", Integer.valueOf(record.getType()));
        values.put("savetime", record.getSavetime());
        boolean res = db.insert("records", null, values) > 0L;
        RecordStore.closeQuietly(db, null);
        Log.d("DataBaseProvider", "over" + res);
        return res;
    }

    public final boolean hasRecord(String title, int type) {
        return store.hasRecord(title, type);
    }

    /**
     * Returns false for an empty path or when no row matched. The file itself is deleted only when
     * at least one row was removed and deletefile is set.
     */
    public final boolean deleteByPath(String path, boolean deletefile) {
        boolean res = false;
        if (!TextUtils.isEmpty(path)) {
            SQLiteDatabase db = store.helper.getWritableDatabase();
            if (db.delete("records", "path = ?", new String[] { path }) > 0) {
                res = true;
            }
            RecordStore.closeQuietly(db, null);
        }
        if (res && deletefile) {
            FileUtils.deleteFile(path);
        }
        return res;
    }

    /**
     * Any other record and file already at the target path are removed first, then the row keyed by the
     * old path is rewritten, then the file is moved. The result reflects only the row update.
     * item's path changes only if the file move succeeds.
     */
    public final boolean rename(Record item) {
        boolean res = false;
        if (item != null) {
            String oldpath = item.getPath();
            String newpath = FileUtils.replaceFileName(oldpath, item.getTitle());
            // When the title already matches the file name, the new path equals the old one, and
            // this guard keeps the record from deleting itself. For example, "/d/a.mht" with title
            // "b" targets "/d/b.mht".
            if (!newpath.equals(oldpath)) {
                deleteByPath(newpath, true);
            }
            SQLiteDatabase db = store.helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("title", item.getTitle());
            values.put("path", newpath);
            res = db.update("records", values, "path=?", new String[] { oldpath }) > 0;
            RecordStore.closeQuietly(db, null);
            if (FileUtils.renameFile(oldpath, newpath)) {
                item.setPath(newpath);
            }
        }
        return res;
    }

}
