/*
 * Keeps the rename box within its limit: onTextChanged records where each edit happened on the
 * activity, and afterTextChanged cuts the overflow out of that edit.
 */
package com.uc.addon.webpage.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Same 64-character limit as TitleLengthWatcher, applied to the rename box. It uses the activity's
 * selectionStart and selectionCount and shows a toast.
 */
final class RenameTextWatcher implements TextWatcher
{
    final WebPageSaveListActivity activity;
    final EditText editText;

    RenameTextWatcher(WebPageSaveListActivity webPageSaveListActivity , EditText editText) {
        activity = webPageSaveListActivity;
        this.editText = editText;
    }

    // 监控编辑框字数
    @Override
    public final void afterTextChanged(Editable s)
    {
        if (s != null && s.length() != 0)
        {
            int len = s.length();
            if (len > 64)
            {
                // The overflow is cut from the end of the inserted span: with 60 chars, pasting 10
                // at position 5 gives len 70, start 5, count 10, so delete(9, 15) drops the last 6
                // pasted chars and leaves 64.
                s.delete(activity.selectionStart + activity.selectionCount + 64 - len, activity.selectionStart + activity.selectionCount);
                // setTextKeepState puts the trimmed text back while keeping the cursor position.
                editText.setTextKeepState(s);
                activity.showToast(activity.saveManager.getString("edit_toolong"));
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after){}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // onTextChanged runs before afterTextChanged, so these fields describe the edit that gets
        // trimmed.
        activity.selectionStart = start;
        activity.selectionCount = count;
    }

}
