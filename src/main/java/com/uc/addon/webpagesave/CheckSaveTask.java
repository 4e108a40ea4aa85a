/*
 * Checks on a worker thread whether a record is already saved. A duplicate is reported back to the
 * handler as code 9; otherwise the page save is requested and code 5 is posted.
 */
package com.uc.addon.webpagesave;

import android.os.Message;

import com.uc.addon.b.Record;

final class CheckSaveTask implements Runnable {

    final Record entry;
    final WebPageSaveManager manager;

    CheckSaveTask(WebPageSaveManager manager, Record entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        boolean saved = manager.isPageSaved(entry);
        if (saved) {
            Message message = manager.handler.obtainMessage();
            message.what = 9;
            manager.handler.sendMessage(message);
        } else {
            int type = entry.getType();
            // The saved path arrives later through PageContentCallback, so code 5 is sent right
            // after the request and before that result comes back.
            manager.browser.b.saveCurrentPage(entry.getPath(), type, 
                                new PageContentCallback(manager, entry, type));
            Message message = Message.obtain();
            message.what = 5;
            manager.handler.sendMessage(message);
        }
    }

}
