package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one android.media.MediaPlayer that all player
 * views share. Starting a player releases the one that played before; the picture goes to the
 * surface of the view that shows it (the player, or its full-screen copy). The static calls pause,
 * resume or release whatever plays.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;

    /**
     * The player view that plays now.
     */
    private GSYBaseVideoPlayer player;

    /**
     * The view whose surface shows the picture: the player or its full-screen copy.
     */
    private GSYBaseVideoPlayer display;

    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void releaseAllVideos() {
        instance().release();
    }

    public static void onPause() {
        GSYBaseVideoPlayer current = instance().player;
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        GSYBaseVideoPlayer current = instance().player;
        if (current != null) {
            current.onVideoResume();
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Releases what played before and prepares the url for the given player view, which hears of
     * the outcome through onMediaPrepared, onMediaError and onMediaCompleted.
     */
    public void play(final GSYBaseVideoPlayer newPlayer, String url, Map<String, String> headers) {
        release();
        player = newPlayer;
        display = newPlayer;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                newPlayer.onMediaPrepared();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                newPlayer.onMediaError();
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                newPlayer.onMediaCompleted();
            }
        });
        try {
            mediaPlayer.setDataSource(newPlayer.getContext(), Uri.parse(url), headers);
            applyVolume();
            updateSurface();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            newPlayer.onMediaError();
        }
    }

    /**
     * Stops and frees the media player; the view that played returns to its normal state.
     */
    public void release() {
        GSYBaseVideoPlayer old = player;
        player = null;
        display = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        if (old != null) {
            old.onMediaReleased();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public GSYBaseVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Moves the picture to the given view's surface.
     */
    public void setDisplay(GSYBaseVideoPlayer view) {
        display = view;
        updateSurface();
    }

    /**
     * Called by a player view when its surface appears or goes away.
     */
    public void onSurfaceChanged(GSYBaseVideoPlayer view) {
        if (view == display) {
            updateSurface();
        }
    }

    private void updateSurface() {
        if (mediaPlayer == null || display == null) {
            return;
        }
        Surface surface = display.getSurface();
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
