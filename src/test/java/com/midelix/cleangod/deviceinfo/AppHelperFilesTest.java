package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.midelix.cleangod.callback.CgItemCallback;
import com.midelix.cleangod.callback.FileCallback;
import com.midelix.cleangod.provider.UrlProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The file manager's listing, path bar, create/rename check and delete; media details; pager items; picture compress. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listingNamesEntriesByFullPathAndMarksFolders() throws Exception {
        File dir = tmp.newFolder("root");
        File sub = new File(dir, "sub");
        sub.mkdir();
        new File(sub, "1").createNewFile();
        new File(sub, "2").createNewFile();
        File file = new File(dir, "a.txt");
        write(file, "hello");
        List<FileInfo> items = new ArrayList<>();
        final List<FileInfo> handed = new ArrayList<>();
        AppHelper.listFiles(dir.getPath(), new CgItemCallback() {
            @Override
            public void onCgItem(FileInfo item) {
                handed.add(item);
            }
        }, items);

        assertEquals(items, handed);
        assertEquals(2, items.size());
        FileInfo row = items.get(0).isChecked() ? items.get(1) : items.get(0);
        FileInfo folder = items.get(0).isChecked() ? items.get(0) : items.get(1);
        assertEquals(file.getAbsolutePath(), row.getName());
        assertEquals("a.txt", row.getPath());
        assertEquals(5, row.getSize());
        assertEquals(sub.getAbsolutePath(), folder.getName());
        assertEquals(2, folder.getFileCount());

        AppHelper.listFiles(new File(dir, "missing").getPath(), null, items);
        assertEquals(2, items.size());
    }

    @Test
    public void goingUpStopsAtTheRoot() {
        assertEquals("/a", AppHelper.getParentPath("/a/b/"));
        assertEquals("/", AppHelper.getParentPath("/a"));
        assertEquals("/", AppHelper.getParentPath("/"));
    }

    @Test
    public void pathBarRunsFromTheRootAndKeepsTheSavedListPosition() {
        String x = new File(tmp.getRoot(), "x").getPath();
        List<FileInfo> old = AppHelper.buildPathItems(x, null);
        old.get(old.size() - 1).setLevel(7);

        List<FileInfo> crumbs = AppHelper.buildPathItems(x + "/y/", old);

        assertEquals(old.size() + 1, crumbs.size());
        assertEquals("/", crumbs.get(0).getName());
        assertEquals(x + "/y", crumbs.get(crumbs.size() - 1).getName());
        assertEquals("y", crumbs.get(crumbs.size() - 1).getPath());
        assertSame(old.get(old.size() - 1), crumbs.get(crumbs.size() - 2));
        assertEquals(7, crumbs.get(crumbs.size() - 2).getLevel());
    }

    @Test
    public void aNewNameIsUsedAtOnceAnExistingOneOnlyOnceReplacingIsConfirmed() throws Exception {
        Activity activity = Robolectric.setupActivity(FragmentActivity.class);
        final int[] runs = {0};
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        AppHelper.checkPathAndRun(activity, null, new File(tmp.getRoot(), "new.txt").getPath(), action);
        assertEquals(1, runs[0]);

        AppHelper.checkPathAndRun(activity, null, tmp.newFile("old.txt").getPath(), action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
    }

    @Test
    public void deletingFileManagerRowsDeletesTheirFullPaths() throws Exception {
        File file = tmp.newFile("gone.txt");
        FileInfo row = new FileInfo();
        row.setName(file.getAbsolutePath());
        row.setPath(file.getName());

        List<Boolean> results = AppHelper.deleteFiles(null, Collections.singletonList(row)).blockingFirst();

        assertEquals(Collections.singletonList(true), results);
        assertFalse(file.exists());
    }

    @Test
    public void videoDetailsAddDurationAndResolution() throws Exception {
        String path = tmp.newFile("v.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");

        String text = AppHelper.formatMediaInfo(context, AppHelper.getVideoInfo(context, path));

        assertTrue(text, text.contains("Path: " + path));
        assertTrue(text, text.contains("Duration: " + AppHelper.formatDuration(context, 90000)));
        assertTrue(text, text.contains("Resolution: 640x480"));
    }

    @Test
    public void musicDetailsAddTheTagsTheFileHolds() throws Exception {
        String path = tmp.newFile("m.mp3").getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band");

        String text = AppHelper.formatMediaInfo(context, AppHelper.getMusicInfo(context, path));

        assertTrue(text, text.contains("Name: m.mp3"));
        assertTrue(text, text.contains("Title: Song"));
        assertTrue(text, text.contains("Artist: Band"));
        assertFalse(text, text.contains("Album"));
    }

    @Test
    public void aPagerFileOpensInAViewerAndAnAddressInTheBrowser() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppHelper.openUrl(activity, tmp.newFile("a.txt").getPath());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content", viewer.getData().getScheme());

        AppHelper.openUrl(activity, "https://example.com/a");
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void pagerItemDetailsOpenAsASingleTextPage() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String path = tmp.newFile("b.apk").getPath();
        AppHelper.openDetailsPage(activity, new UrlProvider() {
            @Override
            public String getUrl() {
                return path;
            }
        });

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(600, page.getIntExtra("uitype_key", 0));
        assertEquals("b.apk", page.getStringExtra("single_text_title_key"));
        assertTrue(page.getStringExtra("single_text_key").contains("Path: " + path));
    }

    @Test
    public void compressWritesThePictureAsJpegIntoTheCacheFolder() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File picture = tmp.newFile("p.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", picture);
        final File[] result = new File[1];
        final CountDownLatch done = new CountDownLatch(1);

        AppHelper.selectDestination(activity, picture.getPath(), new FileCallback() {
            @Override
            public void onFile(File file) {
                result[0] = file;
                done.countDown();
            }

            @Override
            public void onMessage(String msg) {
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(activity.getCacheDir(), result[0].getParentFile());
        assertTrue(result[0].getName().endsWith(".jpg"));
        assertTrue(result[0].length() > 0);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
