/*
 * Entry point when the add-on is invoked. It binds the browser to the shared manager, which must
 * happen before openSaveActivity reads the current tab, and then opens the matching screen.
 */
package com.uc.addon.webpagesave;

import com.uc.addon.sdk.remote.AbstractExtension;
import com.uc.addon.sdk.remote.Browser;

public class WebPageSaveAddon extends AbstractExtension {

    @Override
    public void onInvoke() {
        Browser browser = getBrowser();
        WebPageSaveManager manager = 
                    WebPageSaveManager.getInstance(getApplicationContext());
        manager.attachBrowser(browser);
        manager.openSaveActivity();
    }

}
