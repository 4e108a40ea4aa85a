/*
 * Saves a page again on a worker thread. It first deletes the record at the entry's path, and its
 * file too, then requests a new save whose result goes to PageContentCallback, and posts code 5.
 */
package com.uc.addon.webpagesave;

import android.os.Message;

import com.uc.addon.b.Record;

final class SaveTask implements Runnable {

    final WebPageSaveManager manager;
    final Record entry;

    SaveTask(WebPageSaveManager manager, Record entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        boolean deletefile = true;
        // With true, the file is removed as well, the same as a positive arg1 in code 8.
        manager.recordManager.deleteByPath(entry.getPath(), deletefile);
        int type = entry.getType();
        manager.browser.b.saveCurrentPage(entry.getPath(), type, 
                            new PageContentCallback(manager, entry, type));
        Message message = Message.obtain();
        message.what = 5;
        manager.handler.sendMessage(message);
    }

}
