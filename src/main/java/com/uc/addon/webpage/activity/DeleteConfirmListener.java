/*
 * Confirm callback of the delete dialog: it hands the deletion of the selected page to the
 * activity's handler and removes the page from the list right away.
 */
package com.uc.addon.webpage.activity;

import android.os.Message;
import android.widget.CheckBox;

final class DeleteConfirmListener implements DialogCallback
{
    final CheckBox checkBox;
    final WebPageSaveListActivity activity;

    DeleteConfirmListener(WebPageSaveListActivity activity , CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onConfirm() //同时删除文件和列表项
    {
        activity.deleteDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = 8;
        msg.obj = activity.selectedPage.getPath();
        // Message 8 carries the page path in obj and the check box state in arg1, 1 when checked
        // and 0 otherwise.
        msg.arg1 = checkBox.isChecked() ? 1 : 0;
        activity.handler.sendMessage(msg);
        // sendMessage only queues the message, so the list entry is gone before the handler runs;
        // the path was already read above.
        activity.saveList.remove(activity.selectedPage);
        activity.listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel(){}
}
