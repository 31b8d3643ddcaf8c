package com.hd.screencapture.callback;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * The events of an encoder's codec, by buffer index.
 */
public interface EncodeListener {

    void onInputBufferAvailable(int index);

    void onOutputBufferAvailable(int index, MediaCodec.BufferInfo info);

    void onError(MediaCodec.CodecException e);

    void onOutputFormatChanged(MediaFormat format);
}
