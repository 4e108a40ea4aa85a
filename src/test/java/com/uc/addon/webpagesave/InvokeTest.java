/*
 * Checks what invoking the addon does. On a tab with a page it opens the guide with the page title
 * and English texts; on an empty tab it opens the saved list and logs one stat line. The browser's
 * language is stored in preferences only when the addon lists it.
 */
package com.uc.addon.webpagesave;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.uc.addon.webpage.activity.WebPageGuideActivity;
import com.uc.addon.webpage.activity.WebPageSaveListActivity;

import java.util.Arrays;

import org.junit.Test;

public class InvokeTest extends AddonHarness {

    @Test
    public void invokeOnPageOpensGuideWithTitleAndEnglishTexts() {
        invoke("https://example.org/a", "Some page");
        View guide = launch(WebPageGuideActivity.class).getWindow().getDecorView();
        assertEquals("Some page", text(guide, R.id.textView_guide_title));
        assertEquals("Save page", text(guide, R.id.guide_webpagesave));
        assertEquals("Edit", text(guide, R.id.guide_title));
        assertEquals("Saved pages", text(guide, R.id.guide_savelist));
        assertEquals("Cancel", text(guide, R.id.guide_cancel));
    }

    @Test
    public void invokeOnEmptyTabOpensSavedList() {
        invoke(null, null);
        launch(WebPageSaveListActivity.class);
        // Opening the list this way logs exactly one stat line, 1.
        assertEquals(Arrays.asList("1"), stats());
    }

    /**
     * Returns null until a language has been stored.
     */
    private String lastLanguage() {
        return app.getSharedPreferences("uc_addon_multilang_last_lang", Context.MODE_PRIVATE).getString("last_lang", null);
    }

    @Test
    public void listedLanguageIsRememberedAndUnlistedOneKeepsIt() {
        browser.setLanguage("fr-fr");
        invoke("https://example.org/a", "Page");
        assertEquals("fr-fr", lastLanguage());
        // No French file ships: its texts fall back to en-us.
        assertEquals("Save page", text(launch(WebPageGuideActivity.class).getWindow().getDecorView(), R.id.guide_webpagesave));

        // An unlisted code and then an empty one both leave the stored language at fr-fr, and the
        // texts stay English.
        browser.setLanguage("xx");
        invoke("https://example.org/a", "Page");
        assertEquals("fr-fr", lastLanguage());
        browser.setLanguage("");
        invoke("https://example.org/a", "Page");
        assertEquals("fr-fr", lastLanguage());
        assertEquals("Cancel", text(launch(WebPageGuideActivity.class).getWindow().getDecorView(), R.id.guide_cancel));
    }
}
