package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.JunkGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The clean screens, each started on its own in a plain activity, over files on the shared storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanFilesScreensTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    private File write(String path, int size, long modified) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    /** Lets the background work and the main looper run until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The video list once its search has found the two videos and shown their rows. */
    private FilteredFileFragment searchedVideoList() throws Exception {
        final FilteredFileFragment fragment = new FilteredFileFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("filtered_file_list_type_key", 1);
        ScreenHost.host(fragment, arguments);
        fragment.refreshAt(1);
        await(() -> fragment.asyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED
                && fragment.filteredFiles.size() == 2 && fragment.recyclerView.getChildCount() == 2);
        return fragment;
    }

    @Test
    public void videoListScansVideosAndSortsBySizeAsLabelled() throws Exception {
        write("Movies/a.mp4", 4 << 20, 1000000L);
        write("Movies/b.mp4", 3 << 20, 2000000L);
        write("Music/song.mp3", 3 << 20, 1000000L);
        FilteredFileFragment fragment = searchedVideoList();
        fragment.sortIndex = 2;
        fragment.finishSearch();
        assertEquals("b.mp4", fragment.filteredFiles.get(0).getPath());
        assertEquals("a.mp4", fragment.filteredFiles.get(1).getPath());

        // The delete confirmation's buttons confirm and cancel.
        fragment.filteredFiles.get(0).setChecked(true);
        fragment.showDeleteConfirm();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(fragment.getString(com.midelix.cleangod.R.string.cg_confirm),
                ((android.widget.TextView) dialog.findViewById(com.midelix.cleangod.R.id.tv_yes)).getText().toString());
        assertEquals(fragment.getString(com.midelix.cleangod.R.string.cg_cancel),
                ((android.widget.TextView) dialog.findViewById(com.midelix.cleangod.R.id.tv_no)).getText().toString());
    }

    @Test
    public void aFileTickedInItsRowIsTheOneDeleted() throws Exception {
        final File kept = write("Movies/a.mp4", 4 << 20, 1000000L);
        final File ticked = write("Movies/b.mp4", 3 << 20, 2000000L);
        FilteredFileFragment fragment = searchedVideoList();

        int row = "b.mp4".equals(fragment.filteredFiles.get(0).getPath()) ? 0 : 1;
        fragment.recyclerView.getChildAt(row).findViewById(com.midelix.cleangod.R.id.cb_select).performClick();
        fragment.btnDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.midelix.cleangod.R.id.ll_yes).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ticked.exists();
            }
        });
        assertTrue(kept.exists());
    }

    @Test
    public void filesByDateGroupByDayAndKeepTheChosenPeriod() throws Exception {
        long now = System.currentTimeMillis();
        SortByDateFileFragment fragment = showFile(new SortByDateFileFragment(), 0,
                write("a.jpg", 10, now), write("b.jpg", 10, now), write("c.jpg", 10, now - 40 * DAY));

        assertEquals(2, fragment.displayItems.size());
        assertEquals(2, ((JunkGroup) fragment.displayItems.get(0)).getChildren().size());

        // 4: the files of the last month, as its label says
        fragment.btnSort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Within one month", AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), 4));
        assertEquals(2, fragment.visibleFiles.size());
        assertEquals(1, fragment.displayItems.size());
    }

    @Test
    public void filesByDateKeepTheKeywordMatchesWhenAPeriodIsChosen() throws Exception {
        long now = System.currentTimeMillis();
        SortByDateFileFragment fragment = showFile(new SortByDateFileFragment(), 0,
                write("a.jpg", 10, now), write("b.jpg", 10, now));
        fragment.fbklSearch.getMetKeyword().setText("a.jpg");
        fragment.btnSort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All", AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), 0));
        assertEquals(1, fragment.visibleFiles.size());
    }

    @Test
    public void integratedCleanScansThreeGroupsAndDeletesTheTickedFiles() throws Exception {
        final File apk = write("Download/old.apk", 300, 1000L);
        final File residue = write("Android/data/com.gone.app/files/y.dat", 200, 1000L);
        final IntegratedCleanFragment fragment = new IntegratedCleanFragment();
        AppCompatActivity activity = ScreenHost.host(fragment, new Bundle());

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.summary != null;
            }
        });
        assertEquals(1, fragment.summary.getSecondGroup().getChildren().size());
        assertEquals(1, fragment.summary.getThirdGroup().getChildren().size());
        long sum = 0; // the header's total is the groups' sum once the scan is shown
        for (com.midelix.cleangod.model.CleanGroup group : new com.midelix.cleangod.model.CleanGroup[]{
                fragment.summary.getFirstGroup(), fragment.summary.getSecondGroup(), fragment.summary.getThirdGroup()}) {
            for (com.midelix.cleangod.model.CleanChild child : group.getChildren()) {
                sum += child.getSize();
            }
        }
        final String total = com.midelix.common.utils2.SizeFormatter.format(sum);
        await(() -> total.equals(fragment.tvTotalSize.getText().toString()));

        fragment.summary.getSecondGroup().getChildren().get(0).setChecked(false);
        fragment.btnClean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the confirm dialog's confirming button
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.midelix.cleangod.R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !apk.exists();
            }
        });
        assertTrue(residue.exists());
        assertFalse(apk.exists());
    }

    @Test
    public void integratedCleanMenuRunsWhatItsLabelsSay() throws Exception {
        final File folder = write("Android/data/com.gone.app/files/y.dat", 2048, 1000L).getParentFile().getParentFile();
        final IntegratedCleanFragment fragment = new IntegratedCleanFragment();
        ShadowActivity host = shadowOf(ScreenHost.host(fragment, new Bundle()));
        await(() -> fragment.summary != null);
        rows(fragment.recyclerView).getChildAt(1).performClick(); // opens the residue group, its folder below
        // what each entry did: the page started, the dialog shown (its title and text) or the folder's fate
        String[] did = {Intent.ACTION_VIEW, Intent.ACTION_SEND, "com.gone.app Path: " + folder.getPath() + "\nSize: 2.00 KB",
                "Please enter a new name", "deleted"};
        for (int i = 0; i < did.length; i++) {
            rows(fragment.recyclerView).getChildAt(2).performLongClick();
            MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("[Open, Share to, Details, Rename, Delete]", menu.getItems().toString());
            AppScreensTest.tapEntry(menu, i);
            Intent next = host.getNextStartedActivity();
            MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
            String got = next != null ? next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction()
                    : shown != menu ? shown.getTitleView().getText() + " " + shown.getContentView().getText()
                    : folder.exists() ? "kept" : "deleted";
            assertTrue(got, got.startsWith(did[i]) || got.endsWith(did[i]));
        }
    }

    @Test
    public void integratedCleanMenuDeletesAnInstallationPackage() throws Exception {
        final File apk = write("Download/old.apk", 300, 1000L);
        final IntegratedCleanFragment fragment = new IntegratedCleanFragment();
        ScreenHost.host(fragment, new Bundle());
        await(() -> fragment.summary != null);
        rows(fragment.recyclerView).getChildAt(2).performClick(); // opens the installation packages, the apk below
        rows(fragment.recyclerView).getChildAt(3).performLongClick();
        assertEquals("Delete", AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), 4));
        await(() -> !apk.exists());
    }

    @Test
    public void integratedCleanWithNothingTickedStaysOnItsScreen() throws Exception {
        write("Download/old.apk", 300, 1000L);
        final IntegratedCleanFragment fragment = new IntegratedCleanFragment();
        AppCompatActivity activity = ScreenHost.host(fragment, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.summary != null;
            }
        });

        fragment.summary.getThirdGroup().getChildren().get(0).setChecked(false);
        fragment.btnClean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void instantCleanCountsTilesListsFoldersAndOpensAFolder() throws Exception {
        write("DCIM/Camera/a.jpg", 10, 1000L);
        write("DCIM/Camera/b.jpg", 20, 1000L);
        write("Music/m.mp3", 30, 1000L);
        final FileTypeFragment tiles = new FileTypeFragment();
        ScreenHost.host(tiles, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles.items.get(0).getCount() == 2 && tiles.items.get(1).getCount() == 1;
            }
        });

        final FolderListFragment folders = new FolderListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("folder_type_key", 0);
        ScreenHost.host(folders, arguments);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folders.folders.size() == 1 && folders.adapter.getItemCount() == 1;
            }
        });
        assertEquals(2, folders.folders.get(0).getCount());

        com.midelix.cleangod.activity.CommonActivity.fileListType = 0;
        com.midelix.cleangod.activity.CommonActivity.bucketId = folders.folders.get(0).getPosition();
        final FileListFragment files = new FileListFragment();
        ScreenHost.host(files, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return files.items.size() == 2 && files.loadTask == null;
            }
        });
        assertEquals("a.jpg", files.items.get(0).getTitle());

        // A confirmed delete removes the picture and says so.
        final File picture = new File(files.items.get(0).getPath());
        files.items.get(0).setVisible(true);
        files.confirmDelete();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.midelix.cleangod.R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(files.getString(com.midelix.cleangod.R.string.delete_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !picture.exists();
            }
        });
    }

    /** The file list of the folder of the given type, as the folder list opens it. */
    private FileListFragment showFiles(int type, File file) throws Exception {
        com.midelix.cleangod.activity.CommonActivity.fileListType = type;
        // the folder's bucket id, as the folder list hands it on
        com.midelix.cleangod.activity.CommonActivity.bucketId = file.getParent().toLowerCase(java.util.Locale.ROOT).hashCode();
        final FileListFragment files = new FileListFragment();
        ScreenHost.host(files, new Bundle());
        await(() -> files.items.size() == 1 && files.loadTask == null);
        return files;
    }

    /** The list, measured and laid out so its rows can be tapped, without row animations. */
    private static RecyclerView rows(RecyclerView list) {
        list.setItemAnimator(null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Long-presses the last row (the file), taps the menu's entry at the position and returns the menu's labels. */
    private static String pick(RecyclerView list, int position) {
        rows(list).getChildAt(list.getChildCount() - 1).performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        AppScreensTest.tapEntry(menu, position);
        return menu.getItems().toString();
    }

    @Test
    public void fileMenusOfPicturesAndVideosRunWhatTheirLabelsSay() throws Exception {
        File picture = new File(root, "DCIM/Camera/a.jpg");
        picture.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        FileListFragment pictures = showFiles(0, picture);
        ShadowActivity host = shadowOf(pictures.getActivity());

        assertEquals("[Open, Details, Compress, Compress selected pictures]", pick(pictures.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, host.getNextStartedActivity().getAction());
        pick(pictures.recyclerView, 1);
        assertNull(host.getNextStartedActivity());
        assertEquals("a.jpg", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        pick(pictures.recyclerView, 2);
        // the list reloads after the compress
        await(() -> "Image compressed".equals(ShadowToast.getTextOfLatestToast()) && pictures.loadTask == null);
        pick(pictures.recyclerView, 3);
        assertEquals("Please select at least one file", ShadowToast.getTextOfLatestToast());

        FileListFragment videos = showFiles(2, write("Movies/v.mp4", 10, 1000L));
        assertEquals("[Open, Details]", pick(videos.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(videos.getActivity()).getNextStartedActivity().getAction());
        pick(videos.recyclerView, 1);
        Object details = videos.getChildFragmentManager().findFragmentByTag("chenxu");
        assertEquals(1, ((com.midelix.cleangod.dialog_fragment.MusicVideoDetailAndImageDialogFragment) details).getType());
    }

    /** The screen over the files of the type, as the lists hand their files on. */
    private <T extends BaseFragment> T showFile(T screen, int type, File... chosen) {
        ArrayList<FileBean> files = new ArrayList<>();
        for (File file : chosen) {
            files.add(AppHelper.createFileBean(file.getPath()));
        }
        Bundle arguments = new Bundle();
        arguments.putInt("filtered_file_list_type_key", type);
        arguments.putParcelableArrayList("filtered_file_list_key", files);
        ScreenHost.host(screen, arguments);
        return screen;
    }

    private static int detailType(BaseFragment screen, String tag) {
        return ((com.midelix.cleangod.dialog_fragment.MusicVideoDetailAndImageDialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag)).getType();
    }

    @Test
    public void filteredAndByDateFileMenusRunWhatTheirLabelsSay() throws Exception {
        final File picture = new File(root, "DCIM/a.jpg");
        picture.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        File video = write("Movies/v.mp4", 10, System.currentTimeMillis());
        String pictureMenu = "[Open, Details, Compress, Compress selected pictures]";

        SortByDateFileFragment byDate = showFile(new SortByDateFileFragment(), 0, picture);
        rows(byDate.recyclerView).getChildAt(0).performClick(); // opens the day's group
        assertEquals(pictureMenu, pick(byDate.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(byDate.getActivity()).getNextStartedActivity().getAction());
        pick(byDate.recyclerView, 1);
        assertEquals("a.jpg", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        pick(byDate.recyclerView, 3);
        assertEquals("No files selected", ShadowToast.getTextOfLatestToast());
        pick(byDate.recyclerView, 2);
        await(() -> ShadowDialog.getLatestDialog() instanceof com.midelix.cleangod.dialog.YesNoDialog); // names the compressed copy

        FilteredFileFragment filtered = showFile(new FilteredFileFragment(), 0, picture);
        assertEquals(pictureMenu, pick(filtered.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(filtered.getActivity()).getNextStartedActivity().getAction());
        pick(filtered.recyclerView, 1);
        assertEquals("a.jpg", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        pick(filtered.recyclerView, 3);
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
        pick(filtered.recyclerView, 2);
        await(() -> java.nio.file.Files.readAllBytes(picture.toPath())[0] == (byte) 0xFF); // now a JPEG

        byDate = showFile(new SortByDateFileFragment(), 1, video);
        rows(byDate.recyclerView).getChildAt(0).performClick();
        assertEquals("[Open, Details]", pick(byDate.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(byDate.getActivity()).getNextStartedActivity().getAction());
        pick(byDate.recyclerView, 1);
        assertEquals(1, detailType(byDate, "media_detail"));
        filtered = showFile(new FilteredFileFragment(), 1, video);
        assertEquals("[Open, Details]", pick(filtered.recyclerView, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(filtered.getActivity()).getNextStartedActivity().getAction());
        pick(filtered.recyclerView, 1);
        assertEquals(1, detailType(filtered, "detail_dialog"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void compressFromTheFileListPutsASmallerPictureInPlace() throws Exception {
        final File picture = new File(root, "DCIM/a.png");
        picture.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 120 * 120; i++) {
            bitmap.setPixel(i % 120, i / 120, random.nextInt() | 0xff000000);
        }
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final long before = picture.length();
        com.midelix.cleangod.activity.CommonActivity.fileListType = 0;
        com.midelix.cleangod.activity.CommonActivity.bucketId = picture.getParent().toLowerCase(java.util.Locale.ROOT).hashCode();
        final FileListFragment files = new FileListFragment();
        ScreenHost.host(files, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return files.items.size() == 1 && files.loadTask == null;
            }
        });

        files.recyclerView.getChildAt(0).performLongClick();
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 480, 800);
        dialog.getRecyclerView().getChildAt(2).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Image compressed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(picture.length() < before);

        // A file that isn't a picture is said not to compress.
        java.nio.file.Files.write(picture.toPath(), "text".getBytes());
        await(() -> files.loadTask == null && files.items.size() == 1);
        pick(files.recyclerView, 2);
        await(() -> "Image could not be compressed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deepCleanCardsTotalTheirFiles() throws Exception {
        write("DCIM/a.jpg", 200 * 1024, 1000L);
        write("DCIM/b.jpg", 300 * 1024, 1000L);
        final DeepCleanFragment fragment = new DeepCleanFragment();
        ScreenHost.host(fragment, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.pictureItem.isSelected();
            }
        });
        assertEquals(500L * 1024, fragment.pictureItem.getSize());
        assertEquals(2, fragment.pictureFiles.size());
    }

    @Test
    public void internalCacheListsAppsAndClearsTheTickedOnes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final File cached = new File(host.getCacheDir(), "c.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[64]);
        out.close();
        final InternalCacheFragment fragment = new InternalCacheFragment();
        ScreenHost.host(fragment, new Bundle());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.cacheItems.size() == 1;
            }
        });

        fragment.btnClean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.midelix.cleangod.R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(fragment.cacheItems.isEmpty());
    }

    @Test
    public void internalCacheSelectAllTappedBeforeTheFirstResultSelectsAll() throws Exception {
        final InternalCacheFragment fragment = new InternalCacheFragment();
        ScreenHost.host(fragment, new Bundle());
        await(() -> !fragment.srl.isRefreshing()); // the scan is shown, so nothing sets the icon meanwhile
        fragment.ivSelect.setTag(null); // the icon as it is before the first result
        fragment.ivSelect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.midelix.cleangod.R.mipmap.ic_checked, fragment.ivSelect.getTag());
    }

    @Test
    public void cleanResultCardsOpenTheOtherCleans() {
        com.midelix.cleangod.fragment.util.HintFragment fragment = new com.midelix.cleangod.fragment.util.HintFragment();
        Bundle arguments = new Bundle();
        arguments.putString("hint_text_key", "done");
        AppCompatActivity activity = ScreenHost.host(fragment, arguments);

        activity.findViewById(com.midelix.cleangod.R.id.cv_deep_clean).findViewById(com.midelix.cleangod.R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.midelix.cleangod.activity.CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(700, intent.getIntExtra("uitype_key", 0));
    }
}
