package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.CleanGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The WeChat and QQ junk and record screens: the scan lists the files of the fixed folders, the
 * check mark of a group unchecks it, and the clean deletes only the checked files.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCleanScreensTest {

    private static File write(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[64]);
        out.close();
        return file;
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Unchecks the first group by its check mark, then cleans: the second group's file goes, the
     * first group's stays.
     */
    private static void uncheckFirstGroupAndClean(BaseFragment fragment, int checkMarkId, String firstGroupFile,
                                                  String secondGroupFile) throws Exception {
        final File kept = write(firstGroupFile);
        final File cleaned = write(secondGroupFile);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) field(fragment, "recyclerView");
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> ((CleanGroup) adapter.getItem(0)).getChildren() != null
                && ((CleanGroup) adapter.getItem(0)).getChildren().size() == 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(checkMarkId).performClick();
        assertFalse(((CleanGroup) adapter.getItem(0)).isChecked());
        ((View) field(fragment, "btnClean")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();

        waitFor(() -> !cleaned.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void wechatJunk() throws Exception {
        uncheckFirstGroupAndClean(new WechatCleanFragment(), R.id.iv_checked,
                "tencent/MicroMsg/xlog/1.xlog", "tencent/MicroMsg/sns_ad_landingpages/ad.html");
    }

    @Test
    public void wechatRecords() throws Exception {
        uncheckFirstGroupAndClean(new WechatRecordCleanFragment(), R.id.iv_checked,
                "tencent/MicroMsg/0123456789abcdef0123456789abcdef/voice2/v.amr", "tencent/MicroMsg/WeiXin/p.jpg");
    }

    @Test
    public void qqJunk() throws Exception {
        uncheckFirstGroupAndClean(new QQCleanFragment(), R.id.iv_select,
                "tencent/MobileQQ/diskcache/c.tmp", "tencent/MobileQQ/thumb/t.jpg");
    }

    @Test
    public void qqRecords() throws Exception {
        uncheckFirstGroupAndClean(new QQRecordCleanFragment(), R.id.iv_checked,
                "tencent/MobileQQ/qav/m.dat", "Android/data/com.tencent.mobileqq/Tencent/MobileQQ/qav/n.dat");
    }
}
