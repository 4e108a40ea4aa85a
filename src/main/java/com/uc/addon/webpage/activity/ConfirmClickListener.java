/*
 * Turns a button click into onConfirm on the dialog's callback, if one is set, without dismissing
 * the dialog.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final WebPageDialog dialog;

	ConfirmClickListener(WebPageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (this.dialog.callback != null)
			this.dialog.callback.onConfirm();
	}
}
