/*
 * Click handler that switches the save dialog to the HTML type through selectHtml, which also
 * stores the choice in preferences.
 */
package com.uc.addon.webpage.activity;

import android.view.View;

final class HtmlTypeClickListener implements View.OnClickListener
{
    final WebPageSaveDialog dialog;

    HtmlTypeClickListener(WebPageSaveDialog webPageSaveDialog) {
        dialog = webPageSaveDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.selectHtml();//html类型
    }
}
