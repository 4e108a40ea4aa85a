/*
 * Checks the static file helpers used for saved pages: name validation and stripping against the
 * joined illegal-character list, the extension chosen by save type, swapping a file's base name
 * and size formatting. Size cases build sparse files of exact lengths inside a JUnit temporary
 * folder.
 */
package com.uc.addon.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyListedCharacterMakesANameInvalidAndIsStripped() {
        assertTrue(FileUtils.isValidName(" my page "));
        // Loops over the joined list itself, so a character added to that list is covered without
        // touching this test.
        for (char c : FileUtils.joinIllegalChars().toCharArray()) {
            assertFalse(FileUtils.isValidName("a" + c + "b"));
            assertEquals("ab", FileUtils.stripIllegalChars("a" + c + "b"));
        }
        // The padded name above is valid, so only a name that is all whitespace is rejected.
        assertFalse(FileUtils.isValidName("   "));
        assertFalse(FileUtils.isValidName(null));
        assertNull(FileUtils.stripIllegalChars(null));
    }

    @Test
    public void extensionFollowsType() {
        assertEquals(".mht", FileUtils.getExtension(3));
        assertEquals(".txt", FileUtils.getExtension(1));
        assertNull(FileUtils.getExtension(2));
    }

    @Test
    public void replaceFileNameKeepsFolderAndExtension() {
        // The dot in the folder x.y must not be taken for the extension; only the last segment's
        // suffix is kept.
        assertEquals("/sd/x.y/new.txt", FileUtils.replaceFileName("/sd/x.y/old.txt", "new"));
    }

    private File file(String name, long length) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly this many bytes without writing any data.
            out.setLength(length);
        }
        return file;
    }

    @Test
    public void fileSizeTakesTheLargestUnitBelowTheSize() throws Exception {
        // A missing path formats as zero, with no digit before the point, rather than failing.
        assertEquals(".00B", FileUtils.formatFileSize(new File(folder.getRoot(), "missing").getPath()));
        assertEquals("1023.00B", FileUtils.formatFileSize(file("a", 1023).getPath()));
        // 1536 / 1024 = 1.5, shown with two decimals.
        assertEquals("1.50K", FileUtils.formatFileSize(file("b", 1536).getPath()));
        file("dir/c", 1024 * 1024);
        file("dir/sub/d", 512 * 1024);
        // A folder counts its whole tree: 1048576 + 524288 = 1572864 bytes, which is 1.50 in
        // megabytes.
        assertEquals("1.50M", FileUtils.formatFileSize(new File(folder.getRoot(), "dir").getPath()));
    }
}
