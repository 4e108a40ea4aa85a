/*
 * Reads all saved records on a worker thread and posts them as code 3, which MessageHandler passes
 * on to the registered ResultCallback.
 */
package com.uc.addon.webpagesave;

import android.os.Message;

import com.uc.addon.b.Record;

import java.util.ArrayList;

final class LoadListTask implements Runnable {

    final WebPageSaveManager manager;

    LoadListTask(WebPageSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ArrayList<Record> entries = manager.recordManager.getAll();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = entries;
        manager.handler.sendMessage(message);
    }

}
