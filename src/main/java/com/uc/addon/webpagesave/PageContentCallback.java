/*
 * Completes a page save once the browser hands back the saved path. A non-empty path becomes a new
 * record that joins the tab captured at construction with the requested record's title and type,
 * and it is stored through savePage. A banner is then posted to the handler. A null or empty path
 * ends the save with no record and no banner.
 */
package com.uc.addon.webpagesave;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.TabProperties;

// Receives the path of the saved page, records it and shows a banner.
final class PageContentCallback implements ValueCallback<String> {

    final WebPageSaveManager manager;
    final Record entry;
    final int type;
    // The tab whose page is saved, taken when the save is requested.
    final TabProperties tab;

    PageContentCallback(WebPageSaveManager manager, Record entry, int type) {
        this.manager = manager;
        this.entry = entry;
        this.type = type;
        // The tab is taken here rather than in onReceiveValue, so a later openSaveActivity that
        // replaces currentTab does not change which tab this save is recorded under.
        this.tab = manager.currentTab;
    }

    @Override
    public final void onReceiveValue(String path) {
        if (!TextUtils.isEmpty(path)) {

            Record newRecord = new Record();
            newRecord.setUrl(tab.b);
            // Save time and size are computed when the path arrives, so they describe the finished
            // file.
            String savetime = FileUtils.formatTime(System.currentTimeMillis());
            newRecord.setSavetime(savetime);
            newRecord.setTitle(entry.getTitle());
            newRecord.setWindowId(tab.a);
            newRecord.setType(type);
            String size = FileUtils.formatFileSize(path);
            newRecord.setSize(size);
            newRecord.setPath(path);

            // savePage reports whether the insert succeeded, but the banner below is posted either
            // way.
            manager.savePage(newRecord);

            BannerBuilderRemote bannerBuilderRemote = new BannerBuilderRemote();
            String btName = manager.getString("button_banner_save");
            bannerBuilderRemote.addButton(btName, 0x7b);
            String textLabel = manager.getString("text_banner_save");
            bannerBuilderRemote.addTextLabel(textLabel, 0);
            bannerBuilderRemote.setBannerClickListener(manager.bannerListener);
            // Posted as code 13 so that MessageHandler shows the banner on the handler's thread.
            Message message = Message.obtain();
            message.what = 13;
            message.obj = bannerBuilderRemote;
            manager.handler.sendMessage(message);

        }
    }
}
