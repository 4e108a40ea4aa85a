/*
 * Dispatches the add-on's message codes on the thread whose Looper the handler was built with.
 * Codes 1, 4 and 10 start worker tasks, and codes 3, 5 and 9 forward results to the manager's
 * ResultCallback. The other codes make browser or record calls directly. Worker tasks post their
 * results back here, so listener callbacks and banner display run on this thread rather than on
 * the workers.
 */
package com.uc.addon.webpagesave;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.uc.addon.b.Record;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;

final class MessageHandler extends Handler {

    final WebPageSaveManager manager;

    MessageHandler(WebPageSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 13:
            try {
                BannerBuilderRemote builder = (BannerBuilderRemote)msg.obj;
                manager.browser.b.showBanner(builder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            break;
        // Codes 1 and 7 both reload the list on a new thread, and the list comes back as code 3.
        case 1:
            new Thread(new LoadListTask(manager)).start();
            break;
        case 6:
            String path = (String) msg.obj;
            manager.browser.f.openDirectory(path);
            break;
        case 3:
            // The listener is null when no screen has registered, and the result is then dropped.
            if (manager.listener != null)
                manager.listener.onResult(3, msg.obj);
            break;
        case 10:
            new Thread(new SaveTask(manager, (Record) msg.obj)).start();
            break;
        case 5:
            if (manager.listener != null)
                manager.listener.onResult(5, true);
            break;
        case 4:
            new Thread(new CheckSaveTask(manager, (Record) msg.obj)).start();
            break;
        case 9:
            if (manager.listener != null)
                manager.listener.onResult(9, false);
            break;
        case 7:
            // The rename runs on this thread, and the list is then reloaded so the screen shows
            // the new name.
            manager.recordManager.rename((Record) msg.obj);
            new Thread(new LoadListTask(manager)).start();
            break;
        case 8:
            String deletePath = (String) msg.obj;
            // A positive arg1 asks to delete the file as well
            boolean deletefile = msg.arg1 > 0;
            // Unlike rename, no list reload follows the delete.
            manager.recordManager.deleteByPath(deletePath, deletefile);
            break;
        case 11:
            manager.reportStat((String) msg.obj);
            break;
        case 2:
            String url = (String) msg.obj;
            if(!TextUtils.isEmpty(url)) {
                // A returned id of -2 leads to the max_tab_error toast; any other id shows
                // nothing.
                int id = manager.browser.a.create(url, true);
                if(id == -2) {
                    String msgString = manager.getString("max_tab_error");
                    manager.browser.b.showToast(ToastBuilder.makeText(
                        msgString, Toast.LENGTH_SHORT));
                }
            }
            break;
        case 14:
            String toastMsg = (String) msg.obj;
            // Only this case checks browser for null, so a toast requested before attachBrowser is
            // skipped.
            if(manager.browser != null) {
                manager.browser.b.showToast(ToastBuilder.makeText(
                    toastMsg, Toast.LENGTH_SHORT));
            }
            break;
        default:
            break;
        }
    }

}
