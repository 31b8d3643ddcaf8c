package com.midelix.cleangod.lib.screen_shot;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.fragment.ToolsFragment;
import com.midelix.cleangod.geometry.StartEndPoint;
import com.midelix.cleangod.view.TouchToDrawOutlineView;
import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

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
    public void stopButtonOfARecordingThatNeverStartedStillGoesAway() {
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class).create().startCommand(0, 1).get();
        // No screen is open, so no recorder starts; the toolbar still gives way to the stop button.
        windows().get(0).findViewById(R.id.ll_record_screen).performClick();
        assertEquals(1, windows().size());

        windows().get(0).performClick();

        assertTrue(windows().isEmpty());
        service.onDestroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grantedCaptureSavesTheRectangleDrawnOnTheScreen() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolsFragment tools = new ToolsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        tools.handleAction(7000);
        // The user grants the capture: the system hands back its projection token.
        Binder token = new Binder();
        token.attachInterface(new IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR);
        Bundle grant = new Bundle();
        grant.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtras(grant));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class, started).create().startCommand(0, 1).get();

        windows().get(windows().size() - 1).findViewById(R.id.ll_capture_rect).performClick();
        ShadowLooper.idleMainLooper();
        // The system mirrors the screen into the reader's surface: one blue frame.
        Surface surface = ((ImageReader) ReflectionHelpers.getField(service, "imageReader")).getSurface();
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(Color.BLUE);
        surface.unlockCanvasAndPost(canvas);
        ShadowLooper.idleMainLooper();
        View overlay = windows().get(windows().size() - 1);
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 20);
        touch(overlay, MotionEvent.ACTION_MOVE, 110, 220);
        touch(overlay, MotionEvent.ACTION_UP, 110, 220);

        // The picture is written once the crop wakes the saving thread.
        ((Thread) ReflectionHelpers.getField(service, "imageProcessor")).join(5000);
        Bitmap saved = BitmapFactory.decodeFile(service.getFilePath());
        assertEquals(100, saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(50, 100));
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

    @Test
    public void cropThatSignalsBeforeTheSaverWaitsIsStillSaved() throws Exception {
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class).create().startCommand(0, 1).get();
        Bitmap crop = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ReflectionHelpers.setField(service, "resultBitmap", crop);
        Thread signal = ReflectionHelpers.getField(service, "resultWorker");
        signal.start();
        signal.join(5000);

        Thread saver = ReflectionHelpers.getField(service, "imageProcessor");
        saver.start();
        saver.join(5000);

        assertTrue(new File(service.getFilePath()).exists());
        service.onDestroy();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
