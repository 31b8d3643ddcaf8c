package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.midelix.cleangod.bean.eid_share.FileBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The recursive scans behind the media lists, deep clean and the files by date. */
@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    };

    @Before
    public void setUp() throws IOException {
        write("DCIM/a.jpg", 2000);
        write("DCIM/deep/b.png", 50);
        write("Movies/c.mp4", 3000);
        write("Music/d.mp3", 3000);
        write("Music/f.aac", 3000);
        write("Download/e.apk", 3000);
        write("big.bin", 5000);
    }

    private File write(String path, int size) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    private List<String> names(List<FileBean> beans) {
        List<String> names = new ArrayList<>();
        for (FileBean bean : beans) {
            names.add(bean.getPath());
        }
        return names;
    }

    @Test
    public void eachScanKeepsItsKindAtOrAboveTheThreshold() {
        String root = folder.getRoot().getAbsolutePath();
        List<FileBean> pictures = new ArrayList<>();
        FileScanner.scanVideoFiles(root, null, pictures, 2000, task);
        assertEquals("[a.jpg]", names(pictures).toString());

        List<FileBean> videos = new ArrayList<>();
        FileScanner.scanDocumentFiles(root, null, videos, 0, task);
        assertEquals("[c.mp4]", names(videos).toString());

        List<FileBean> audio = new ArrayList<>();
        FileScanner.scanImageFiles(root, null, audio, 0, task);
        List<String> audioNames = names(audio);
        Collections.sort(audioNames);
        assertEquals("[d.mp3, f.aac]", audioNames.toString());

        List<FileBean> apks = new ArrayList<>();
        FileScanner.scanApkFiles(root, null, apks, 0, task);
        assertEquals("[e.apk]", names(apks).toString());

        List<FileBean> big = new ArrayList<>();
        FileScanner.scanLargeFiles(root, null, big, 4000, task);
        assertEquals("[big.bin]", names(big).toString());
    }

    @Test
    public void aFoundFileCarriesItsPathAndSizeInTheListFields() {
        List<FileBean> pictures = new ArrayList<>();
        FileScanner.scanVideoFiles(folder.getRoot().getAbsolutePath(), null, pictures, 1000, task);
        FileBean bean = pictures.get(0);
        File file = new File(folder.getRoot(), "DCIM/a.jpg");
        assertEquals(file.getAbsolutePath(), bean.getName());
        assertEquals(2000L, bean.getLastModified());
        assertEquals(file.lastModified(), bean.getSize());
    }

    @Test
    public void aTaskNotYetSetStillScans() {
        List<FileBean> pictures = new ArrayList<>();
        FileScanner.scanVideoFiles(folder.getRoot().getAbsolutePath(), null, pictures, 0, null);
        assertEquals(2, pictures.size());
    }

    @Test
    public void aCancelledTaskStopsTheScan() {
        task.cancel(true);
        List<FileBean> pictures = new ArrayList<>();
        FileScanner.scanVideoFiles(folder.getRoot().getAbsolutePath(), null, pictures, 0, task);
        assertTrue(pictures.isEmpty());
    }
}
