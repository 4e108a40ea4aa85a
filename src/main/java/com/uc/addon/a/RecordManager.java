/*
 * Thin facade that builds its own RecordProvider and forwards inserts, lookups, deletes and
 * renames to it unchanged; only getAll adds logic of its own.
 */
package com.uc.addon.a;

import android.content.Context;

import com.uc.addon.b.Record;

import java.util.ArrayList;

public final class RecordManager {

	public Context context = null;
	RecordProvider provider = null;

	public RecordManager(Context context) {
		this.context = context;
		provider = new RecordProvider(context);
	}

	/**
	 * Only the newest record's folder is checked, taken as its path up to the last "/":
	 * "/sdcard/saved/a.mht" gives "/sdcard/saved". If that folder or the storage is gone, an empty
	 * list is returned; otherwise the table is read again.
	 */
	public final ArrayList<Record> getAll() {
		ArrayList<Record> records = provider.getAll();
		if (null != records && records.size() > 0) {
			Record newest = records.get(0);
			String path = newest.getPath();
			String filefolder = path.substring(0, path.lastIndexOf("/"));
			if (!FileUtils.fileExists(filefolder)) {
				return new ArrayList<Record>();
			}
		}
		return provider.getAll();
	}

	public final boolean insert(Record r) {
		return provider.insert(r);
	}

	public final boolean hasRecord(String title, int type) {
		return provider.hasRecord(title, type);
	}

	public final boolean deleteByPath(String path, boolean deletefile) {
		return provider.deleteByPath(path, deletefile);
	}

	public final boolean rename(Record item) {
		return provider.rename(item);
	}

}
