package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.dialog_fragment.MusicVideoDetailAndImageDialogFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.fragment.list.DefaultScrollListFragment;
import com.midelix.cleangod.fragment.util.SingleTextFragment;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.view.custom.ImageViewerOverlay;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.FileUtils;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file manager and the editor as CommonActivity opens them; the picture viewer, details dialog, pager and text page on their own. */
@RunWith(RobolectricTestRunner.class)
public class FilesScreensTest {
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // As DaggerApplication does at start; CommonActivity injects through it.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    private CommonActivity open(int uiType, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("uitype_key", uiType);
        intent.putExtra("file_full_path_key", path);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FileInfo row(FileManagerFragment fragment, String name) {
        for (FileInfo item : fragment.displayItems) {
            if (name.equals(item.getPath())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void fileManagerBrowsesStorageAndDeletesTheSelectedFile() throws Exception {
        File docs = new File(root, "Docs");
        docs.mkdirs();
        FileUtils.saveFile(new File(docs, "a.txt").getPath(), "text");
        File b = new File(root, "b.txt");
        FileUtils.saveFile(b.getPath(), "bb");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CommonActivity activity = open(15, null);
        FileManagerFragment fragment = (FileManagerFragment) activity.getCurrentFragment();

        int docsRow = fragment.displayItems.indexOf(row(fragment, "Docs"));
        fragment.fileRecyclerView.findViewHolderForAdapterPosition(docsRow).itemView.performClick();
        assertEquals(docs.getPath(), fragment.pathList.get(fragment.pathList.size() - 1).getName());
        assertEquals("a.txt", fragment.displayItems.get(0).getPath());
        assertTrue(fragment.canGoBack());
        assertEquals(root.getPath(), fragment.currentPath);

        row(fragment, "b.txt").setSelected(true);
        fragment.confirmDelete();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && b.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(b.exists());
        assertEquals(1, fragment.displayItems.size());
    }

    /** Opens the folder in the chooser shown under the tag and chooses it. */
    private static void choose(CommonActivity activity, String tag, String folder) {
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ((FolderChooserDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 480, 800);
        dialog.getRecyclerView().getChildAt(dialog.getItems().indexOf(folder)).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The screen has asked to read the shared storage; the user grants it. */
    private static CommonActivity grant(CommonActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void folderFileListAsksToReadStorageThenCopiesAndMovesTheTickedFile() throws Exception {
        File a = new File(root, "DCIM/a.jpg");
        File target = new File(root, "Target");
        target.mkdirs();
        a.getParentFile().mkdirs();
        FileUtils.saveFile(a.getPath(), "aa");
        CommonActivity.fileListType = 0;
        CommonActivity.bucketId = a.getParent().toLowerCase(java.util.Locale.ROOT).hashCode();
        CommonActivity activity = grant(open(28, null));
        FileListFragment files = (FileListFragment) activity.getCurrentFragment();
        for (int i = 0; i < 100 && (files.items.isEmpty() || files.loadTask != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        files.items.get(0).setVisible(true);
        files.btnCopy.performClick();
        choose(activity, "copyFileOrDirectory", "Target");
        assertEquals("File copied", ShadowToast.getTextOfLatestToast());
        assertEquals("aa", FileUtils.readFile(new File(target, "a.jpg").getPath()));
        assertTrue(a.exists());
        files.btnCut.performClick();
        choose(activity, "cutFileOrDirectory", "Target");
        assertEquals("File moved", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());
    }

    @Test
    public void fileManagerAsksToReadStorageThenCopiesAndMovesIntoTheChosenFolder() throws Exception {
        File b = new File(root, "b.txt");
        FileUtils.saveFile(b.getPath(), "bb");
        File c = new File(root, "c.txt");
        FileUtils.saveFile(c.getPath(), "cc");
        File target = new File(root, "Target");
        target.mkdirs();
        CommonActivity activity = grant(open(15, null));
        FileManagerFragment fragment = (FileManagerFragment) activity.getCurrentFragment();

        row(fragment, "b.txt").setSelected(true);
        fragment.btnCopy.performClick();
        choose(activity, "copyFileOrDirectory", "Target");
        assertEquals("File copied", ShadowToast.getTextOfLatestToast());
        assertEquals("bb", FileUtils.readFile(new File(target, "b.txt").getPath()));
        assertTrue(b.exists());

        row(fragment, "b.txt").setSelected(false);
        row(fragment, "c.txt").setSelected(true);
        fragment.btnCut.performClick();
        choose(activity, "cutFileOrDirectory", "Target");
        assertEquals("File moved", ShadowToast.getTextOfLatestToast());
        assertEquals("cc", FileUtils.readFile(new File(target, "c.txt").getPath()));
        assertFalse(c.exists());
    }

    @Test
    public void editorShowsTheFileAndSavesTheEditedText() throws Exception {
        File note = new File(root, "note.txt");
        FileUtils.saveFile(note.getPath(), "old");
        CommonActivity activity = open(16, note.getPath());

        EditText editor = activity.findViewById(R.id.acet_edit);
        assertEquals("old", editor.getText().toString());
        editor.setText("new text");
        activity.findViewById(R.id.main_top_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("new text", FileUtils.readFile(note.getPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagerOpensAtTheRequestedPageKeptInsideTheList() {
        DefaultScrollListFragment fragment = new DefaultScrollListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("scroller_position_key", 9);
        arguments.putStringArrayList("infinite_scroll_prefilled_list_key", new ArrayList<>(Arrays.asList("/a.apk", "/b.apk", "/c.apk")));
        ScreenHost.host(fragment, arguments);

        ViewPager2 pager = fragment.getView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void textPageShowsHtmlAsStyledText() {
        SingleTextFragment fragment = new SingleTextFragment();
        Bundle arguments = new Bundle();
        arguments.putString("single_text_key", " <b>Bold</b> ");
        arguments.putBoolean("single_text_show_html_key", true);
        ScreenHost.host(fragment, arguments);

        TextView text = fragment.getView().findViewById(R.id.tv_text);
        assertEquals("Bold", text.getText().toString());
    }

    @Test
    public void pictureViewerDeletesTheShownPictureAndMovesOn() throws Exception {
        File a = new File(root, "a.jpg");
        File b = new File(root, "b.jpg");
        FileUtils.saveFile(a.getPath(), "a");
        FileUtils.saveFile(b.getPath(), "b");
        SingleTextFragment host = new SingleTextFragment();
        AppCompatActivity activity = ScreenHost.host(host, new Bundle());
        final List<IndexedName> items = AppHelper.buildImageItems(Arrays.asList(a.getPath(), b.getPath()));
        ImageViewerOverlay overlay = new ImageViewerOverlay(activity, host, items);
        final List<NamedSize2> deleted = new ArrayList<>();
        rx.Subscription removals = EventBus.getInstance().observe(30015, NamedSize2.class).subscribe(new rx.functions.Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 file) {
                deleted.add(file);
            }
        });
        // Built but not shown: the pages would load the pictures through Glide.
        overlay.setImageViewer(new StfalconImageViewer.Builder<IndexedName>(activity, items, new ImageLoader<IndexedName>() {
            @Override
            public void loadImage(ImageView imageView, IndexedName image) {
            }
        }).build());
        overlay.update(items.get(0));
        TextView name = overlay.findViewById(R.id.poster_overlay_description_text);
        assertEquals("a.jpg", name.getText().toString());

        overlay.findViewById(R.id.poster_overlay_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.exists());
        assertEquals(1, items.size());
        assertEquals("b.jpg", name.getText().toString());
        assertEquals(a.getPath(), deleted.get(0).getName());

        // The last picture left is deleted too.
        overlay.findViewById(R.id.poster_overlay_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists());
        assertTrue(items.isEmpty());
        assertEquals(b.getPath(), deleted.get(1).getName());
        removals.unsubscribe();
    }

    @Test
    public void videoDetailsDialogShowsTheDetailsPageFirst() throws Exception {
        File video = new File(root, "v.mp4");
        FileUtils.saveFile(video.getPath(), "v");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        SingleTextFragment host = new SingleTextFragment();
        ScreenHost.host(host, new Bundle());
        MusicVideoDetailAndImageDialogFragment dialog = new MusicVideoDetailAndImageDialogFragment();
        dialog.setType(1);
        dialog.setPath(video.getPath());
        dialog.setContentFragment(host);
        dialog.show(host.getChildFragmentManager(), "detail");
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = dialog.getView().findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        SingleTextFragment details = (SingleTextFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        String text = ((TextView) details.getView().findViewById(R.id.tv_text)).getText().toString();
        assertTrue(text, text.contains("Resolution: 640x480"));
    }
}
