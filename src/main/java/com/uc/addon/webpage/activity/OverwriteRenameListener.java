package com.uc.addon.webpage.activity;

import com.uc.addon.b.Record;

/**
 * Overwrite confirm during rename sets the title and applies it through sendRecordMessage. Cancel leaves
 * the record unchanged.
 */
final class OverwriteRenameListener implements DialogCallback
{
    final WebPageDialog dialog;
    final Record item;
    final String newName;
    final WebPageSaveListActivity activity;
    OverwriteRenameListener(WebPageSaveListActivity activity , WebPageDialog dialog , Record page , String newName) {
        this.activity = activity;
        this.dialog = dialog;
        item = page;
        this.newName = newName;
    }

    @Override
    public final void onConfirm()
    {
        dialog.dismiss();
        item.setTitle(newName);
        WebPageSaveListActivity.sendRecordMessage(activity, item);
    }

    @Override
    public final void onCancel(){}
}
