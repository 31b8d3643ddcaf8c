/*
 * Static helpers used before a capture: they check that external storage is mounted, check the
 * needed permissions, and create the output file's directory. The class also holds four
 * package-visible int-keyed string tables, which are created empty here.
 */
package com.hd.screencapture.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.SparseArray;

import java.io.File;

public final class CaptureUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The results of the permission checks are ORed together. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so one denial makes the total nonzero. For example, 0 | -1 = -1
     * gives false, and only 0 | 0 gives true.
     */
    public static boolean hasRequiredPermissions(Context context, boolean recordAudio) {
        PackageManager piMgr = context.getPackageManager();
        String packageName = context.getPackageName();
        int permission = 0;
        if (recordAudio) {
            permission |= piMgr.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);
        }
        permission |= piMgr.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                packageName);
        return permission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Returns true when the parent directory already exists; otherwise it returns the result of
     * mkdirs. The file must have a parent path, because getParentFile is dereferenced without a
     * check.
     */
    public static boolean ensureParentDir(File file) {
        if (!file.getParentFile().exists()) {
            return file.getParentFile().mkdirs();
        }
        return true;

    }

    static final SparseArray<String> CAPTURE_STATE = new SparseArray<>();
    static final SparseArray<String> ENCODER_STATE = new SparseArray<>();
    static final SparseArray<String> AUDIO_CAPTURE_STATE = new SparseArray<>();
    static final SparseArray<String> VIDEO_CAPTURE_STATE = new SparseArray<>();

}
