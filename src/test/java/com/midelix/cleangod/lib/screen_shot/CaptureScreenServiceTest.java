package com.midelix.cleangod.lib.screen_shot;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.geometry.StartEndPoint;
import com.midelix.cleangod.view.TouchToDrawOutlineView;
import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen capture: the floating toolbar, the outline drawn over the screen, the crop and the saved
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class CaptureScreenServiceTest {

    private static List<View> windows() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    @Test
    public void startShowsTheToolbarWhoseButtonsOpenTheDrawingOverlayOrClose() {
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class).create().startCommand(0, 1).get();
        assertEquals(1, windows().size());
        View toolbar = windows().get(0);
        assertNotNull(toolbar.findViewById(R.id.ll_capture_rect));

        toolbar.findViewById(R.id.ll_capture_close).performClick();

        assertTrue(windows().isEmpty());
        service.onDestroy();
    }

    @Test
    public void dragOverTheOverlayPostsItsShapeCodeAndCorners() {
        final List<Object[]> posted = new ArrayList<>();
        int[] types = {0, 1, 2};
        int[] codes = {16000, 16005, 16010};
        for (int i = 0; i < types.length; i++) {
            final int code = codes[i];
            rx.Subscription subscription = EventBus.getInstance().observe(code, StartEndPoint.class)
                    .subscribe(point -> posted.add(new Object[]{code, point}));
            TouchToDrawOutlineView view = new TouchToDrawOutlineView(RuntimeEnvironment.getApplication());
            view.setOutlineType(types[i]);
            touch(view, MotionEvent.ACTION_DOWN, 10, 20);
            touch(view, MotionEvent.ACTION_MOVE, 110, 220);
            touch(view, MotionEvent.ACTION_UP, 110, 220);
            subscription.unsubscribe();
        }
        assertEquals(3, posted.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(codes[i], posted.get(i)[0]);
            StartEndPoint point = (StartEndPoint) posted.get(i)[1];
            assertEquals(new PointF(10, 20), point.getStart());
            assertEquals(new PointF(110, 220), point.getEnd());
        }
    }

    @Test
    public void tapWithoutDragPostsNothing() {
        final List<StartEndPoint> posted = new ArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(16000, StartEndPoint.class).subscribe(posted::add);
        TouchToDrawOutlineView view = new TouchToDrawOutlineView(RuntimeEnvironment.getApplication());
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 10, 20);
        subscription.unsubscribe();
        assertTrue(posted.isEmpty());
    }

    @Test
    public void cropKeepsTheDrawnRectangleInsideThePictureAndFramesIt() {
        Bitmap screen = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        // dragged from lower right to beyond the upper left corner
        StartEndPoint point = new StartEndPoint(new PointF(60, 50), new PointF(-5, 10));

        Bitmap crop = AppHelper.cropBitmap(screen, point, AppHelper.getOutlineColor(16005));

        assertEquals(60, crop.getWidth());
        assertEquals(40, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(0, 0));
        assertEquals(Color.WHITE, crop.getPixel(30, 20));
        assertNull(AppHelper.cropBitmap(screen, new StartEndPoint(new PointF(5, 5), new PointF(5, 40)), Color.RED));
        assertNull(AppHelper.cropBitmap(null, point, Color.RED));
    }

    @Test
    public void savedCaptureIsAPngAtItsPath() throws Exception {
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class).create().startCommand(0, 1).get();
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);

        service.saveBitmap(bitmap, service.getFilePath());
        ShadowLooper.idleMainLooper();

        File file = new File(service.getFilePath());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(30, saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(10, 10));
        service.saveBitmap(null, service.getFilePath() + ".none");
        assertFalse(new File(service.getFilePath() + ".none").exists());
        service.onDestroy();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
