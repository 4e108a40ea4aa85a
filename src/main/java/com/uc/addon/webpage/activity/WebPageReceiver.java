/*
 * Broadcast receiver that schedules message 1 on the list activity's handler one second later,
 * replacing any pending one.
 */
package com.uc.addon.webpage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class WebPageReceiver extends BroadcastReceiver
{
    final WebPageSaveListActivity activity;
    WebPageReceiver(WebPageSaveListActivity webPageSaveListActivity) {
        activity = webPageSaveListActivity;
        }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Removing the pending message first means a burst of broadcasts yields a single message,
        // one second after the last.
        activity.handler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        activity.handler.sendMessageDelayed(msg, 1 * 1000);
    }
}
