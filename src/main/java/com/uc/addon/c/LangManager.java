/*
 * Singleton that holds one language's string table, loaded from an XML asset, and hands out
 * strings by key. init picks the language: the browser's own when it is one of ten listed codes,
 * which is then remembered in shared preferences, otherwise the last remembered one. loadLanguage
 * then parses the asset into the map. init must run before getString, because the map is only
 * created during parsing. An observer is notified as soon as it registers.
 */
package com.uc.addon.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Xml;

import com.uc.addon.sdk.remote.Browser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.xmlpull.v1.XmlPullParser;

public final class LangManager extends Observable {
    private static LangManager INSTANCE = new LangManager();

    public static LangManager getInstance() {
        return INSTANCE;
    }

    private HashMap<String, String> strings;
    private String currentLang = "en-us";
    private Browser browser = null;

    private LangManager() {
    }

    /**
     * Defaults to "en-us" when no language was ever saved.
     */
    private static String getSavedLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("uc_addon_multilang_last_lang", Context.MODE_PRIVATE);
        return sp.getString("last_lang", "en-us");
    }

    /**
     * Reads addon/res/<lang>/<lang>.xml and falls back to the en-us file when that asset cannot be
     * opened.
     */
    private void loadLanguage(Context context, String language) {
        currentLang = language;
        InputStream is = null;
        try {
            is = context.getAssets().open("addon/res/" + language + "/" + language + ".xml");
        } catch (IOException e) {
            currentLang = "en-us";
            try {
                is = context.getAssets().open("addon/res/en-us/en-us.xml");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        currentLang = language;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(is, "utf-8");
            int evtType = xmlPullParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tag = null;
                switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    // Each document gets a new map, so a successful load replaces the previous
                    // table instead of merging into it.
                    strings = new HashMap<String, String>();
                    break;
                case XmlPullParser.START_TAG:
                    tag = xmlPullParser.getName();
                    // Attributes are read by position. With two, the first is the key and the
                    // second the value. With one, it is the key and the element text is the value,
                    // so <string n="ok">OK</string> maps "ok" to "OK".
                    if ("string".equals(tag) && xmlPullParser.getAttributeCount() == 2) {
                        strings.put(xmlPullParser.getAttributeValue(0), xmlPullParser.getAttributeValue(1));
                    } else if ("string".equals(tag) && xmlPullParser.getAttributeCount() == 1) {
                        strings.put(xmlPullParser.getAttributeValue(0), xmlPullParser.nextText());
                    }
                    break;
                }
                evtType = xmlPullParser.next();
            }
            is.close();
        } catch (Exception e) {
            // a broken or missing file keeps whatever strings were read so far
        }
    }

    public final String getString(String key) {
        // Unknown keys give "" rather than null.
        return strings.containsKey(key) ? strings.get(key) : "";
    }

    public final void init(Context context, Browser mbrowser) {
        // A null argument keeps the browser from an earlier call, so later init calls can pass
        // null.
        if (mbrowser != null)
            browser = mbrowser;
        String language = "";
        if (browser != null) {
            language = browser.b.getBrowserLanguage();
        }
        if (!TextUtils.isEmpty(language)) {
            boolean listed = false;
            // Only exact, case-sensitive matches count, so "EN-US" is not listed and falls through
            // to the saved language.
            if (language.compareTo("ar-sa") == 0 || language.compareTo("en-us") == 0 || language.compareTo("es-la") == 0 || language.compareTo("fr-fr") == 0 || language.compareTo("id") == 0
                    || language.compareTo("pt-br") == 0 || language.compareTo("ru") == 0 || language.compareTo("vi") == 0 || language.compareTo("zh-cn") == 0 || language.compareTo("zh-tw") == 0) {
                listed = true;
            }
            if (listed) {
                loadLanguage(context, language);
                SharedPreferences sp = context.getSharedPreferences("uc_addon_multilang_last_lang", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("last_lang", language);
                // Only a listed browser language is saved; it is committed synchronously and
                // becomes the fallback for later runs.
                editor.commit();
            } else {
                language = getSavedLanguage(context);
                loadLanguage(context, language);
            }
        } else {
            language = getSavedLanguage(context);
            loadLanguage(context, language);
        }
    }

    @Override
    public void addObserver(Observer obs) {
        super.addObserver(obs);
        // Without setChanged, notifyObservers sends nothing. Every registered observer, not only
        // the new one, is notified with a null argument.
        setChanged();
        notifyObservers();
        clearChanged();
    }

}
