/*
 * Delivers messages to an IHandler held only through a weak reference, so queued messages do not
 * keep the receiver reachable. Once the receiver has been collected, or when the message is null,
 * handleMessage does nothing.
 */
package com.midelix.ad_pangolin.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler的包装类，对Handler做了去除内存泄露警告处理
 */
public class WeakHandler extends Handler {

    private final WeakReference<IHandler> mRef;

    public interface IHandler {
        void handleMsg(Message msg);
    }

    /**
     * Binds to the calling thread's Looper, as Handler's no-argument constructor does.
     */
    public WeakHandler(IHandler handler) {
        mRef = new WeakReference<>(handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}
