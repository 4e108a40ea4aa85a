/*
 * Plain holder for one saved-page row, with one field per column of the records table except _id.
 * Nothing is validated, and size and savetime are kept as text exactly as stored.
 */
package com.uc.addon.b;

public final class Record {

	private String title;
	private int windowId;
	private String url;
	private String path;
	private String size;
	/**
	 * RecordStore.hasRecord compares this together with the title to find an existing record.
	 */
	private int type;
	private String savetime;

	public final String getTitle() {
		return this.title;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getType() {
		return this.type;
	}

	public final void setWindowId(int id) {
		windowId = id;
	}

	public final void setSavetime(String time) {
		this.savetime = time;
	}

	public final String getSavetime() {
		return this.savetime;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getSize() {
		return this.size;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final int getWindowId() {
		return this.windowId;
	}

	public final String getPath() {
		return this.path;
	}

}
