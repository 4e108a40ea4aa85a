/*
 * Covers saving a page: the guide's one-tap Save, the save dialog reached through the guide's Edit
 * button, the overwrite prompt, missing storage, and the callback that receives the saved page's
 * path. Each save is checked by its effects: the file in the save folder, the record table, the
 * stat and banner lines logged to the browser, and whether the guide has finished. Stat sequences
 * are compared whole, so adding or reordering a stat call changes these expectations.
 */
package com.uc.addon.webpagesave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpage.activity.WebPageDialog;
import com.uc.addon.webpage.activity.WebPageGuideActivity;
import com.uc.addon.webpage.activity.WebPageSaveDialog;
import com.uc.addon.webpage.activity.WebPageSaveListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SaveTest extends AddonHarness {

    /**
     * guide_title is the Edit button, and it opens the save dialog as the latest dialog.
     */
    private WebPageSaveDialog saveDialog(WebPageGuideActivity guide) {
        click(guide.findViewById(R.id.guide_title));
        return (WebPageSaveDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    @Test
    public void oneTapSaveStoresPageRecordAndShowsBanner() throws Exception {
        // The colon and question mark are stripped and the .mht suffix is dropped, giving the
        // title News today.
        WebPageGuideActivity guide = guide("News: today?.mht");
        saveFromGuide(guide);
        assertTrue(guide.isFinishing());

        File file = new File(saveDir(), "News today.mht");
        // The written file contains the tab's URL.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(URL));
        List<Record> records = records();
        assertEquals(1, records.size());
        Record record = records.get(0);
        assertEquals("News today", record.getTitle());
        assertEquals(URL, record.getUrl());
        assertEquals(file.getPath(), record.getPath());
        assertEquals(3, record.getType());
        // The record's size is the helper's formatted size of the written file.
        assertEquals(FileUtils.formatFileSize(file.getPath()), record.getSize());
        // Save time is stored as year-month-day hour:minute.
        assertTrue(record.getSavetime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(browser.a.getCurrentTab().a, record.getWindowId());
        assertEquals(Arrays.asList("6", "0", "3"), stats());
        assertTrue(asked().contains("banner Page saved [View]"));
    }

    @Test
    public void guideShortensLongTitlesAndDropsTxtSuffix() throws Exception {
        // Seventy digits: the title is cut to its first 64, the .txt suffix is dropped, and the
        // file gets .mht, the extension for type 3.
        String title = "0123456789".repeat(7);
        saveFromGuide(guide(title + ".txt"));
        assertTrue(new File(saveDir(), title.substring(0, 64) + ".mht").isFile());
    }

    @Test
    public void withoutStorageNothingIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        WebPageGuideActivity guide = guide("Page");
        click(guide.findViewById(R.id.guide_webpagesave));
        assertEquals("No SD card: the page cannot be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());

        // Reset so the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        // In the save dialog websave_cancel confirms and websave_sure dismisses; confirming also
        // shows the no-card toast.
        press(saveDialog(guide), R.id.websave_cancel);
        assertEquals("No SD card: the page cannot be saved", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(records().isEmpty());
        // No save folder is created when storage is missing.
        assertFalse(saveDir().exists());
    }

    @Test
    public void savingASavedPageAsksBeforeOverwriting() throws Exception {
        saveFromGuide(guide("Page"));
        File file = new File(saveDir(), "Page.mht");
        // Replaces the saved page with one byte, so a later save shows whether it overwrote the
        // file.
        Files.write(file.toPath(), new byte[] { 1 });

        // Cancel: the guide closes and the old page stays.
        WebPageGuideActivity guide = guide("Page");
        saveFromGuide(guide);
        WebPageDialog prompt = (WebPageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Page already saved", text(prompt.getWindow().getDecorView(), R.id.textview_dialog_title));
        // On this prompt websave_sure declines: the guide closes and the one-byte file stays.
        press(prompt, R.id.websave_sure);
        assertTrue(guide.isFinishing());
        assertEquals(1, file.length());

        // Confirm: the new save replaces file and record.
        guide = guide("Page");
        saveFromGuide(guide);
        // websave_cancel confirms the overwrite; the save completes asynchronously, so this polls
        // until the guide finishes.
        press((WebPageDialog) ShadowDialog.getLatestDialog(), R.id.websave_cancel);
        waitUntil(guide::isFinishing);
        assertTrue(file.length() > 1);
        assertEquals(1, records().size());
        // The first save logs 6, 0, 3; the declined prompt logs 6 alone; the confirmed overwrite
        // logs 6, 0, 3 again.
        assertEquals(Arrays.asList("6", "0", "3", "6", "6", "0", "3"), stats());
    }

    @Test
    public void saveDialogSavesEditedTitleAndRemembersType() throws Exception {
        WebPageGuideActivity guide = guide("Page");
        WebPageSaveDialog dialog = saveDialog(guide);
        assertEquals("Page", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals(saveDir().getPath(), text(dialog.getWindow().getDecorView(), R.id.webpage_directory));
        // Picks the txt type before confirming, so the file is My page.txt and the record type is
        // 1.
        press(dialog, R.id.webpage_txt);
        ((EditText) dialog.findViewById(R.id.title)).setText("My page");
        press(dialog, R.id.websave_cancel);
        waitUntil(guide::isFinishing);
        assertFalse(dialog.isShowing());
        assertTrue(new File(saveDir(), "My page.txt").isFile());
        assertEquals(1, records().get(0).getType());
        // A dialog save logs 5, 0, 4, where the one-tap save of type 3 above logged 6, 0, 3.
        assertEquals(Arrays.asList("5", "0", "4"), stats());

        // txt stays chosen: the guide's one-tap Save and the next dialog use it.
        saveFromGuide(guide("Other"));
        assertTrue(new File(saveDir(), "Other.txt").isFile());
        WebPageGuideActivity guideAgain = guide("My page");
        WebPageSaveDialog again = saveDialog(guideAgain);
        // The next dialog shows the txt tick and hides the html one.
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageview_txt).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.imageview_html).getVisibility());

        // The same title and type again: the prompt's confirm saves over the old page.
        press(again, R.id.websave_cancel);
        waitUntil(() -> ShadowDialog.getLatestDialog() != again);
        assertFalse(again.isShowing());
        press(ShadowDialog.getLatestDialog(), R.id.websave_cancel);
        waitUntil(guideAgain::isFinishing);
        // The one-tap txt save logs 6, 0, 4, and the prompt reached from the dialog adds no stat
        // of its own, unlike the guide's prompt.
        assertEquals(Arrays.asList("5", "0", "4", "6", "0", "4", "5", "0", "4"), stats());
        // Two records: My page, overwritten in place, and Other.
        assertEquals(2, records().size());
    }

    @Test
    public void saveDialogRefusesBadTitlesAndCutsLongOnes() throws Exception {
        WebPageGuideActivity guide = guide("Page");
        WebPageSaveDialog dialog = saveDialog(guide);
        EditText title = (EditText) dialog.findViewById(R.id.title);

        // Blank and colon titles are refused with toasts while the dialog stays open and nothing
        // is saved.
        title.setText("  ");
        press(dialog, R.id.websave_cancel);
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        title.setText("a:b");
        press(dialog, R.id.websave_cancel);
        assertEquals("A name cannot contain these characters: " + FileUtils.joinIllegalChars(), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        assertPasteIsCut(title);
        assertTrue(records().isEmpty());
    }

    @Test
    public void saveDialogCancelAndBackCloseDialogAndGuide() {
        WebPageGuideActivity guide = guide("Page");
        WebPageSaveDialog dialog = saveDialog(guide);
        // websave_sure cancels here: both the dialog and the guide close.
        press(dialog, R.id.websave_sure);
        assertFalse(dialog.isShowing());
        assertTrue(guide.isFinishing());

        guide = guide("Page");
        dialog = saveDialog(guide);
        // Back acts like cancel.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(guide.isFinishing());
        assertTrue(records().isEmpty());
    }

    @Test
    public void guideSavedPagesOpensListAndCancelCloses() {
        WebPageGuideActivity guide = guide("Page");
        // Saved pages closes the guide, starts the list and logs the single stat 2.
        click(guide.findViewById(R.id.guide_savelist));
        assertTrue(guide.isFinishing());
        launch(WebPageSaveListActivity.class);
        assertEquals(Arrays.asList("2"), stats());

        guide = guide("Page");
        click(guide.findViewById(R.id.guide_cancel));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void bannerButtonOpensListWithNewestRowHighlighted() throws Exception {
        saveFromGuide(guide("Old"));
        saveFromGuide(guide("New"));
        // The banner's button opens the list with the newest row, New, on the banner background
        // and the other rows on the normal one.
        browser.pressBannerButton();
        WebPageSaveListActivity list = launch(WebPageSaveListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.pagesave_listview);
        waitUntil(() -> listView.getChildCount() == 2);
        assertEquals(R.drawable.page_list_banner_selector, background(listView, 0));
        assertEquals(R.drawable.page_list_selector, background(listView, 1));

        // Long-clicking the highlighted row drops its highlight.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(0), 0, 0);
        idle();
        assertEquals(R.drawable.page_list_selector, background(listView, 0));
    }

    private static int background(ListView listView, int row) {
        // Reads which drawable resource the row's background was created from.
        return shadowOf(listView.getChildAt(row).findViewById(R.id.rootview_list_item).getBackground()).getCreatedFromResId();
    }

    @Test
    public void emptyPathFromBrowserStoresNothing() {
        invoke(URL, "Page");
        WebPageSaveManager manager = WebPageSaveManager.getInstance(app);
        Record entry = new Record();
        entry.setTitle("Page");
        // Drives the content callback directly: a null or an empty path stores no record, logs no
        // stat and shows no banner.
        new PageContentCallback(manager, entry, 3).onReceiveValue(null);
        new PageContentCallback(manager, entry, 3).onReceiveValue("");
        idle();
        assertTrue(records().isEmpty());
        assertTrue(stats().isEmpty());
        assertFalse(asked().stream().anyMatch(line -> line.startsWith("banner")));
    }
}
