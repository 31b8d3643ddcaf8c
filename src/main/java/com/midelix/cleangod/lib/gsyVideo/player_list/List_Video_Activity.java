/*
 * Shows a horizontal pager of videos whose URLs arrive in the launching intent, one video per
 * page. onCreate reads the intent into VideoItems, then builds the RecyclerView with a
 * VideoListAdapter, a PagerSnapHelper and a VideoScrollHelper. Every scroll event is forwarded to
 * the helper, which starts a page's player once scrolling stops; the adapter separately starts the
 * page at scrollPosition when it is bound. Lifecycle callbacks pause, resume and release playback
 * through the shared GSYVideoManager.
 */
package com.midelix.cleangod.lib.gsyVideo.player_list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.midelix.cleangod.R;
import com.midelix.cleangod.util.DimenUtils;
import com.midelix.cleangod.webview.StatusBarUtils;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class List_Video_Activity extends RxAppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Filled once by loadIntentData, one item per URL, and handed to the adapter by reference, so
     * adapter removals change this list too.
     */
    private List<VideoItem> videoList;

    /**
     * Index of the first page shown; the adapter reads it through getScrollPosition and starts
     * playback on bind only for that index.
     */
    private int scrollPosition;

    /**
     * Passed to the adapter, where it only controls whether each page's delete icon is visible.
     */
    private boolean showCompress = true;

    /**
     * Created in initRecyclerView and fed every scroll event; it decides which page auto-plays
     * after scrolling stops.
     */
    VideoScrollHelper scrollHelper;

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.list);
        // videoList must already be filled by loadIntentData, because the adapter keeps this
        // reference.
        VideoListAdapter videoListAdapter = new VideoListAdapter(this, null, videoList, showCompress);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // calculate the window size
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the display size in pixels; the helper gets a band from half the height
        // minus 180dp to half the height plus 180dp. For example, 1920 px tall with 180dp = 540 px
        // gives 420 to 1500, and only a player whose centre lies in that band auto-plays.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // init video half screen size
        scrollHelper = new VideoScrollHelper(R.id.videoPlayer,outMetrics.heightPixels / 2 - DimenUtils.dpToPx(this, 180.0F), outMetrics.heightPixels / 2 + DimenUtils.dpToPx(this, 180.0F));

        // PagerSnapHelper makes each fling settle on a single page, so the idle state that
        // triggers auto-play arrives with one page in place.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(videoListAdapter);
        // Jumps straight to the requested page without producing an idle scroll state; the adapter
        // starts that page's video on bind instead.
        recyclerView.scrollToPosition(scrollPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_IDLE makes the helper look for a player to start.
                scrollHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // get the range of visibleItem.
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // The constant 1 is the helper's visibleCount, which bounds how many attached
                // children it scans when scrolling stops.
                scrollHelper.onScrolled(recyclerView, firstVisible, lastVisible, 1);
            }
        });

    }

    /**
     * get data from intent.
     */
    private void loadIntentData() {
        // load position
        scrollPosition = getIntent().getIntExtra("scroller_position_key", 0);

        // Missing extras fall back to position 0 and showCompress true.
        showCompress = getIntent().getBooleanExtra("video_list_show_compress_key", true);

        // load video list
        List<String> videoUrlList = getIntent().getStringArrayListExtra("video_list_key");
        videoList = new ArrayList<>();
        // An empty or missing URL list leaves videoList empty but non-null, so the adapter reports
        // zero items.
        if (CollectionUtils.isEmpty(videoUrlList)) {
            return;
        }

        for (int i = 0; i < videoUrlList.size(); i++) {
            VideoItem videoItem = new VideoItem();
            videoItem.setUrl(videoUrlList.get(i));
            videoItem.setThumbnail(ContextCompat.getDrawable(this, R.drawable.play_screen));
            // The page title is the file-name part of the URL, as returned by FileUtils.
            videoItem.setTitle(FileUtils.getFileName(videoUrlList.get(i)));
            videoList.add(videoItem);
        }
    }

    /**
     * position of the video to start playing.
     * @return
     */
    public int getScrollPosition(){
        return scrollPosition;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //实现全屏和半屏切换
        int orientation = getResources().getConfiguration().orientation;
        // Reads the orientation from the current resources rather than from newConfig; landscape
        // hides the status bar with FLAG_FULLSCREEN, portrait restores it, and other values change
        // nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black_window_bg));

        // Must precede initRecyclerView, which hands videoList, showCompress and scrollPosition to
        // the adapter and the list.
        loadIntentData();

        initRecyclerView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whatever the shared manager is playing rather than one specific page's player.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
