/*
 * Click handler that switches the save dialog to the text type through selectTxt, which also
 * stores the choice in preferences.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class TxtTypeClickListener implements View.OnClickListener
{
    final WebPageSaveDialog dialog;
    TxtTypeClickListener(WebPageSaveDialog webPageSaveDialog) {
        dialog = webPageSaveDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectTxt();
    }
}
