package com.uc.addon.sdk.remote.protocol;

/**
 * Stand-in for the browser's addon SDK: one tab, with its id (a), URL (b) and title (d).
 */
public class TabProperties {

    public int a;
    public String b;
    public String d;

    public TabProperties(int id, String url, String title) {
        a = id;
        b = url;
        d = title;
    }
}
