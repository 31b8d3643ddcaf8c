/*
 * A foreground service that captures one frame of the screen through MediaProjection and crops it
 * to a region the user draws, and it can also record the screen to an MP4 with ScreenRecorder.
 * onCreate builds the notification channel and goes foreground, then every start command runs
 * initialize. initialize subscribes to EventBus selection events, builds the worker threads, shows
 * the floating control window and reads the screen size. A control button adds a drawing overlay
 * and posts startCaptureSession, which feeds a virtual display into an ImageReader.
 * onImageAvailable turns the frame into currentBitmap and starts CaptureThread, and processCapture
 * crops it and starts SignalAllThread; both threads share lock and condition.
 */
package com.midelix.cleangod.lib.screen_shot;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.geometry.StartEndPoint;
import com.midelix.cleangod.thread.CaptureThread;
import com.midelix.cleangod.thread.SignalAllThread;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.TouchToDrawOutlineView;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.FileUtils;
import com.hd.screencapture.ScreenRecorder;
import com.hd.screencapture.callback.ScreenCaptureCallback;
import com.hd.screencapture.config.AudioConfig;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.config.VideoConfig;
import com.hd.screencapture.core.CaptureState;
import com.wang.avi.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 截屏服务
 */

public class CaptureScreenService extends Service implements ImageReader.OnImageAvailableListener {

    /**
     * Result code of the screen-capture permission; initProjection copies it from the application
     * object and passes it, with resultData, to getMediaProjection.
     */
    public static int resultCode = 0;

    public static Intent resultData = null;

    /**
     * Default only: initChannelNames overwrites both channel fields in onCreate, before the
     * notification reads channelId.
     */
    public static String channelId = "PhoneManager_CaptureScreenService_ChannelId";

    public static String channelName = "PhoneManager_CaptureScreenService_ChannelName";

    /**
     * View returned by addFloatWindow; it is hidden when a capture starts and shown again in
     * processCapture once a selection arrives.
     */
    private View floatingView = null;

    /**
     * Built in initialize, before initScreenParams, processLatestImage and buildVideoPath format
     * timestamps with it.
     */
    private SimpleDateFormat dateFormat = null;

    private String timeStamp = null;

    /**
     * Screenshot folder set in initScreenParams; it ends in "/" so that file names can be appended
     * directly.
     */
    private String saveDir = null;

    /**
     * PNG path of the latest frame; processLatestImage rebuilds it with a fresh timestamp for each
     * frame.
     */
    private String filePath = null;

    /**
     * Created on demand in startCaptureSession and set back to null by closeReader, so each new
     * session builds a fresh projection through initProjection.
     */
    private MediaProjection mediaProjection = null;

    private VirtualDisplay virtualDisplay = null;

    private WindowManager windowManager = null;

    /**
     * Size of the ImageReader and the virtual display; it stays 0 until initScreenParams has run.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    private ImageReader imageReader = null;

    private DisplayMetrics displayMetrics = null;

    private int screenDensity = 0;

    /**
     * Bound to the looper of the thread that constructs the service; the projection and virtual
     * display callbacks are delivered on it.
     */
    private Handler handler = new Handler();

    public static MediaProjectionManager projectionManager = null;

    /**
     * One lock and its condition are handed to every CaptureThread and SignalAllThread pair, so
     * that the two threads coordinate on the same monitor.
     */
    private Lock lock = new ReentrantLock();

    private Condition condition = lock.newCondition();

    private CaptureThread imageProcessor;

    private SignalAllThread resultWorker;

    /**
     * Full-screen frame from the last image; processCapture crops from it.
     */
    private Bitmap currentBitmap = null;

    /**
     * Cropped result; initWorkers sets it to null so a new session never reads the crop from the
     * previous one.
     */
    private Bitmap resultBitmap = null;

    /**
     * Holds the four EventBus subscriptions; it is reused and cleared whenever subscribeEvents
     * runs again.
     */
    CompositeSubscription subscriptions;

    /**
     * Set when a recording starts; the stop button calls stopCapture only when it is non-null.
     */
    private ScreenRecorder recorder = null;


    public CaptureScreenService() {
    }

    /**
     * Empty binder: each onBind gets a new instance, and it exposes no reference back to the
     * service.
     */
    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Returns null until the crop for the current session has been stored.
     */
    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Channel names must be set before startForegroundNotification builds a notification for
     * channelId.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initChannelNames();
        startForegroundNotification();
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Teardown runs in this order: interrupt the threads, drop the application's activity and
     * fragment references, unsubscribe, remove both overlays, close the reader (which also stops
     * the projection), then release the display.
     */
    @Override
    public void onDestroy() {
        releaseWorkers();
        clearCallbacks();
        cancelSubscriptions();
        hideScreenshotWindow();
        hideFullscreenOverlay();
        closeReader(imageReader);
        releaseVirtualDisplay();
        super.onDestroy();
    }

    /**
     * Closing the reader here also stops the projection, so each session delivers a single frame
     * and the next session rebuilds both.
     */
    @Override
    public void onImageAvailable(ImageReader reader) {
        processLatestImage(reader);
        closeReader(reader);
    }

    /**
     * Each start command runs initialize again, rebuilding the subscriptions, the workers, the
     * float window and the screen parameters.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialize();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * initDateFormat has to come before initScreenParams, because the latter formats a timestamp.
     */
    public void initialize() {
        subscribeEvents();
        initDateFormat();
        initWorkers();
        showFloatWindow();
        initScreenParams();
    }

    /**
     * The three selection codes each call processCapture with their own code, and the fourth code
     * runs initialize again.
     */
    private void subscribeEvents() {
        Subscription startSub = EventBus.getInstance().observe(16000, StartEndPoint.class).subscribe(new Action1<StartEndPoint>() {
            @Override
            public void call(StartEndPoint o) {
                processCapture(16000, o);
            }
        });
        Subscription captureSub = EventBus.getInstance().observe(16010, StartEndPoint.class).subscribe(new Action1<StartEndPoint>() {
            @Override
            public void call(StartEndPoint o) {
                processCapture(16010, o);
            }
        });

        Subscription shotSub = EventBus.getInstance().observe(16005, StartEndPoint.class).subscribe(new Action1<StartEndPoint>() {
            @Override
            public void call(StartEndPoint o) {
                processCapture(16005, o);
            }
        });

        Subscription backSub = EventBus.getInstance().observe(16020, Void.class).subscribe(new Action1<Void>() {
            @Override
            public void call(Void event) {
                CaptureScreenService.this.restart();
            }
        });
        // clear() unsubscribes the previous set, so repeated calls leave only the four new
        // handlers active.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        } else {
            subscriptions.clear();
        }
        subscriptions.add(startSub);
        subscriptions.add(captureSub);
        subscriptions.add(shotSub);
        subscriptions.add(backSub);
    }

    /**
     * The point is marked locked before any work is done, the float window comes back and the
     * overlay is removed. The crop then runs on an io thread.
     */
    private void processCapture(final int code, final StartEndPoint point) {
        try {
            // each selection event is handled only once
            if (point.isLocked()) return;
            point.setLocked(true);
            AppHelper.setViewVisible(floatingView, true);
            hideFullscreenOverlay();
            // A single-item Observable is used only to run the consumer once on an io thread.
            Observable.fromArray(new Integer[]{1}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    // All three codes crop in the same way and differ only in the outline color
                    // that getOutlineColor picks. An unknown code leaves resultBitmap unchanged
                    // and still starts the worker.
                    int color = AppHelper.getOutlineColor(code);
                    switch (code) {
                        case 16000:
                            resultBitmap = AppHelper.cropBitmap(currentBitmap, point, color);
                            break;
                        case 16005:
                            resultBitmap = AppHelper.cropBitmap(currentBitmap, point, color);
                            break;
                        case 16010:
                            resultBitmap = AppHelper.cropBitmap(currentBitmap, point, color);
                            break;
                        default:
                            break;
                    }
                    // A Thread can be started only once, so initWorkers must create a fresh
                    // resultWorker before each capture; each overlay button does this.
                    resultWorker.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the permission result stored on the application object and turns it into a
     * MediaProjection.
     */
    public void initProjection() {
        resultData = ((DaggerApplication) getApplication()).getIntent();
        resultCode = ((DaggerApplication) getApplication()).getResultCode();
        projectionManager = AppHelper.getMediaProjectionManager(this);
        mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        // Android 14+ asks for a callback before the virtual display is made.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                releaseVirtualDisplay();
            }
        }, handler);
    }

    /**
     * Each frame gets a new timestamped path. imageToBitmap returns null when no image is ready,
     * and CaptureThread is started in either case.
     */
    private void processLatestImage(final ImageReader reader) {
        timeStamp = dateFormat.format(new Date());
        filePath = saveDir + timeStamp + ".png";
        Image image = reader.acquireLatestImage();
        currentBitmap = imageToBitmap(image);
        imageProcessor.start();
    }


    /**
     * Any existing screenshot window is removed first, so repeated initialize calls don't stack
     * windows. The window gets a close action and four action runnables: three start an area
     * capture and the last starts a recording.
     */
    private void showFloatWindow() {
        hideScreenshotWindow();
        final CaptureScreenService myContext = this;
        floatingView = AppHelper.addFloatWindow(myContext, true,
                "float_window_tag_screenshot", 2131493097, new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.removeFloatWindow(myContext, "float_window_tag_screenshot");
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        floatingView.findViewById(2131296939);
                        AppHelper.setViewVisible(floatingView, false);
                        initWorkers();
                        // The three capture actions differ only in outline type (0, 2, 1).
                        // Removing the old overlay first keeps at most one overlay under the
                        // fullscreen tag.
                        TouchToDrawOutlineView touchToDrawOutlineView = new TouchToDrawOutlineView(myContext);
                        touchToDrawOutlineView.setOutlineType(0);
                        hideFullscreenOverlay();
                        AppHelper.addFloatView(myContext, true, "float_window_tag_fullscreen_overlay", touchToDrawOutlineView);
                        // Posting delays the session start until the current message finishes,
                        // which is after the overlay has been added.
                        postStartCaptureSession();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        floatingView.findViewById(2131296946);
                        AppHelper.setViewVisible(floatingView, false);
                        initWorkers();
                        TouchToDrawOutlineView touchToDrawOutlineView = new TouchToDrawOutlineView(myContext);
                        touchToDrawOutlineView.setOutlineType(2);
                        hideFullscreenOverlay();
                        AppHelper.addFloatView(myContext, true, "float_window_tag_fullscreen_overlay", touchToDrawOutlineView);
                        postStartCaptureSession();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        floatingView.findViewById(2131296957);
                        AppHelper.setViewVisible(floatingView, false);
                        initWorkers();
                        TouchToDrawOutlineView touchToDrawOutlineView = new TouchToDrawOutlineView(myContext);
                        touchToDrawOutlineView.setOutlineType(1);
                        hideFullscreenOverlay();
                        AppHelper.addFloatView(myContext, true, "float_window_tag_fullscreen_overlay", touchToDrawOutlineView);
                        postStartCaptureSession();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            floatingView.findViewById(2131296963);
                            // Recording needs the activity held by the application; without one no
                            // recorder starts, but the windows are still swapped below.
                            AppCompatActivity appCompatActivity = ((DaggerApplication) getApplication()).getActivity();
                            if (appCompatActivity != null) {
                                // The directory is created first so that createNewFile can
                                // succeed.
                                FileUtils.createDirs(getSaveDir());
                                String path = buildVideoPath();
                                final File file = new File(path);
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                RecordingSession.ScreenshotConfigBuilder builder = new RecordingSession.ScreenshotConfigBuilder();
                                builder.setFile(file);
                                builder.setAllowLog(false);
                                builder.setVideoConfig(VideoConfig.initDefaultConfig(appCompatActivity));
                                builder.setAudioConfig(AudioConfig.initDefaultConfig());
                                builder.setCallback(new ScreenCaptureCallback() {
                                    @Override
                                    public void onAudioFrame(byte[] bytes) {

                                    }

                                    @Override
                                    public void onTimeUpdate(long cost) {

                                    }

                                    @Override
                                    public void onStateChanged(CaptureState state) {
                                        ((DaggerApplication) getApplication()).onScreenCaptureState(state);
                                        handleResult(state, file);
                                    }

                                    @Override
                                    public void onVideoFormat(byte[] bytes, byte[] extra) {

                                    }

                                    @Override
                                    public void onVideoFrame(byte[] bytes) {

                                    }
                                });
                                builder.setCaptureVideo(true);
                                builder.setCaptureAudio(true);
                                RecordingSession session = builder.build();
                                recorder = ScreenRecorder.with(appCompatActivity);
                                recorder.setSession(session);
                                recorder.startCapture();
                            }
                            // The screenshot window is swapped for the stop button; removing any
                            // old stop window first keeps only one.
                            hideScreenshotWindow();
                            hideStopRecordWindow();
                            AppHelper.addFloatButton(myContext, true, "float_window_tag_stop_record", 2131493098, new Runnable() {
                                @Override
                                public void run() {
                                    // stopCapture leads to onStateChanged, where handleResult
                                    // removes this button and reports the file.
                                    try {
                                        if (recorder != null) {
                                            recorder.stopCapture();
                                        }
                                        hideStopRecordWindow();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while setting up the recording ends in a toast from a
                            // string resource.
                            showToastResource(2131821293);
                        }
                    }
                });
    }

    /**
     * Every state triggers a media scan of the file; CANCEL, FAILED and COMPLETED also remove the
     * stop button and show a toast, and COMPLETED's message includes the absolute path.
     */
    private void handleResult(CaptureState state, File file) {
        try {
            switch (state) {
                case CANCEL:
                    hideStopRecordWindow();
                    scanFile(file.getAbsolutePath());
                    showToast(ResourceUtils.getString2(this, 2131821289));
                    break;
                case FAILED:
                    hideStopRecordWindow();
                    scanFile(file.getAbsolutePath());
                    showToast(ResourceUtils.getString2(this, 2131821291));
                    break;
                case COMPLETED:
                    hideStopRecordWindow();
                    String filePath = file.getAbsolutePath();
                    String savedMsg = ResourceUtils.getString2(this, 2131821290) + "," + ResourceUtils.getString2(this, 2131821280) + filePath;
                    ((DaggerApplication) getApplication()).getActivity();
                    ((DaggerApplication) getApplication()).getFragment();
                    showToast(savedMsg);
                    AndroidUtils.scanMediaFileThen(this, filePath, () -> {
                    });
                    break;
                default:
                    scanFile(file.getAbsolutePath());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous threads are interrupted before they are replaced, and both new threads get the
     * shared lock and condition.
     */
    private void initWorkers() {
        releaseWorkers();
        // Each session waits for its own crop.
        resultBitmap = null;
        imageProcessor = new CaptureThread(lock, condition, this);
        resultWorker = new SignalAllThread(lock, condition);
    }

    private void postStartCaptureSession() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                startCaptureSession();
            }
        });
    }

    /**
     * The reader holds at most one image at the screen size. With a null handler, its callbacks go
     * to the calling thread's looper.
     */
    @SuppressLint("WrongConstant")
    public void startCaptureSession() {
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        imageReader.setOnImageAvailableListener(this, null);
        // The projection is null after any earlier frame, because closeReader stops it, so it is
        // rebuilt here.
        if (mediaProjection != null) {
            createVirtualDisplay();
        } else {
            initProjection();
            createVirtualDisplay();
        }
    }

    public void hideFullscreenOverlay() {
        try {
            AppHelper.removeFloatWindow(this, "float_window_tag_fullscreen_overlay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideScreenshotWindow() {
        try {
            AppHelper.removeFloatWindow(this, "float_window_tag_screenshot");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two hide methods this one doesn't catch; its shown callers wrap it in try
     * blocks.
     */
    public void hideStopRecordWindow() {
        AppHelper.removeFloatWindow(this, "float_window_tag_stop_record");
    }

    /**
     * Rows can be padded beyond the visible width. For example, width 1080, pixelStride 4 and
     * rowStride 4352 give rowPadding 32 bytes, or 8 pixels. A 1088-wide bitmap takes the whole
     * buffer, and it is then cut back to 1080.
     */
    private Bitmap imageToBitmap(Image image) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        int rowPadding = rowStride - pixelStride * width;
        Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        // Closing the image frees the reader's only slot.
        image.close();
        return bmp;
    }

    /**
     * Closing the reader also stops and drops the projection, and its onStop callback then
     * releases the virtual display.
     */
    private void closeReader(ImageReader imageReader) {
        try {
            if (imageReader != null) {
                imageReader.close();

            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap is ignored. On success it toasts and starts a media scan; on failure it scans
     * the field path and shows an error toast.
     */
    public void saveBitmap(Bitmap b, String filePath) {
        if (b == null) return;
        try {
            File f = new File(filePath);
            FileUtils.createDirs(saveDir);
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            String msg = ResourceUtils.getString2(this, 2131821300) + " " + ResourceUtils.getString2(this, 2131821130) + ":" + this.filePath;
            ((DaggerApplication) getApplication()).getActivity();
            ((DaggerApplication) getApplication()).getFragment();
            showToast(msg);
            AndroidUtils.scanMediaFileThen(this, filePath, () -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
            scanFile(this.filePath);
            showToastResource(2131821299);
        }
    }

    /**
     * Any exception from the scan is printed and swallowed, so callers continue.
     */
    private void scanFile(final String filePath) {
        try {
            AndroidUtils.scanMediaFile(this, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both mediaProjection and imageReader to be set. AUTO_MIRROR mirrors the default
     * display into the reader's surface at the stored size and density.
     */
    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("screencap", screenWidth,
                screenHeight, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                new VirtualDisplay.Callback() {
                    @Override
                    public void onPaused() {
                        super.onPaused();
                    }

                    @Override
                    public void onResumed() {
                        super.onResumed();
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                    }
                }, handler);
    }

    /**
     * The timestamp is used in both screenshot and recording file names, so it contains only
     * digits and underscores.
     */
    private void initDateFormat() {
        dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_ssssss", Locale.getDefault());
    }

    /**
     * Toasts must be shown on the main thread, so the call hops from io to the main scheduler; any
     * thread can call this.
     */
    private void showToastResource(final int resId) {
        final CaptureScreenService myContext = this;
        Observable.fromArray(new Integer[]{1}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                try {
                    AppUtils.showToastById(myContext, resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the screenshot folder, the first file path and the screen size and density that later
     * sessions use for the reader and the display.
     */
    private void initScreenParams() {
        timeStamp = dateFormat.format(new Date());
        saveDir = AppUtils.getStorageSubDir(this, "截屏") + "/" + getPackageName() + "/";
        filePath = saveDir + timeStamp + ".png";
        projectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = displayMetrics.densityDpi;
    }

    /**
     * Recordings go to a different storage subfolder from screenshots, named by a fresh timestamp
     * plus ".mp4".
     */
    private String buildVideoPath() {
        String screenshotDir = getSaveDir();
        String fileName = dateFormat.format(new Date()) + ".mp4";
        String file = screenshotDir + fileName;
        return file;
    }

    private String getSaveDir() {
        String screenshotDir = AppUtils.getStorageSubDir(this, "录屏") + "/" + getPackageName() + "/";
        return screenshotDir;
    }

    private void releaseVirtualDisplay() {
        try {
            if (virtualDisplay == null) return;
            virtualDisplay.release();
            virtualDisplay = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restart() {
        initialize();
    }

    private void showToast(String msg) {
        final String myMsg = msg;
        final CaptureScreenService myContext = this;
        Observable.fromArray(new Integer[]{1}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                try {
                    AppUtils.showToast(myContext, myMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops the activity and fragment references the application holds, so they don't outlive the
     * service.
     */
    private void clearCallbacks() {
        ((DaggerApplication) getApplication()).setActivity(null);
        ((DaggerApplication) getApplication()).setFragment(null);
    }

    private void releaseWorkers() {
        AppHelper.interruptThread(imageProcessor);
        AppHelper.interruptThread(resultWorker);
    }

    /**
     * unsubscribe ends all four EventBus handlers at once.
     */
    private void cancelSubscriptions() {
        try {
            if (subscriptions != null) {
                if (subscriptions.hasSubscriptions()) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an app named "Demo", the id becomes "Demo.CaptureScreenService" and the channel name
     * becomes "Demo".
     */
    private void initChannelNames() {
        channelId = AppHelper.getAppName(this) + "." + CaptureScreenService.class.getSimpleName();
        channelName = AppHelper.getAppName(this);
    }

    /**
     * Channels exist only from API 26; an existing channel is reused as is, and only a missing one
     * is created.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);
            }

        }
    }

    private void startForegroundNotification() {
        createNotificationChannel();
        Notification notifyDetail;
        // The notification id is the low 32 bits of the current time in milliseconds.
        int notifyID = (int) System.currentTimeMillis();

        NotificationCompat.Builder noti;
        noti = new NotificationCompat.Builder(this, channelId);

        noti.setSmallIcon(2131624054);

        // if API is older than 24 - show app name else show default text
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            noti.setContentTitle(getResources().getString(R.string.app_name));
        }
        notifyDetail = noti.build();
        startForeground(notifyID, notifyDetail);
    }

}
