/*
 * Caps the save dialog's title at 64 characters: onTextChanged stores each edit's start and
 * inserted count on the dialog, and afterTextChanged removes any overflow from that edit and posts
 * a too-long toast.
 */
package com.uc.addon.webpage.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

final class TitleLengthWatcher implements TextWatcher
{
    final WebPageSaveDialog dialog;
    TitleLengthWatcher(WebPageSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        if (s != null && s.length() != 0)
        {
            int len = s.length();
            if (len > 64)
            {
                // Example: a 64-char title with one char typed at position 10 gives len 65, start
                // 10, count 1, so delete(10, 11) removes just the typed char.
                s.delete(dialog.selectionStart + dialog.selectionCount + 64 - len, dialog.selectionStart + dialog.selectionCount);
                dialog.titleEdit.setTextKeepState(s);
                // The toast goes through the handler as message 14, the same path
                // SaveClickListener uses for its errors.
                Message msg = Message.obtain();
                msg.what = 14;
                msg.obj = dialog.saveManager.getString("edit_toolong");
                dialog.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count)
    {
        // These fields are read by afterTextChanged, which runs after this call for the same edit.
        dialog.selectionStart = start;
        dialog.selectionCount = count;
    }
}
