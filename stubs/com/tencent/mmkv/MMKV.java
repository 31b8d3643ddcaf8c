package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for MMKV, whose key-value store is a native library that does not load on this host.
 * initialize makes the store's root folder, filesDir/mmkv, and returns its path.
 */
public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IllegalStateException("cannot create " + root);
        }
        return root.getAbsolutePath();
    }
}
