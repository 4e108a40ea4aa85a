package com.uc.addon.sdk.remote;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the browser that loads the addon. It keeps tabs, saves the current tab's page to a
 * file, shows toasts and starts the addon's screens; what the addon asks of it (stats, tabs,
 * directories, banners, screens) is logged under the tag "Browser".
 */
public class Browser {

    public static final String TAG = "Browser";

    public final Tabs a = new Tabs();
    public final Window b = new Window();
    public final Stats c = new Stats();
    public final Files f = new Files();

    final Context context;
    String language = "en-us";
    BannerBuilderRemote banner;

    public Browser(Context context) {
        this.context = context;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The user presses the button of the banner shown last. */
    public void pressBannerButton() {
        banner.listener.onBannerClick(banner.buttonId);
    }

    public class Tabs {
        final List<TabProperties> tabs = new ArrayList<>();
        TabProperties current;
        public int maxTabs = 10;

        /** The user opens a tab on url (null for an empty tab); it becomes the current one. */
        public TabProperties open(String url, String title) {
            current = new TabProperties(tabs.size() + 1, url, title);
            tabs.add(current);
            return current;
        }

        public TabProperties getCurrentTab() {
            return current;
        }

        /** Returns the new tab's id, or -2 when the browser already has maxTabs tabs. */
        public int create(String url, boolean foreground) {
            Log.i(TAG, "create " + url);
            if (tabs.size() >= maxTabs) {
                return -2;
            }
            TabProperties previous = current;
            TabProperties tab = open(url, null);
            if (!foreground) {
                current = previous;
            }
            return tab.a;
        }
    }

    public class Window {

        public String getBrowserLanguage() {
            return language;
        }

        /**
         * Writes the current tab's page to path (MIME for type 3, plain text otherwise) and calls
         * back with path, or with null when the write fails.
         */
        public void saveCurrentPage(String path, int type, ValueCallback<String> callback) {
            TabProperties tab = a.getCurrentTab();
            String title = TextUtils.htmlEncode(String.valueOf(tab.d));
            String page = type != 3 ? tab.d + "\n" + tab.b + "\n"
                    : "MIME-Version: 1.0\r\nSubject: " + tab.d
                    + "\r\nContent-Type: multipart/related; type=\"text/html\"; boundary=\"page\"\r\n\r\n--page\r\n"
                    + "Content-Type: text/html; charset=utf-8\r\nContent-Location: " + tab.b + "\r\n\r\n"
                    + "<html><head><title>" + title + "</title></head><body><a href=\"" + TextUtils.htmlEncode(tab.b)
                    + "\">" + title + "</a></body></html>\r\n--page--\r\n";
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                writer.write(page);
            } catch (IOException e) {
                path = null;
            }
            Log.i(TAG, "saveCurrentPage " + path);
            callback.onReceiveValue(path);
        }

        public void showBanner(BannerBuilderRemote builder) throws RemoteException {
            banner = builder;
            Log.i(TAG, "banner " + builder.text + " [" + builder.buttonText + "]");
        }

        public void showToast(ToastBuilder toast) {
            Toast.makeText(context, toast.text, toast.duration).show();
        }

        public void startActivity(Intent intent) {
            Log.i(TAG, "startActivity " + intent.getComponent().getClassName());
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public class Stats {
        public void addStat(String packageName, String key) {
            Log.i(TAG, "stat " + key);
        }
    }

    public class Files {
        public void openDirectory(String path) {
            Log.i(TAG, "openDirectory " + path);
        }
    }
}
