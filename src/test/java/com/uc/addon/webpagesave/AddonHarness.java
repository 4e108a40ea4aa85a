package com.uc.addon.webpagesave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uc.addon.a.RecordManager;
import com.uc.addon.b.Record;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.webpage.activity.WebPageGuideActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the browser for the tests: it invokes the addon, launches the screens the addon asks for
 * and reads what the addon asked of it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AddonHarness {

    protected static final String URL = "https://example.org/news";

    protected Application app;
    protected Browser browser;

    @Before
    public void setUpBrowser() throws Exception {
        // The manager is a process-wide singleton: each test starts from a new one, as a new process would.
        Field instance = WebPageSaveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        browser = new Browser(app);
    }

    /** The user invokes the addon on a tab with url (null for an empty tab) and title. */
    protected void invoke(String url, String title) {
        browser.a.open(url, title);
        new WebPageSaveAddon().invoke(app, browser);
    }

    protected WebPageGuideActivity guide(String title) {
        invoke(URL, title);
        return launch(WebPageGuideActivity.class);
    }

    /** The guide's Save, up to the guide closing or the overwrite prompt opening. */
    protected void saveFromGuide(WebPageGuideActivity guide) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        click(guide.findViewById(R.id.guide_webpagesave));
        waitUntil(() -> guide.isFinishing() || ShadowDialog.getLatestDialog() != before);
    }

    /** The screen that the addon last asked the browser to start. */
    protected <T extends Activity> T launch(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the addon's worker threads have brought about done. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A paste that takes a title past 64 characters keeps only what fits, with the edit_toolong toast. */
    protected static void assertPasteIsCut(EditText edit) {
        String sixty = "a".repeat(60);
        edit.setText(sixty);
        edit.getText().insert(5, "0123456789");
        idle();
        assertEquals("aaaaa0123" + sixty.substring(5), edit.getText().toString());
        assertEquals("A title can have at most 64 characters", ShadowToast.getTextOfLatestToast());
    }

    /** What the addon asked of the browser, in order. */
    protected static List<String> asked() {
        List<String> asked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Browser.TAG)) {
            asked.add(item.msg);
        }
        return asked;
    }

    protected static List<String> stats() {
        List<String> stats = new ArrayList<>();
        for (String line : asked()) {
            if (line.startsWith("stat ")) {
                stats.add(line.substring(5));
            }
        }
        return stats;
    }

    protected List<Record> records() {
        return new RecordManager(app).getAll();
    }

    protected static File saveDir() {
        return new File(Environment.getExternalStorageDirectory(), "UCDownloads");
    }
}
