/*
 * Checks CacheFileUtils on a temporary folder holding one top-level and one nested file: the size
 * sums both, formatSize picks the unit, and clearing removes the contents but keeps the folder.
 */
package com.solnerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheFileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Makes parent folders first so nested paths like img/b/c.jpg can be written.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    /** The size counts files in nested folders; clearing empties the folder but keeps it. */
    @Test
    public void sizeAndClearing() throws Exception {
        File cache = tmp.newFolder("cache");
        write(new File(cache, "a.jpg"), 1024);
        write(new File(cache, "img/b/c.jpg"), 512);
        // 1024 + 512 gives 1536 bytes, and 1536 / 1024 shows as 1.50KB; 512 stays in bytes, while
        // 3 x 1024 x 1024 shows as 3.00MB.
        assertEquals(1536, CacheFileUtils.getFileSize(cache));
        assertEquals("1.50KB", CacheFileUtils.formatSize(CacheFileUtils.getFileSize(cache)));
        assertEquals("512B", CacheFileUtils.formatSize(512));
        assertEquals("3.00MB", CacheFileUtils.formatSize(3 * 1024 * 1024));

        CacheFileUtils.clearDirectory(cache);
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
        // A path that does not exist has size 0.
        assertEquals(0, CacheFileUtils.getFileSize(new File(cache, "missing")));
    }
}
