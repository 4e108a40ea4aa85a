/*
 * Dismisses the dialog first, then reports onCancel to its callback when one is set.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final WebPageDialog dialog;

	DismissClickListener(WebPageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
		if (this.dialog.callback != null)
			this.dialog.callback.onCancel();
	}
}
