/*
 * Exercises RecordManager against the real save folder. Each page call writes a small file whose
 * content is its title, builds a record pointing at it and inserts it, so that rows and files stay
 * paired. Tests cover lookup by title and type, rename moving both row and file and replacing a
 * row already at the target, delete by path with or without the file, and getAll returning nothing
 * when storage is unmounted or the newest record's folder is gone.
 */
package com.uc.addon.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.uc.addon.b.Record;
import com.uc.addon.webpagesave.AddonHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class RecordsTest extends AddonHarness {

    /**
     * Created lazily on the first page call, after the harness has set up the application, then
     * shared by the rest of the test.
     */
    private RecordManager manager;

    /** A saved page: its file in the save folder and its record. */
    private Record page(String title, int type) throws Exception {
        if (manager == null) {
            manager = new RecordManager(app);
        }
        File file = new File(saveDir(), title + FileUtils.getExtension(type));
        file.getParentFile().mkdirs();
        // The file's bytes are its title, so reading a path later shows which page ended up there.
        Files.write(file.toPath(), title.getBytes("UTF-8"));
        Record record = new Record();
        record.setTitle(title);
        record.setUrl("https://example.org/" + title);
        record.setPath(file.getPath());
        record.setSize("1.00K");
        record.setType(type);
        record.setSavetime("2026-12-16 10:00");
        // A failed insert stops the test here rather than in some later, less clear assertion.
        assertTrue(manager.insert(record));
        return record;
    }

    @Test
    public void hasRecordMatchesTitleAndType() throws Exception {
        page("Page", 3);
        assertTrue(manager.hasRecord("Page", 3));
        assertFalse(manager.hasRecord("Page", 1));
        assertFalse(manager.hasRecord("Other", 3));
    }

    @Test
    public void renameMovesRowAndFileAndReplacesThePageAtTheNewPath() throws Exception {
        page("Taken", 3);
        Record item = page("Page", 3);
        String oldPath = item.getPath();
        item.setTitle("Taken");
        // Page takes the title of the saved page Taken: Page's file moves onto Taken.mht and only
        // one row is left, and the content Page shows which file survived.
        assertTrue(manager.rename(item));

        File moved = new File(saveDir(), "Taken.mht");
        assertEquals(moved.getPath(), item.getPath());
        assertEquals("Page", new String(Files.readAllBytes(moved.toPath()), "UTF-8"));
        assertFalse(new File(oldPath).exists());
        List<Record> records = manager.getAll();
        assertEquals(1, records.size());
        assertEquals("Taken", records.get(0).getTitle());
        assertEquals(moved.getPath(), records.get(0).getPath());

        // The title it already has: the new path is its own, and the page stays.
        assertTrue(manager.rename(item));
        assertTrue(moved.isFile());
        assertEquals(1, manager.getAll().size());
    }

    @Test
    public void deleteByPathRemovesRowAndFileOnlyWhenAsked() throws Exception {
        Record keepFile = page("Keep", 3);
        Record dropFile = page("Drop", 1);
        assertFalse(manager.deleteByPath("", true));
        assertFalse(manager.deleteByPath(new File(saveDir(), "None.mht").getPath(), true));

        assertTrue(manager.deleteByPath(keepFile.getPath(), false));
        assertTrue(new File(keepFile.getPath()).exists());
        assertTrue(manager.deleteByPath(dropFile.getPath(), true));
        assertFalse(new File(dropFile.getPath()).exists());
        assertTrue(manager.getAll().isEmpty());
        // A second delete of the same path matches no row and leaves the file alone.
        assertFalse(manager.deleteByPath(keepFile.getPath(), true));
        assertTrue(new File(keepFile.getPath()).exists());
    }

    @Test
    public void getAllIsEmptyWhenNewestFolderIsGoneOrStorageUnmounted() throws Exception {
        page("Old", 3);
        Record newest = page("New", 1);
        // The record inserted last comes first.
        assertEquals("New", ((Record) manager.getAll().get(0)).getTitle());
        assertEquals(2, manager.getAll().size());

        // The storage state is a shadow setting, so the manager sees storage as unmounted while
        // the files stay untouched.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(manager.getAll().isEmpty());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        for (File file : saveDir().listFiles()) {
            file.delete();
        }
        // The folder can only be deleted once it is empty; with the newest record's folder gone,
        // getAll is empty even though neither row was deleted.
        assertTrue(new File(newest.getPath()).getParentFile().delete());
        assertTrue(manager.getAll().isEmpty());
    }
}
