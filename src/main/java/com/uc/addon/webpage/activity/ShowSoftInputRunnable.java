/*
 * Runnable that toggles the soft keyboard for the list activity through InputMethodManager,
 * showing it if hidden and hiding it if shown.
 */
package com.uc.addon.webpage.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputRunnable implements Runnable
{
    final WebPageSaveListActivity activity;

    ShowSoftInputRunnable(WebPageSaveListActivity webPageSaveListActivity) {
        this.activity = webPageSaveListActivity;
    }
    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With show flags 0 and hide flag HIDE_NOT_ALWAYS, a keyboard that was opened with
        // SHOW_FORCED is not hidden by this toggle.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 切换软键盘显示
    }
}
