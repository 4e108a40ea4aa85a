/*
 * Drives the saved-pages list screen as a user would, on top of the harness that plays the
 * browser. Pages are saved through the guide's one-tap Save, with the save type preset in the
 * webpage_info preferences, and the list is then opened by invoking the addon on an empty tab. Row
 * menus are reached by firing the long-click listener and clicking entries in the latest popup
 * window. Tests cover row order and contents, the empty view and the remount broadcast, opening a
 * page, and the delete, rename and properties actions with their dialogs.
 */
package com.uc.addon.webpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.uc.addon.a.FileUtils;
import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.AddonHarness;
import com.uc.addon.webpagesave.R;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ListTest extends AddonHarness {

    /**
     * Both are set by openList and replaced each time it runs, so a test that reopens the list
     * reads the new screen.
     */
    private WebPageSaveListActivity list;
    private ListView listView;

    private void save(String title, int type) throws InterruptedException {
        // commit writes synchronously, so the type is in place before the guide is created.
        app.getSharedPreferences("webpage_info", Context.MODE_PRIVATE).edit().putInt("type", type).commit();
        WebPageGuideActivity guide = guide(title);
        saveFromGuide(guide);
        // A title saved before would raise the overwrite prompt instead, and the guide would stay
        // open, failing here.
        assertTrue(guide.isFinishing());
    }

    /** The browser invokes the addon on an empty tab; the list loads. */
    private void openList() throws InterruptedException {
        invoke(null, null);
        list = launch(WebPageSaveListActivity.class);
        listView = (ListView) list.findViewById(R.id.pagesave_listview);
        // The adapter appears only after the list has loaded, so this polls for it and then idles
        // the looper so that rows get laid out.
        waitUntil(() -> list.listAdapter != null);
        idle();
    }

    private View row(int position) {
        // Child index matches list position only while every row is on screen, which holds for the
        // few rows these tests save.
        return listView.getChildAt(position);
    }

    private void menu(int position, int item) {
        // Calls the listener directly instead of simulating a press; the position doubles as the
        // row id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row(position), position, position);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // Menu entries sit at even child indexes, so entry n is child 2n: as the tests use them, 0
        // deletes, 1 renames and 2 opens properties.
        click(menu.getChildAt(2 * item));
    }

    @Test
    public void listShowsNewestFirstWithIconSizeAndTime() throws Exception {
        save("Old", 3);
        save("Notes", 1);
        openList();
        // Notes was saved last, so it is listed first.
        assertEquals(2, listView.getChildCount());
        assertEquals("Notes.txt", text(row(0), R.id.textview_web_name));
        assertEquals("Old.mht", text(row(1), R.id.textview_web_name));
        assertEquals(R.drawable.icon_txt, shadowOf(((ImageView) row(0).findViewById(R.id.icon_save_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_html, shadowOf(((ImageView) row(1).findViewById(R.id.icon_save_type)).getDrawable()).getCreatedFromResId());
        Record notes = records().get(0);
        // Size and save time share one text view, joined by four spaces.
        assertEquals(notes.getSize() + "    " + notes.getSavetime(), text(row(0), R.id.textview_size_time));

        click(list.findViewById(R.id.textview_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyViewShowsWithoutRecordsOrStorageAndBroadcastReloads() throws Exception {
        openList();
        View empty = list.findViewById(R.id.pagesave_list_emptyview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No saved pages", text(empty, R.id.text_list_empty_title));
        assertEquals("Pages that you save are listed here", text(empty, R.id.text_list_empty_des));

        save("Page", 3);
        // The page is saved while storage is mounted, then storage is unmounted, so the list shows
        // empty although a record exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.pagesave_list_emptyview).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A media-mounted broadcast for external storage makes the open list reload; idling the
        // main looper for a second lets delayed work run before polling for the row.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> listView.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.pagesave_list_emptyview).getVisibility());
    }

    @Test
    public void tapOpensPageInNewTabUnlessFileIsGoneOrTabsAreFull() throws Exception {
        save("Page", 3);
        save("Gone", 3);
        // records() lists newest first, so index 0 is Gone; its file is removed while its row
        // stays.
        new File(records().get(0).getPath()).delete();
        openList();
        listView.performItemClick(row(0), 0, 0);
        idle();
        // A row whose file is missing only shows a toast, and the list stays open.
        assertEquals("The file has been deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        String path = records().get(1).getPath();
        listView.performItemClick(row(1), 1, 1);
        idle();
        // Opening logs a create request carrying the file URL of the page's path, and the list
        // closes.
        assertTrue(asked().contains("create file://" + path));
        assertTrue(list.isFinishing());

        // With maxTabs at zero, the same tap is refused with a toast instead.
        browser.a.maxTabs = 0;
        openList();
        listView.performItemClick(row(1), 1, 1);
        idle();
        assertEquals("Too many tabs are open", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesRecordRowAndFileWhenTicked() throws Exception {
        save("Keep file", 3);
        save("Delete file", 3);
        // Newest first: index 0 is Delete file, saved last, and index 1 is Keep file.
        File deleted = new File(records().get(0).getPath());
        File kept = new File(records().get(1).getPath());
        openList();

        menu(0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete \"Delete file\"?", text(dialog.getWindow().getDecorView(), R.id.textview_sure_msg));
        // The box for deleting the source file starts ticked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox_del_sourcefile)).isChecked());
        // In these dialogs websave_cancel carries out the action, so this deletes both the record
        // and its file.
        click(dialog.findViewById(R.id.websave_cancel));
        assertFalse(deleted.exists());
        assertEquals(1, list.saveList.size());

        menu(0, 0);
        dialog = ShadowDialog.getLatestDialog();
        // Clicking the label unticks the box, so this delete removes only the record and leaves
        // the file.
        click(dialog.findViewById(R.id.textview_del_sourcefile));
        click(dialog.findViewById(R.id.websave_cancel));
        assertTrue(kept.exists());
        assertTrue(records().isEmpty());
        assertEquals(0, list.saveList.size());

        save("Third", 3);
        openList();
        menu(0, 0);
        // The unticked choice is remembered: a freshly opened list shows the box clear.
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_del_sourcefile)).isChecked());
    }

    /**
     * Opens the rename dialog for a row, types the name and confirms, then returns the dialog so
     * callers can check that it stays open after a refused name.
     */
    private Dialog rename(int position, String name) {
        menu(position, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_file_rename)).setText(name);
        click(dialog.findViewById(R.id.websave_cancel));
        return dialog;
    }

    @Test
    public void renameChecksNameThenRenamesRecordAndFile() throws Exception {
        save("Other", 3);
        save("Page", 3);
        openList();
        // A blank name is refused with a toast, and the dialog stays open.
        Dialog dialog = rename(0, " ");
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edittext_file_rename)).setText("a*b");
        click(dialog.findViewById(R.id.websave_cancel));
        // The toast lists the illegal characters from the same join the file helpers use.
        assertEquals("A name cannot contain these characters: " + FileUtils.joinIllegalChars(), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Renaming to the current title leaves the file where it is.
        rename(0, "Page");
        assertTrue(new File(saveDir(), "Page.mht").isFile());
        rename(0, "Renamed");
        // The row's text is refreshed asynchronously, so this polls for the new name.
        waitUntil(() -> "Renamed.mht".equals(text(row(0), R.id.textview_web_name)));
        assertTrue(new File(saveDir(), "Renamed.mht").isFile());
        assertFalse(new File(saveDir(), "Page.mht").exists());
        assertEquals("Renamed", records().get(0).getTitle());
    }

    @Test
    public void renameToAnotherSavedPageAsksThenReplacesIt() throws Exception {
        save("Other", 3);
        save("Page", 3);
        openList();
        // Taking the title of another saved page raises the already-saved prompt instead of
        // renaming at once.
        rename(0, "Other");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Page already saved", text(prompt.getWindow().getDecorView(), R.id.textview_dialog_title));
        // Confirming replaces Other: one record is left, at Other.mht, and Page.mht is gone.
        click(prompt.findViewById(R.id.websave_cancel));
        waitUntil(() -> listView.getChildCount() == 1);
        List<Record> records = records();
        assertEquals(1, records.size());
        assertEquals(new File(saveDir(), "Other.mht").getPath(), records.get(0).getPath());
        assertFalse(new File(saveDir(), "Page.mht").exists());
    }

    @Test
    public void renameBoxCutsOverflowOfAPaste() throws Exception {
        save("Page", 3);
        openList();
        menu(0, 1);
        // The rename box cuts a paste at 64 characters, the same as the save dialog does.
        assertPasteIsCut((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_file_rename));
    }

    @Test
    public void propertiesShowPageAndCopyOrOpenItsFolder() throws Exception {
        save("Page", 3);
        Record record = records().get(0);
        openList();
        menu(0, 2);
        // Properties is started for a result, so its intent is taken from the list's
        // started-for-result queue and the screen is built from that intent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        WebPagePropertyActivity properties = Robolectric.buildActivity(WebPagePropertyActivity.class, intent).setup().get();
        assertEquals("Page.mht", text(properties.getWindow().getDecorView(), R.id.textview_filename));
        // The directory line shows the folder that holds the file, not its full path.
        assertEquals(saveDir().getPath(), text(properties.getWindow().getDecorView(), R.id.textview_dirname));
        assertEquals("Size: " + record.getSize() + "\nSaved: " + record.getSavetime(),
                text(properties.getWindow().getDecorView(), R.id.textview_filesize_modetime));

        click(properties.findViewById(R.id.textview_copy));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Copy puts the title, without its extension, on the clipboard.
        assertEquals("Page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("File name copied", ShadowToast.getTextOfLatestToast());

        click(properties.findViewById(R.id.textview_opendir));
        assertTrue(asked().contains("openDirectory " + saveDir().getPath()));
        assertTrue(properties.isFinishing());
        // Feeding the properties screen's result back to the list after open-folder makes the list
        // close too.
        shadowOf(list).receiveResult(intent, shadowOf(properties).getResultCode(), null);
        assertTrue(list.isFinishing());

        // A second screen built from the same intent checks that Back closes only that screen.
        properties = Robolectric.buildActivity(WebPagePropertyActivity.class, intent).setup().get();
        click(properties.findViewById(R.id.textview_back));
        assertTrue(properties.isFinishing());
    }
}
