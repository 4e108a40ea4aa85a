package com.uc.addon.sdk.remote.protocol;

/**
 * Stand-in for the browser's addon SDK: a banner with one text label and one button.
 */
public class BannerBuilderRemote {

    public String text;
    public String buttonText;
    public int buttonId;
    public BannerClickListener listener;

    public void addButton(String text, int id) {
        buttonText = text;
        buttonId = id;
    }

    public void addTextLabel(String text, int id) {
        this.text = text;
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
