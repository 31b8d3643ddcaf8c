package com.midelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.FileUtils;
import com.midelix.common.utils2.SizeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizeFormatterStepsBy1024WithTwoDecimalsAndStopsAtPetabytes() {
        assertEquals("0 B", SizeFormatter.format(0));
        assertEquals("1023 B", SizeFormatter.format(1023));
        assertEquals("1.00 KB", SizeFormatter.format(1024));
        assertEquals("1.50 KB", SizeFormatter.format(1536));
        assertEquals("1.50 MB", SizeFormatter.format(1572864));
        assertEquals("1.00 TB", SizeFormatter.format(1L << 40));
        assertEquals("8192.00 PB", SizeFormatter.format(Long.MAX_VALUE));
    }

    @Test
    public void saveReplacesTheWholeFileAndReadGivesItBack() throws IOException {
        String path = new File(temp.getRoot(), "note.txt").getPath();
        assertTrue(FileUtils.saveFile(path, "a longer first text, clean 清理"));
        assertEquals("a longer first text, clean 清理", FileUtils.readFile(path));
        assertTrue(FileUtils.saveFile(path, "short"));
        assertEquals("short", FileUtils.readFile(path));
        assertFalse(FileUtils.saveFile(new File(temp.getRoot(), "missing/x.txt").getPath(), "x"));
    }

    @Test
    public void copyKeepsSourcesAndCopiesFoldersWholeButNotIntoThemselves() throws IOException {
        File folder = temp.newFolder("album");
        File inner = new File(folder, "pic.jpg");
        FileUtils.saveFile(inner.getPath(), "jpg");
        File single = temp.newFile("a.txt");
        FileUtils.saveFile(single.getPath(), "aaa");
        File target = temp.newFolder("target");

        assertTrue(FileUtils.copyFile(context, Arrays.asList(single.getPath(), folder.getPath()), target.getPath()));
        assertEquals("aaa", FileUtils.readFile(new File(target, "a.txt").getPath()));
        assertEquals("jpg", FileUtils.readFile(new File(target, "album/pic.jpg").getPath()));
        assertTrue(single.exists());
        assertTrue(inner.exists());

        assertFalse(FileUtils.copyFile(context, Arrays.asList(folder.getPath()), folder.getPath()));
        assertFalse(FileUtils.copyFile(context, Arrays.asList(single.getPath()), temp.getRoot().getPath()));
    }

    @Test
    public void moveAndRenameTakeTheSourceAwayAndReplaceTheTarget() throws IOException {
        File a = temp.newFile("a.txt");
        FileUtils.saveFile(a.getPath(), "aaa");
        File target = temp.newFolder("target");
        List<String> paths = new ArrayList<>(Arrays.asList(a.getPath()));
        assertTrue(FileUtils.moveFile(context, paths, target.getPath()));
        File moved = new File(target, "a.txt");
        assertFalse(a.exists());
        assertEquals("aaa", FileUtils.readFile(moved.getPath()));
        assertFalse(FileUtils.moveFile(context, paths, target.getPath()));

        File other = new File(target, "b.txt");
        FileUtils.saveFile(other.getPath(), "old b");
        FileUtils.renameFile(context, moved.getPath(), other.getPath());
        assertFalse(moved.exists());
        assertEquals("aaa", FileUtils.readFile(other.getPath()));
        try {
            FileUtils.renameFile(context, moved.getPath(), new File(target, "c.txt").getPath());
            fail("renaming a missing file must throw");
        } catch (IOException expected) {
        }
    }

    @Test
    public void transferMovesInTheBackgroundAndCallsBackOnlyOnSuccess() throws Exception {
        File source = temp.newFile("big.png");
        FileUtils.saveFile(source.getPath(), "png");
        final File target = new File(temp.getRoot(), "out/big.png");
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] seenAtCallback = new boolean[1];
        FileUtils.transferFile(context, source.getPath(), target.getPath(), new Runnable() {
            @Override
            public void run() {
                seenAtCallback[0] = target.isFile();
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(seenAtCallback[0]);
        assertFalse(source.exists());
        assertEquals("png", FileUtils.readFile(target.getPath()));

        final CountDownLatch never = new CountDownLatch(1);
        FileUtils.transferFile(context, source.getPath(), target.getPath(), new Runnable() {
            @Override
            public void run() {
                never.countDown();
            }
        });
        assertFalse(never.await(500, TimeUnit.MILLISECONDS));
        assertEquals("png", FileUtils.readFile(target.getPath()));
    }

    @Test
    public void deleteRemovesFoldersWithTheirContentAndReportsMissingOnes() throws IOException {
        File folder = temp.newFolder("cache", "sub");
        FileUtils.saveFile(new File(folder, "x.tmp").getPath(), "x");
        File top = folder.getParentFile();
        assertTrue(FileUtils.deleteFile(context, top.getPath()));
        assertFalse(top.exists());
        assertFalse(FileUtils.deleteFile(context, top.getPath()));
    }

    @Test
    public void eventBusHandsOnlyMatchingCodeAndTypeToTheObserver() {
        final List<String> seen = new ArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(4101, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String value) {
                        seen.add(value);
                    }
                });
        EventBus.getInstance().post(4101, "cleaned");
        EventBus.getInstance().post(4102, "other code");
        EventBus.getInstance().post(4101, 42);
        EventBus.getInstance().post(4101, null);
        subscription.unsubscribe();
        EventBus.getInstance().post(4101, "after unsubscribe");
        assertEquals(Arrays.asList("cleaned"), seen);
    }
}
