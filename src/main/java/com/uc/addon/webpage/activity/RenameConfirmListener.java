/*
 * Confirm callback of the rename dialog: it validates the typed name, strips line breaks and, when
 * the name differs from the record's title, either asks before overwriting an existing page or
 * renames at once.
 */
package com.uc.addon.webpage.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;

final class RenameConfirmListener implements DialogCallback
{
    final EditText editText;
    final WebPageDialog confirmDialog;
    final Record item;
    final WebPageSaveListActivity activity;

    RenameConfirmListener(WebPageSaveListActivity activity , EditText editText , WebPageDialog confirmDialog , Record page) {
        this.activity = activity;
        this.editText = editText;
        this.confirmDialog = confirmDialog;
        item = page;
    }

    @Override
    public final void onConfirm()
    {
        String newName = editText.getText().toString();

        // A name of only whitespace counts as empty; this toast, like the invalid-name one below,
        // leaves the dialog open because dismiss is reached only on a valid name.
        if (TextUtils.isEmpty(newName.trim()))
            activity.showToast(activity.saveManager.getString("webpagesave_toast"));
        else if (!FileUtils.isValidName(newName))
            activity.showToast(activity.saveManager.getString("file_contain_error") + FileUtils.joinIllegalChars());
        else
        {
            // Line breaks are removed after validation, so the stripped name is the one compared
            // and stored, e.g. "a\nb" becomes "ab".
            newName = newName.replaceAll("\n", "");
            newName = newName.replaceAll("\r", "");

            confirmDialog.dismiss();
            // An unchanged name just closes the dialog, with no message sent and no record update.
            if (!newName.equals(item.getTitle())) {
                // isPageSaved chooses between showOverwriteDialog and setting the title directly, the same
                // update OverwriteRenameListener makes.
                if (WebPageSaveListActivity.isPageSaved(activity, newName, item.getType())) {
                    WebPageSaveListActivity.showOverwriteDialog(activity, item, newName);
                } else {
                    item.setTitle(newName);
                    WebPageSaveListActivity.sendRecordMessage(activity, item);
                }
            }
        }
    }

    @Override
    public final void onCancel(){}
}
