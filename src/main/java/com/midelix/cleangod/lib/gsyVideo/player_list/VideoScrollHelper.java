/*
 * Chooses which player in a scrolling RecyclerView starts playing by itself. Scroll events arrive
 * through onScrolled and onScrollStateChanged; when scrolling goes idle, playVisibleVideo scans
 * the first attached children for a fully visible player in state 0 or 7. It queues an
 * AutoPlayTask 400 ms later on the handler. When it runs, the task plays only if the player's
 * vertical centre lies between minY and maxY, asking about mobile data when Wi-Fi is off.
 * pendingTask is shared between the scan and the task, so at most one start is queued.
 */
package com.midelix.cleangod.lib.gsyVideo.player_list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The video player, adapted to scroll and play
 */
public class VideoScrollHelper {

    private int firstVisible = 0;

    /**
     * Holds the visibleCount from the latest onScrolled call, not a position, and bounds the child
     * scan in playVisibleVideo.
     */
    private int lastVisible = 0;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * helper, the main thread in List_Video_Activity.
     */
    private Handler handler;

    /**
     * The single queued auto-play, or null; AutoPlayTask clears it when it runs.
     */
    private AutoPlayTask pendingTask;

    private int playerViewId;

    /**
     * minY and maxY are inclusive screen coordinates in pixels that a player's vertical centre
     * must fall between for auto-play.
     */
    private int minY;

    private int maxY;

    /**
     * define area with video half window.
     *
     * @param playerViewId
     * @param minY
     * @param maxY
     */
    public VideoScrollHelper(int playerViewId, int minY, int maxY) {
        handler = new Handler();
        this.playerViewId = playerViewId;
        this.minY = minY;
        this.maxY = maxY;
    }

    private void tryAutoPlay(GSYBaseVideoPlayer player, Context context) {
        // On Wi-Fi playback starts at once; otherwise the user is asked first, or told that there
        // is no network.
        if (!CommonUtil.isWifiConnected(context)) {
            showMobileDataDialog(player, context);
        } else {
            player.startPlayLogic();
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState){
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleVideo(recyclerView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleCount){

        // Overwritten on every call, before the early return.
        lastVisible = visibleCount;

        if (firstVisible == firstVisibleItem) {
            return;
        }

        firstVisible = firstVisibleItem;
    }

    /**
     * get visible window of video.
     *
     * @param recyclerView
     */
    private void playVisibleVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager mlLayoutManager = recyclerView.getLayoutManager();

        GSYBaseVideoPlayer videoView = null;

        boolean startPlay = false;

        // Scans attached children by layout index, which may differ from adapter positions; with
        // visibleCount 1 only child 0 is checked.
        for (int i = 0; i < lastVisible; i++) {
            View itemView;
            // get the window of video
            if (mlLayoutManager.getChildAt(i) == null) {
                continue;
            }
            if(mlLayoutManager.getChildAt(i).findViewById(playerViewId) == null) {
                continue;
            }

            itemView = mlLayoutManager.getChildAt(i).findViewById(playerViewId);
            videoView = (GSYBaseVideoPlayer)itemView;

            Rect rect = new Rect();
            videoView.getLocalVisibleRect(rect);
            int videoheight = videoView.getHeight();
            // A player counts as fully visible when its visible rect spans its whole height: a 600
            // px player with rect top 0 and bottom 600 qualifies, while bottom 400 does not.
            if (rect.top == 0 && rect.bottom == videoheight){
                startPlay = true;
                break;
            }
        }

        // startPlay
        if (videoView != null && startPlay) {
            // only when the player is in the normal (0) or error (7) state
            if (videoView.getCurrentPlayer().getCurrentState() == 0
                    || videoView.getCurrentPlayer().getCurrentState() == 7) {
                // A pending task for another player is cancelled before scheduling, so at most one
                // auto-play is queued.
                if (pendingTask != null) {
                    GSYBaseVideoPlayer lastPlayer = pendingTask.player;
                    // If the queued task already targets this player, its timer is kept rather
                    // than restarted.
                    if (lastPlayer == videoView) {
                        return;
                    }

                    handler.removeCallbacks(pendingTask);
                    pendingTask = null;
                }
                pendingTask = new AutoPlayTask(videoView);
                // The position is checked only when the task fires 400 ms later, so a page that
                // has moved out of the band by then is not started.
                handler.postDelayed(pendingTask, 400);
            }
        }
    }


    private class AutoPlayTask implements Runnable {
        GSYBaseVideoPlayer player;
        public AutoPlayTask(GSYBaseVideoPlayer player) {
            this.player = player;
        }
        @Override
        public void run() {
            // Clears pendingTask only while it still points to this task, so a newer queued task
            // is kept.
            if (pendingTask == this) {
                pendingTask = null;
            }
            if (player != null) {
                int location[] = new int[2];
                player.getLocationOnScreen(location);

                // Centre in screen coordinates: a top at 300 px with height 600 gives 600, which
                // lies inside a 420 to 1500 band.
                int centerY = location[1] + player.getHeight() / 2;

                boolean inRange = centerY >= minY && centerY <= maxY;

                if (inRange) {
                    // Uses the player's own context for the network checks and for any dialog.
                    tryAutoPlay(player, player.getContext());
                }
            }
        }
    }

    /**
     * mobile data.
     * @param videoPlayer
     * @param con
     */
    private void showMobileDataDialog(final GSYBaseVideoPlayer videoPlayer, final Context con) {
        // check net
        if (!NetworkUtils.isAvailable(con)){
            // Without any network a toast is shown instead of the dialog and nothing plays.
            Toast.makeText(con, con.getResources().getString(R.string.no_net_tip), Toast.LENGTH_LONG).show();
            return;
        }
        // not wifi
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(con.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(con.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Playback starts only after the user accepts mobile data; cancelling leaves the
                // player idle.
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(con.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
