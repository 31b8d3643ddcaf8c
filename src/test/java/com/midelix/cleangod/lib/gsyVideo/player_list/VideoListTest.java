package com.midelix.cleangod.lib.gsyVideo.player_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.common.cache.EventBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video list: the videos handed over are listed and the one at the start position plays; a
 * removed video is deleted and announced to the file lists.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheVideosAndPlaysTheOneAtTheStartPosition() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(
                folder.newFile("a.mp4").getPath(), folder.newFile("b.mp4").getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), List_Video_Activity.class)
                .putStringArrayListExtra("video_list_key", paths)
                .putExtra("scroller_position_key", 1);
        List_Video_Activity activity = Robolectric.buildActivity(List_Video_Activity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertSame(row.findViewById(R.id.videoPlayer), GSYVideoManager.instance().getPlayer());

        // Each icon shows what its tap does: the bin asks to delete, the play picture opens.
        ImageView delete = row.findViewById(R.id.item_file_action_select);
        ImageView open = row.findViewById(R.id.item_file_action_delete);
        assertEquals(android.R.drawable.ic_menu_delete, shadowOf(delete.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.play_screen, shadowOf(open.getDrawable()).getCreatedFromResId());
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removedVideoIsDeletedAndAnnounced() throws Exception {
        File file = folder.newFile("c.mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        VideoItem item = new VideoItem();
        item.setUrl(file.getPath());
        List<VideoItem> videos = new ArrayList<>(Arrays.asList(item));
        final List<NamedSize2> removed = new ArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(30015, NamedSize2.class).subscribe(removed::add);
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication(), null, videos, true);

        adapter.removeVideo(item, new StandardGSYVideoPlayer(RuntimeEnvironment.getApplication()));
        subscription.unsubscribe();

        assertFalse(file.exists());
        assertEquals(0, adapter.getItemCount());
        assertEquals(file.getPath(), removed.get(0).getName());
        assertEquals(3, removed.get(0).getSize());
    }
}
