/*
 * On confirm, dismisses the dialog and posts message 10 with the shared page record to the guide
 * activity's handler; on cancel, it only finishes the guide activity.
 */
package com.uc.addon.webpage.activity;

import android.os.Message;

final  class GuideOverwriteCallback implements DialogCallback {
	final WebPageGuideActivity guideActivity;
	final WebPageDialog dialog;

	GuideOverwriteCallback(WebPageGuideActivity activity, WebPageDialog dialog) {
		this.guideActivity = activity;
		this.dialog = dialog;
	}

	public final void onConfirm() {
		this.dialog.dismiss();
		Message message = Message.obtain();
		message.what = 10;
		// The static record holds the type, title and path last filled in by the guide's save
		// button.
		message.obj = WebPageGuideActivity.savedPageInfo;
		this.guideActivity.handler.sendMessage(message);
	}

	public final void onCancel() {
		this.guideActivity.finish();
	}
}
