/*
 * Holds the add-on's shared state as a process-wide singleton: the browser handle, the record
 * store, the tab captured at invocation and the single registered ResultCallback. Screens and
 * tasks reach it through getInstance and post message codes to its handler, which starts worker
 * tasks that read or write records and report back through the listener. attachBrowser must run
 * before openSaveActivity, reportStat, startIntent and any handler case that calls the browser,
 * because browser starts out null.
 */
package com.uc.addon.webpagesave;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.uc.addon.a.FileUtils;
import com.uc.addon.a.RecordManager;
import com.uc.addon.b.Record;
import com.uc.addon.c.LangManager;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.BannerClickListener;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.webpage.activity.WebPageGuideActivity;
import com.uc.addon.webpage.activity.WebPageSaveListActivity;

public class WebPageSaveManager {

    /**
     * Created once; later getInstance calls ignore their context and return this instance.
     */
    private static WebPageSaveManager instance = null;

    Browser browser = null;
    Context context = null;
    public RecordManager recordManager = null;
    TabProperties currentTab = null;

    ResultCallback listener = null;

    /**
     * Folder under external storage, which is also handed to the guide screen as its save path.
     */
    private String downloadDir = FileUtils.getSdcardPath() + "/UCDownloads";
    private String savePath = downloadDir;

    private LangManager langManager = LangManager.getInstance();

    public Handler handler = new MessageHandler(this);

    BannerClickListener bannerListener = new BannerListener(this);

    private WebPageSaveManager(Context context) {
        this.context = context;
        recordManager = new RecordManager(context);
    }

    /**
     * The lock ensures that concurrent first calls create a single instance; the first caller's
     * context is kept for the record store and for intents.
     */
    public static WebPageSaveManager getInstance(Context context) {
        synchronized (WebPageSaveManager.class) {
            if (instance == null) {
                instance = new WebPageSaveManager(context);
            } 
        }
        return instance;
    }

    /**
     * Records a statistic under this add-on's package name; the keys used in this file are 0, 1, 3
     * and 4.
     */
    void reportStat(String key) {
        String packageName = context.getPackageName();
        browser.c.addStat(packageName, key);
    }

    public final String getString(String name) {
        return langManager.getString(name);
    }

    // Opens the saved-pages list for an empty tab, otherwise the save guide.
    public final void openSaveActivity() {

        // Needs attachBrowser first. The tab is stored so that PageContentCallback can take its
        // URL and id when the save is requested.
        currentTab = browser.a.getCurrentTab();
        String url = currentTab.b;
        // An empty url opens the list and logs stat 1. Otherwise the guide screen opens with the
        // tab's d field as the title extra and the save path.
        if (TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebPageSaveListActivity.class);
            browser.b.startActivity(intent);
            reportStat("1");
        } else {
            Intent intent = new Intent(context, WebPageGuideActivity.class);
            intent.putExtra("title", currentTab.d);
            intent.putExtra("savepath", savePath);
            browser.b.startActivity(intent);
        }
    }

    public final void startIntent(Intent intent) {
        browser.b.startActivity(intent);
    }

    public final void attachBrowser(Browser browser) {
        this.browser = browser;
        langManager.init(context, browser);
    }

    public final void setListener(ResultCallback result) {
        // Only one listener is kept, so registering a new screen replaces the previous one.
        this.listener = result;
    }

    // Called when a screen closes; a screen that registered later keeps its place.
    public final void removeListener(ResultCallback result) {
        if (listener == result) {
            listener = null;
        }
    }

    /**
     * Logs stat 0 for each successful insert, plus 3 for type 3 and 4 for any other type. For
     * example, inserting a type 1 record logs 0 and then 4, while a failed insert logs nothing.
     */
    public final boolean savePage(Record entry) {
        boolean inserted = recordManager.insert(entry);
        if (inserted) {
            reportStat("0");
            if (entry.getType() == 3) {
                reportStat("3");
            } else {
                reportStat("4");
            }
        }
        return inserted;
    }

    /**
     * A null record counts as not saved. Otherwise only title and type are matched, so path and
     * URL play no part.
     */
    public final boolean isPageSaved(Record entry) {
        if (entry == null) {
            return false;
        }
        return recordManager.hasRecord(entry.getTitle(), entry.getType());
    }

}
