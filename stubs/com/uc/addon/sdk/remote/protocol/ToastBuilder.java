package com.uc.addon.sdk.remote.protocol;

/**
 * Stand-in for the browser's addon SDK: a toast that the browser shows for the addon.
 */
public class ToastBuilder {

    public final String text;
    public final int duration;

    private ToastBuilder(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public static ToastBuilder makeText(String text, int duration) {
        return new ToastBuilder(text, duration);
    }
}
