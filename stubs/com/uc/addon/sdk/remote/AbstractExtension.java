package com.uc.addon.sdk.remote;

import android.content.Context;

/**
 * Stand-in for the browser's addon SDK: the browser hands the addon its context and Browser, then
 * invokes it.
 */
public abstract class AbstractExtension {

    private Context context;
    private Browser browser;

    /** What the browser does when the user invokes the addon. */
    public final void invoke(Context context, Browser browser) {
        this.context = context;
        this.browser = browser;
        onInvoke();
    }

    public Browser getBrowser() {
        return browser;
    }

    public Context getApplicationContext() {
        return context;
    }

    public abstract void onInvoke();
}
