/*
 * Closes the guide activity whichever way the dialog is answered, confirm or cancel.
 */
package com.uc.addon.webpage.activity;

final  class GuideFinishCallback implements DialogCallback {
	final WebPageGuideActivity activity;

	GuideFinishCallback(WebPageGuideActivity activity) {
		this.activity = activity;
	}

	public final void onConfirm() {
		this.activity.finish();
	}

	public final void onCancel() {
		this.activity.finish();
	}
}
