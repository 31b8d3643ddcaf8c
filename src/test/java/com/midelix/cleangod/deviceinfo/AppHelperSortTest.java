package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midelix.cleangod.bean.cleaner.FileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelperSortTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void formatSizeUsesTheSizeFormatter() {
        assertEquals("1.50 MB", AppHelper.formatSize(RuntimeEnvironment.getApplication(), 1572864));
        assertEquals("512 B", AppHelper.formatSize(RuntimeEnvironment.getApplication(), 512));
    }

    @Test
    public void compareLongDoesNotOverflow() {
        assertTrue(AppHelper.compareLong(Long.MAX_VALUE, -1) > 0);
        assertTrue(AppHelper.compareLong(Long.MIN_VALUE, 1) < 0);
        assertEquals(0, AppHelper.compareLong(7, 7));
    }

    @Test
    public void fileInfoComparatorsOrderByNameIgnoringCaseSizeAndTime() {
        FileInfo b = info("b.txt", 5, 300);
        FileInfo a = info("A.txt", Long.MAX_VALUE, 100);
        FileInfo c = info("c.txt", -1, 200);
        FileInfo unnamed = info(null, 0, 0);
        List<FileInfo> items = new ArrayList<>(Arrays.asList(b, unnamed, c, a));

        Collections.sort(items, AppHelper.<FileInfo>getNameAscComparator());
        assertEquals(Arrays.asList(unnamed, a, b, c), items);
        Collections.sort(items, AppHelper.<FileInfo>getNameDescComparator());
        assertEquals(Arrays.asList(c, b, a, unnamed), items);

        items.remove(unnamed);
        Collections.sort(items, AppHelper.<FileInfo>getSizeAscComparator());
        assertEquals(Arrays.asList(c, b, a), items);
        Collections.sort(items, AppHelper.<FileInfo>getSizeDescComparator());
        assertEquals(Arrays.asList(a, b, c), items);

        Collections.sort(items, AppHelper.<FileInfo>getTimeAscComparator());
        assertEquals(Arrays.asList(a, c, b), items);
        Collections.sort(items, AppHelper.<FileInfo>getTimeDescComparator());
        assertEquals(Arrays.asList(b, c, a), items);
    }

    @Test
    public void fileComparatorsReadLengthAndModificationTimeFromDisk() throws IOException {
        File small = file("small", 1, 2_000_000L);
        File large = file("large", 10, 1_000_000L);
        List<File> files = new ArrayList<>(Arrays.asList(small, large));

        Collections.sort(files, AppHelper.<File>getSizeDescComparator());
        assertEquals(Arrays.asList(large, small), files);
        Collections.sort(files, AppHelper.<File>getTimeDescComparator());
        assertEquals(Arrays.asList(small, large), files);
        Collections.sort(files, AppHelper.<File>getNameAscComparator());
        assertEquals(Arrays.asList(large, small), files);
    }

    private static FileInfo info(String name, long size, long time) {
        FileInfo info = new FileInfo();
        info.setName(name);
        info.setSize(size);
        info.setModifiedTime(time);
        return info;
    }

    private File file(String name, int length, long time) throws IOException {
        File file = temp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[length]);
        out.close();
        assertTrue(file.setLastModified(time));
        return file;
    }
}
