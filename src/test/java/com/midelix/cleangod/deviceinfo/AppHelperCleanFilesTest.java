package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The AppHelper members that the clean screens rest on, over files on the shared storage. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperCleanFilesTest {
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    private File write(String path, int size, long modified) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    private List<String> titles(List<CleanRecord> records) {
        List<String> titles = new ArrayList<>();
        for (CleanRecord record : records) {
            titles.add(record.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    private List<String> labels(List<CleanChild> children) {
        List<String> labels = new ArrayList<>();
        for (CleanChild child : children) {
            labels.add(child.getLabel());
        }
        Collections.sort(labels);
        return labels;
    }

    @Test
    public void instantCleanCountsTilesAndListsFoldersAndTheirFiles() throws IOException {
        write("DCIM/Camera/a.jpg", 10, 1000L);
        write("DCIM/Camera/b.jpg", 20, 1000L);
        write("Pictures/c.png", 30, 1000L);
        write("Documents/r.pdf", 40, 1000L);
        write("Documents/s.docx", 50, 1000L);

        assertEquals(3, (int) AppHelper.countFilesOfUiType(null, null, 22));
        assertEquals(2, (int) AppHelper.countFilesOfUiType(null, null, 25));
        assertEquals(1, AppHelper.countCategoryFiles(null, null, 3));

        List<CleanRecord> folders = AppHelper.scanMediaFolders(null, 0, null, null);
        assertEquals(Arrays.asList("Camera", "Pictures"), titles(folders));
        CleanRecord camera = folders.get(0);
        assertEquals(2, camera.getCount());
        assertEquals(30L, camera.getSize());

        assertEquals(Arrays.asList("a.jpg", "b.jpg"),
                titles(AppHelper.loadRecordsByType(null, null, null, camera.getPosition(), 0)));
        assertEquals(Arrays.asList("r.pdf"), titles(AppHelper.loadRecordsByType(null, null, null, 3, 3)));
    }

    @Test
    public void fileRowsSortByTheirSizeAndTimeAndDeleteTheirFile() throws IOException {
        File small = write("a/small.txt", 10, 2000000L);
        File big = write("a/big.txt", 20, 1000000L);
        List<FileBean> rows = new ArrayList<>(Arrays.asList(AppHelper.createFileBean(small.getPath()),
                AppHelper.createFileBean(big.getPath())));

        Collections.sort(rows, AppHelper.<FileBean>getSizeDescComparator());
        assertEquals("big.txt", rows.get(0).getPath());
        Collections.sort(rows, AppHelper.<FileBean>getTimeAscComparator());
        assertEquals("big.txt", rows.get(0).getPath());
        Collections.sort(rows, AppHelper.<FileBean>getNameAscComparator());
        assertEquals("big.txt", rows.get(0).getPath());

        assertEquals(Arrays.asList(true), AppHelper.deleteFiles(null, rows.subList(0, 1)).blockingFirst());
        assertFalse(big.exists());
        assertTrue(small.exists());
    }

    @Test
    public void deepCleanSortsPathsIntoItsListsWithoutDoubles() throws IOException {
        assertEquals(0, AppHelper.fileType("/x/a.jpg"));
        assertEquals(1, AppHelper.fileType("/x/a.mp4"));
        assertEquals(2, AppHelper.fileType("/x/a.mp3"));
        assertEquals(4, AppHelper.fileType("/x/a.apk"));
        assertEquals(3, AppHelper.fileType("/x/a.bin"));

        File file = write("x/a.jpg", 5, 1000L);
        List<FileBean> list = new ArrayList<>();
        AppHelper.addFileBean(list, AppHelper.createFileBean(file.getPath()));
        AppHelper.addFileBean(list, AppHelper.createFileBean(file.getPath()));
        assertEquals(1, list.size());
        AppHelper.removeFileByPath(list, file.getAbsolutePath());
        assertTrue(list.isEmpty());
        assertEquals(null, AppHelper.createFileBean(new File(root, "missing").getPath()));
    }

    @Test
    public void datesAndResults() {
        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.MARCH, 5, 1, 0);
        Calendar evening = Calendar.getInstance();
        evening.set(2024, Calendar.MARCH, 5, 23, 0);
        assertTrue(AppHelper.isSameDay(morning.getTimeInMillis(), evening.getTimeInMillis()));
        evening.add(Calendar.HOUR_OF_DAY, 2);
        assertFalse(AppHelper.isSameDay(morning.getTimeInMillis(), evening.getTimeInMillis()));

        Date threeMonths = AppHelper.thresholdDate(Calendar.MONTH, 3);
        assertTrue(threeMonths.before(AppHelper.thresholdDate(Calendar.MONTH, 1)));
        assertTrue(threeMonths.after(AppHelper.thresholdDate(Calendar.MONTH, 6)));

        assertTrue(AppHelper.allTrue(Arrays.asList("/a.jpg", "/b.jpg")));
        assertFalse(AppHelper.allTrue(Arrays.asList("/a.jpg", null)));
        assertFalse(AppHelper.allTrue(Arrays.asList(true, false)));
    }

    @Test
    public void integratedCleanFindsCachesResidueAndPackages() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String own = activity.getPackageName();
        write("Android/data/" + own + "/cache/x.tmp", 100, 1000L);
        write("Android/data/com.gone.app/files/y.dat", 200, 1000L);
        write("Download/p.apk", 300, 1000L);

        List<CleanChild> caches = AppHelper.scanFirstGroup(activity).blockingFirst();
        assertEquals(1, caches.size());
        assertEquals(new File(root, "Android/data/" + own + "/cache").getAbsolutePath(), caches.get(0).getName());
        assertEquals(100L, caches.get(0).getSize());

        assertEquals(Arrays.asList("com.gone.app"), labels(AppHelper.scanSecondGroup(activity).blockingFirst()));
        assertEquals(Arrays.asList("p.apk"), labels(AppHelper.scanThirdGroup(activity).blockingFirst()));
    }

    @Test
    public void internalCacheListsAnAppWithItsCacheSize() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "c.tmp"));
        out.write(new byte[64]);
        out.close();

        List<CleanChild> apps = AppHelper.scanInternalCache(activity).blockingFirst();
        assertEquals(1, apps.size());
        assertEquals(activity.getPackageName(), apps.get(0).getName());
        assertEquals(64L, apps.get(0).getSize());
    }
}
