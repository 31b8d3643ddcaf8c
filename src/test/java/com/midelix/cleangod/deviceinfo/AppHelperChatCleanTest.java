package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.midelix.cleangod.model.CleanChild;
import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The scan of the fixed WeChat and QQ folders that the four chat clean screens list. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperChatCleanTest {

    private static void write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    private static List<String> labels(List<CleanChild> children) {
        List<String> labels = new ArrayList<>();
        for (CleanChild child : children) {
            labels.add(child.getLabel());
        }
        Collections.sort(labels);
        return labels;
    }

    @Test
    public void scanListsEachFileUnderTheFoldersCheckedAndPostsItOnTheScreensEvent() throws IOException {
        write("tencent/MicroMsg/xlog/a.xlog", 10);
        write("Android/data/com.tencent.mm/MicroMsg/xlog/2024/b.xlog", 20);
        write("tencent/MicroMsg/wallet/c.dat", 40);
        final List<CleanChild> posted = new ArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(12005, CleanChild.class)
                .subscribe(new rx.functions.Action1<CleanChild>() {
                    @Override
                    public void call(CleanChild child) {
                        posted.add(child);
                    }
                });

        List<CleanChild> children = AppHelper.scanFiles(null, AppHelper.getBgTaskPaths(null), 2).blockingFirst();
        subscription.unsubscribe();

        assertEquals(Arrays.asList("a.xlog", "b.xlog"), labels(children));
        assertEquals(30L, children.get(0).getSize() + children.get(1).getSize());
        assertTrue(children.get(0).isChecked() && children.get(1).isChecked());
        assertEquals(labels(children), labels(posted));
    }

    @Test
    public void voiceMessagesAreReadInTheAccountFoldersOnly() throws IOException {
        write("tencent/MicroMsg/0123456789abcdef0123456789abcdef/voice2/x.amr", 5);
        write("tencent/MicroMsg/download/voice2/y.amr", 5);

        List<CleanChild> children = AppHelper.scanFiles(null, AppHelper.getFirstGroupPaths(null), 3).blockingFirst();

        assertEquals(Arrays.asList("x.amr"), labels(children));
    }
}
