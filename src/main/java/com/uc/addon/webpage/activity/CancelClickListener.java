/*
 * Cancel-button handler for the save dialog: closes the dialog, then reports the cancel to the
 * dialog's callback when one is set.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final WebPageSaveDialog dialog;

    CancelClickListener(WebPageSaveDialog webPageSaveDialog) {
        dialog = webPageSaveDialog;
    }

    @Override
    public final void onClick(View arg0)
    {
        dialog.dismiss();
        if (dialog.callback != null) dialog.callback.onCancel();
    }
}
