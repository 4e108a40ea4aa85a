package com.uc.addon.sdk.remote.protocol;

/**
 * Stand-in for the browser's addon SDK: told when the user presses a banner's button or dismisses
 * the banner.
 */
public abstract class BannerClickListener {

    public abstract void onBannerClick(int index);

    public abstract void onBannerDismiss();
}
