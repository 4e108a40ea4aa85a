/*
 * Handles the prompt shown after a failed save: confirm re-sends the static pageItem to the save
 * dialog's handler as message 10; cancel closes the save dialog and reports the cancel.
 */
package com.uc.addon.webpage.activity;

import android.os.Message;

//重名提示框的回调
final class OverwriteDialogListener implements DialogCallback
{
    final WebPageDialog confirmDialog; //对话框
    final WebPageSaveDialog dialog; //处理保存对话框的类
    OverwriteDialogListener(WebPageSaveDialog dialog , WebPageDialog confirmDialog) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onConfirm()
    {
        confirmDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = 10;
        // The static field holds the record built by the most recent save click.
        msg.obj = WebPageSaveDialog.pageItem;
        dialog.handler.sendMessage(msg);
    }

    @Override
    public final void onCancel()
    {
        dialog.dismiss();
        if (dialog.callback != null) dialog.callback.onCancel();
    }
}
