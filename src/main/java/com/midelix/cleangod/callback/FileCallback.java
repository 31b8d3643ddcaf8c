/*
 * Listener with two hooks: a File through onFile, text through onMessage.
 */
package com.midelix.cleangod.callback;

import java.io.File;

public interface FileCallback {
    void onFile(File file);
    void onMessage(String msg);
}
