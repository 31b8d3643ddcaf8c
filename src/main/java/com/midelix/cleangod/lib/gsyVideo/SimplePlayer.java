/*
 * Hosts one StandardGSYVideoPlayer that plays a fixed remote video as soon as the activity is
 * created. onCreate inflates the layout and runs initPlayer, which wires the title, back and
 * fullscreen controls and starts playback. OrientationUtils, created there, is shared with
 * onBackPressed so the back key first undoes a landscape rotation before leaving. The lifecycle
 * callbacks forward pause and resume to the player, and onDestroy releases the manager's videos
 * and the orientation listener.
 */
package com.midelix.cleangod.lib.gsyVideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.midelix.cleangod.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SimplePlayer extends AppCompatActivity {

    StandardGSYVideoPlayer videoPlayer;

    OrientationUtils orientationUtils;

    /**
     * Must run after setContentView because it looks up R.id.player; it also creates
     * orientationUtils, which onBackPressed reads without a null check.
     */
    private void initPlayer() {
        videoPlayer = findViewById(R.id.player);

        String source1 = "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";

        videoPlayer.setUp(source1, true, "测试视频");

        ImageView thumbnail = new ImageView(this);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        thumbnail.setImageResource(R.drawable.play_screen);

        videoPlayer.setThumbImageView(thumbnail);

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button rotates the activity through OrientationUtils instead of
                // opening the player's own fullscreen window, so onBackPressed can detect the
                // state from getScreenType.
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen back button through the same landscape check as the hardware
                // back key.
                onBackPressed();
            }
        });

        //直接开始播放
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Clicking the fullscreen button calls resolveByClick, which rotates back from
            // landscape; the activity stays open until a further back press in portrait.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos acts on the shared GSYVideoManager rather than on this player alone.
        GSYVideoManager.releaseAllVideos();
        // The null check covers a destroy that happens before initPlayer created the helper.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only this player; List_Video_Activity instead pauses through GSYVideoManager.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }
}
