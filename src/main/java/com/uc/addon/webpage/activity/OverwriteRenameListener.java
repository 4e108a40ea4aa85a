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
    OverwriteRenameListener(WebPageSaveListActivity activity1 , WebPageDialog dl  , Record page , String newName1) {
        activity = activity1;
        dialog = dl;
        item = page;
        newName = newName1;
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
