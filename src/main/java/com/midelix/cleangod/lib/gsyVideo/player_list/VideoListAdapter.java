/*
 * Binds each VideoItem to one pager page holding a StandardGSYVideoPlayer and three action icons.
 * onCreateViewHolder inflates the page, and onBindViewHolder configures the player through a
 * builder, wires the icons and starts playback if the position equals the activity's starting
 * index. The confirm icon leads through a dialog to removeVideo, which pauses the player, drops
 * the item from the list shared with the activity, refreshes the pager and deletes the file. After
 * a successful deletion the removal is reported with the file's size.
 */
package com.midelix.cleangod.lib.gsyVideo.player_list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.FileUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Controls only the visibility of deleteIcon on each page.
     */
    private boolean showCompress = true;

    private List<VideoItem> videoList;

    /**
     * A single builder shared by all holders; each new VideoViewHolder replaces it, and every bind
     * sets all of its options again before build.
     */
    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder builder;

    public VideoListAdapter(Context context, BaseFragment fragment, List<VideoItem> videoList, boolean showCompress) {
        this.context = context;
        this.videoList = videoList;
        this.showCompress = showCompress;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoList == null ? 0:videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        final VideoItem item = videoList.get(position);

        // Each icon gets a throttled click action: deleteIcon opens the file, confirmIcon asks
        // before removing it, and moreIcon shows the menu.
        AppHelper.setViewVisible(videoViewHolder.deleteIcon, showCompress);

        AppUtils.setThrottledClickListener(videoViewHolder.deleteIcon, new Runnable() {
            @Override
            public void run() {
                openVideoFile(context, item);
            }
        });
        AppUtils.setThrottledClickListener(videoViewHolder.confirmIcon, new Runnable() {
            @Override
            public void run() {
                // Passes this holder's player so removal can pause it before the list changes.
                confirmRemoveVideo(context, item, videoViewHolder.videoPlayer);
            }
        });
        AppUtils.setThrottledClickListener(videoViewHolder.moreIcon, new Runnable() {
            @Override
            public void run() {
                AppHelper.showMoreMenu(context, item);
            }
        });

        //防止错位，这里填入position信息
        HashMap<String, String> header = new HashMap<>();

        // Every page shares the same play tag and differs only by setPlayPosition; inline touch
        // gestures are off and nothing is cached while playing.
        builder.setIsTouchWiget(false)
                .setUrl(videoList.get(position).getUrl())
                .setVideoTitle(videoList.get(position).getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("ListNormalAdapter22")
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setReleaseWhenLossAudio(false)
                .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        videoViewHolder.videoPlayer.isIfCurrentIsFullscreen();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // Shows the first extra callback argument as the fullscreen player's
                        // title; the cast assumes it is a String.
                        videoViewHolder.videoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }
                }).build(videoViewHolder.videoPlayer);

        //设置返回键
        videoViewHolder.videoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoViewHolder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player's own fullscreen window, unlike SimplePlayer, which rotates the
                // activity.
                videoViewHolder.videoPlayer.startWindowFullscreen(context, false, true);
            }
        });

        // Only the page at the activity's starting index starts on bind, and only when the context
        // is List_Video_Activity; other pages wait for VideoScrollHelper. Rebinding that index,
        // for example after notifyDataSetChanged, starts it again.
        if (context instanceof List_Video_Activity && position == ((List_Video_Activity) context).getScrollPosition()) {
            videoViewHolder.videoPlayer.startPlayLogic();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView deleteIcon;

        private ImageView confirmIcon;

        private ImageView moreIcon;

        private StandardGSYVideoPlayer videoPlayer;
        public VideoViewHolder(View itemView) {
            super(itemView);
            // Replaces the adapter-wide builder field, so the next bind configures through this
            // instance.
            builder = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
            videoPlayer = itemView.findViewById(R.id.videoPlayer);
            deleteIcon = itemView.findViewById(R.id.item_file_action_delete);
            confirmIcon = itemView.findViewById(R.id.item_file_action_select);
            moreIcon = itemView.findViewById(R.id.item_file_action_more);
        }
    }

    /**
     * pause playing.
     */
    private void pauseVideo(StandardGSYVideoPlayer videoPlayer) {
        // Stops playback in the player that is about to lose its item.
        videoPlayer.onVideoPause();
    }

    /**
     * pause the player and remove the item from the list.
     *
     * @param item
     * @param videoPlayer
     */
    public void removeVideo(final VideoItem item, StandardGSYVideoPlayer videoPlayer) {
        try {
            pauseVideo(videoPlayer);
            // remove matches by equals, which VideoItem does not override, so only this exact
            // instance leaves the list it shares with the activity.
            videoList.remove(item);
            // Rebinds every page; whichever item now sits at the starting index starts playing
            // through onBindViewHolder.
            notifyDataSetChanged();

            // The size is read before the file is deleted, and a removal is posted only if the
            // deletion succeeds. Any exception is printed and otherwise ignored.
            long videoSize = FileUtils.getFileSize(item.getUrl());

            if (FileUtils.deleteFile(context, item.getUrl())) {
                AppHelper.notifyFileDeleted(new NamedSize2(item.getUrl(), videoSize));
            }

        } catch (Exception e) {
            // The item has already left the list by this point, so a failed size lookup or
            // deletion still hides it from the pager.
            e.printStackTrace();
        }

    }

    private void confirmRemoveVideo(final Context context, final VideoItem item, final StandardGSYVideoPlayer videoPlayer) {
        // The dialog needs an Activity, which AppHelper derives from the context.
        Activity activity = AppHelper.getActivity(context);
        String title = ResourceUtils.getString2(activity, R.string.confirm_dialog_title_default);
        String message =  ResourceUtils.getString2(activity, R.string.confirm_remove_file);

        AppHelper.showConfirmDialog(activity, null, title, message,
                new VisibilityCallback() {
                    @Override
                    public void onHide() {
                        // removeVideo is triggered from onHide; onShow does nothing.
                        removeVideo(item, videoPlayer);

                    }

                    @Override
                    public void onShow() {

                    }
                }, ResourceUtils.getString2(activity, R.string.btn_delete_text), ResourceUtils.getString2(activity, R.string.btn_cancel_text));
    }

    private void openVideoFile(Context context, final VideoItem item) {
        // Hands the item's URL to AppHelper together with the Activity behind the context.
        AppHelper.openFile(AppHelper.getActivity(context), item.getUrl());
    }
}
