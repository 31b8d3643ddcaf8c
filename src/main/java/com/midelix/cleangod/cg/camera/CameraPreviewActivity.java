package com.midelix.cleangod.cg.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.util.AppUtils;

/**
 * Full-screen live preview of the back camera, or of the front one when the intent's
 * "camera_preview_direction_key" is true. The camera is held only while the screen is in front.
 */
public class CameraPreviewActivity extends Activity implements SurfaceHolder.Callback {

    Camera camera;
    SurfaceView surfaceView;
    boolean surfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    public boolean isFrontCamera() {
        return getIntent().getBooleanExtra("camera_preview_direction_key", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /**
     * A camera that is missing or cannot be opened (another app holds it, or the permission was
     * withdrawn) is reported and the screen closes.
     */
    private void openCamera() {
        int facing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = AppHelper.findCameraId(facing);
        try {
            if (id < 0) {
                throw new IllegalStateException("no camera facing " + facing);
            }
            camera = Camera.open(id);
            // The screen stays in portrait; the sensor's mounting angle turns the picture upright.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            camera.setDisplayOrientation(isFrontCamera() ? (360 - info.orientation) % 360 : info.orientation);
            if (surfaceReady) {
                startPreview(surfaceView.getHolder());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(this, isFrontCamera() ? R.string.cg_device_has_no_front_camera
                    : R.string.cg_device_has_no_back_camera);
            finish();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
