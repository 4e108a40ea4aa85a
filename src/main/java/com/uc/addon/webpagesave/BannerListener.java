/*
 * Handles the banner shown after a page save: a click opens the saved-pages list through the
 * manager, with the from_banner extra set, and dismissing the banner does nothing.
 */
package com.uc.addon.webpagesave;

import android.content.Intent;

import com.uc.addon.sdk.remote.protocol.BannerClickListener;
import com.uc.addon.webpage.activity.WebPageSaveListActivity;

final class BannerListener extends BannerClickListener {

    final WebPageSaveManager manager;

    BannerListener(WebPageSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBannerClick(int index) {
        Intent intent = new Intent(manager.context, 
                WebPageSaveListActivity.class);
        intent.putExtra("from_banner", true);
        manager.startIntent(intent);
    }

    @Override
    public final void onBannerDismiss() {
    }

}
