package com.midelix.cleangod.fragment;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.activity.WorkbenchActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home, clean and status tabs of the main screen open the screen of each entry's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class MainTabsTest {

    private AppCompatActivity activity;

    private <T extends Fragment> T show(T fragment) {
        activity = ScreenHost.host(fragment, null);
        return fragment;
    }

    private int nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("uitype_key", -1);
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        IndexFragment home = show(new IndexFragment());
        assertEquals(10, home.items.size());

        home.openPage(1001);
        assertEquals(1, nextScreen());
        home.openPage(1009);
        assertEquals(90, nextScreen());
        home.openPage(1010);
        assertEquals(60, nextScreen());
    }

    @Test
    public void homeDonutsDrawRingAndArcInTwoColours() {
        IndexFragment home = show(new IndexFragment());
        for (View donut : new View[]{home.dpvStorage, home.dpvRam}) {
            final Paint[] drawn = new Paint[2];
            donut.draw(new Canvas() {
                @Override
                public void drawCircle(float cx, float cy, float radius, Paint paint) {
                    drawn[0] = new Paint(paint);
                }

                @Override
                public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                    drawn[1] = new Paint(paint);
                }
            });
            assertNotEquals(0, drawn[0].getColor() >>> 24);
            assertNotEquals(0, drawn[1].getColor() >>> 24);
            assertNotEquals(drawn[0].getColor(), drawn[1].getColor());
            assertTrue(drawn[0].getStrokeWidth() > 0 && drawn[1].getStrokeWidth() > 0);
        }
    }

    @Test
    public void everyHomeEntryIsReachedByADragAndTheLastOpensItsScreen() {
        IndexFragment home = show(new IndexFragment());
        for (int i = 0; i < 10; i++) {
            assertTrue("row " + i, home.recyclerView.findViewHolderForAdapterPosition(i).itemView.getHeight() > 0);
        }
        View page = (View) home.recyclerView.getParent().getParent();
        View last = home.recyclerView.findViewHolderForAdapterPosition(9).itemView;
        Rect seen = new Rect();
        for (int drag = 0; drag < 10 && !(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight()); drag++) {
            long t = SystemClock.uptimeMillis();
            int y = page.getHeight() - 10;
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, y / 2, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 10, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 10, 0));
        }
        assertEquals(last.getHeight(), seen.height());
        last.performClick();
        assertEquals(60, nextScreen());
    }

    @Test
    public void cleanEntriesOpenTheScreenOfTheirCode() {
        CleanFragment clean = show(new CleanFragment());
        clean.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(11, nextScreen());

        int[][] codes = {{2002, 1}, {2003, 4}, {2006, 36}, {2007, 37}, {2008, 38}, {2009, 39}, {2004, 21},
                {2005, 32}, {1980, 700}, {1989, 10}, {1901, 6}, {1900, 7}, {1902, 8}, {1903, 9}};
        for (int[] code : codes) {
            clean.openAction(code[0]);
            assertEquals("code " + code[0], code[1], nextScreen());
        }

        // Clean notifications asks for notification access first.
        WorkbenchActivityTest.noNotificationAccess(activity);
        clean.openAction(1904);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void statusEntriesOpenTheirScreens() {
        StatusFragment status = show(new StatusFragment());
        assertEquals(20, status.items.size());

        status.openAction(3013);
        assertEquals(31, nextScreen());
        status.openAction(3050);
        assertEquals(90, nextScreen());
    }
}
