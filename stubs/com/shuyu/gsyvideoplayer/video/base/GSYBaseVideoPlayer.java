package com.shuyu.gsyvideoplayer.video.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Map;

/**
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a video view that plays its url through the
 * shared GSYVideoManager onto a TextureView, with a thumbnail until playback starts, a play/pause
 * button, a title, a back button and a full-screen button. With the touch widget on, a sideways
 * drag seeks. startWindowFullscreen shows a copy of the view over the whole activity that takes
 * the picture and hands it back when its back or full-screen button is pressed.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;

    public static final int CURRENT_STATE_PREPAREING = 1;

    public static final int CURRENT_STATE_PLAYING = 2;

    public static final int CURRENT_STATE_PAUSE = 5;

    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    public static final int CURRENT_STATE_ERROR = 7;

    protected int currentState = CURRENT_STATE_NORMAL;

    protected String url;

    protected String title;

    protected Map<String, String> mapHeadData;

    protected VideoAllCallBack videoAllCallBack;

    protected boolean isTouchWiget = true;

    protected boolean lockLand;

    protected String playTag = "";

    protected int playPosition = -1;

    private Surface surface;

    private final FrameLayout thumbContainer;

    private final ImageView startButton;

    private final TextView titleTextView;

    private final ImageView backButton;

    private final ImageView fullscreenButton;

    /**
     * On a player: its full-screen copy while one is shown.
     */
    private GSYBaseVideoPlayer fullscreenPlayer;

    /**
     * On a full-screen copy: the player it shows.
     */
    private GSYBaseVideoPlayer source;

    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private boolean actionBarHidden;

    private boolean statusBarHidden;

    private float downX;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                GSYVideoManager.instance().onSurfaceChanged(GSYBaseVideoPlayer.this);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surface = null;
                GSYVideoManager.instance().onSurfaceChanged(GSYBaseVideoPlayer.this);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(pad * 6, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        startButton = new ImageView(context);
        startButton.setPadding(pad, pad, pad, pad);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (getCurrentState()) {
                    case CURRENT_STATE_PLAYING:
                        onVideoPause();
                        break;
                    case CURRENT_STATE_PAUSE:
                        onVideoResume();
                        break;
                    case CURRENT_STATE_PREPAREING:
                        break;
                    default:
                        startPlayLogic();
                        break;
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateUi();
    }

    /**
     * Sets the video to play and its title; the view shows its thumbnail until it is started.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        if (GSYVideoManager.instance().getPlayer() != this) {
            setState(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public Surface getSurface() {
        return surface;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    public int getCurrentState() {
        return source != null ? source.currentState : currentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return source != null;
    }

    public void startPlayLogic() {
        if (source != null) {
            source.startPlayLogic();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        setState(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().play(this, url, mapHeadData);
        if (fullscreenPlayer != null) {
            GSYVideoManager.instance().setDisplay(fullscreenPlayer);
        }
    }

    public void onVideoPause() {
        if (source != null) {
            source.onVideoPause();
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerIfMine();
        if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (source != null) {
            source.onVideoResume();
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerIfMine();
        if (mediaPlayer != null && currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    private MediaPlayer mediaPlayerIfMine() {
        GSYVideoManager manager = GSYVideoManager.instance();
        return manager.getPlayer() == this ? manager.getMediaPlayer() : null;
    }

    public void onMediaPrepared() {
        setState(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    public void onMediaError() {
        setState(CURRENT_STATE_ERROR);
    }

    public void onMediaCompleted() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
    }

    /**
     * The manager freed the media player this view played on.
     */
    public void onMediaReleased() {
        setState(CURRENT_STATE_NORMAL);
        if (fullscreenPlayer != null) {
            quitFullscreen();
        }
    }

    private void setState(int state) {
        currentState = state;
        updateUi();
        if (fullscreenPlayer != null) {
            fullscreenPlayer.updateUi();
        }
    }

    private void updateUi() {
        int state = getCurrentState();
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_PREPAREING;
        thumbContainer.setVisibility(showThumb ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows a copy of this player over the whole activity, hiding the action bar and the status
     * bar when asked, and turning to landscape when lockLand is set.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || source != null) {
            return this;
        }
        if (fullscreenPlayer != null) {
            return fullscreenPlayer;
        }
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        copy.source = this;
        copy.url = url;
        copy.title = title;
        copy.isTouchWiget = isTouchWiget;
        copy.titleTextView.setText(title);
        OnClickListener quit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitFullscreen();
            }
        };
        copy.backButton.setOnClickListener(quit);
        copy.fullscreenButton.setOnClickListener(quit);

        if (actionBar) {
            actionBarHidden = setActionBarShown(activity, false);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarHidden = true;
        }
        if (lockLand) {
            savedOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(copy, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenPlayer = copy;
        copy.updateUi();
        if (GSYVideoManager.instance().getPlayer() == this) {
            GSYVideoManager.instance().setDisplay(copy);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, copy);
        }
        return copy;
    }

    private void quitFullscreen() {
        GSYBaseVideoPlayer copy = fullscreenPlayer;
        if (copy == null) {
            return;
        }
        fullscreenPlayer = null;
        if (copy.getParent() instanceof ViewGroup) {
            ((ViewGroup) copy.getParent()).removeView(copy);
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (actionBarHidden) {
                setActionBarShown(activity, true);
                actionBarHidden = false;
            }
            if (statusBarHidden) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                statusBarHidden = false;
            }
            if (lockLand) {
                activity.setRequestedOrientation(savedOrientation);
            }
        }
        if (GSYVideoManager.instance().getPlayer() == this) {
            GSYVideoManager.instance().setDisplay(this);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /**
     * Shows or hides the activity's action bar; returns whether there was one.
     */
    private static boolean setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
            return true;
        }
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
            return true;
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * With the touch widget on, a sideways drag across the video seeks by the dragged share of the
     * video's length.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchWiget) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                GSYBaseVideoPlayer player = source != null ? source : this;
                MediaPlayer mediaPlayer = player.mediaPlayerIfMine();
                int state = getCurrentState();
                if (mediaPlayer != null && getWidth() > 0
                        && Math.abs(dx) > 20 * getResources().getDisplayMetrics().density
                        && (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE)) {
                    int duration = mediaPlayer.getDuration();
                    int target = mediaPlayer.getCurrentPosition() + (int) (dx / getWidth() * duration);
                    mediaPlayer.seekTo(Math.max(0, Math.min(duration, target)));
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
