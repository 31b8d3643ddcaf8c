/*
 * Builds a two-page pager for one media file. initContent sizes the dialog, makes both buttons
 * dismiss it, then calls setupPages. setupPages fills the shared tabTitles and fragments lists,
 * which ContentPagerAdapter reads by index. The text page gets media details read from imagePath
 * and chosen by type, and the image page gets imagePath plus a display mode from getDisplayType.
 * The pages are hosted by parentFragment's child fragment manager, so that fragment must be
 * attached when the dialog builds its content.
 */
package com.midelix.cleangod.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.fragment.util.ImageDisplayFragment;
import com.midelix.cleangod.fragment.util.SingleTextFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.dialog.BaseDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Dialog with two tabs for one file: a text page with the file's media details, and an image
 * page. tabTitles, fragments and parentFragment must be set before the dialog is shown, since
 * setupPages uses all three.
 */
public class MusicVideoDetailAndImageDialog extends BaseDialog {
    /**
     * File path used both to read the media details and as the image page's full path.
     */
    String imagePath;
    /**
     * Tab titles in page order; entry i must match fragments entry i, because the adapter reads
     * both lists with the same position.
     */
    List<String> tabTitles;
    List<BaseFragment> fragments;
    Fragment parentFragment;
    /**
     * 0 selects music info, 1 selects video info. Any other value leaves the text page
     * empty.
     */
    int type;

    @BindView(R.id.tl_head)
    TabLayout tlHead;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_cancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btn_confirm)
    AppCompatButton btnConfirm;

    protected MusicVideoDetailAndImageDialog() {
        super(null);
    }

    // Display mode handed to ImageDisplayFragment: 2 for type 1, otherwise 1
    private int getDisplayType() {
        int displayType = 1;

        switch (type) {
            case 0:
                break;
            case 1:
                displayType = 2;
                break;
        }

        return displayType;
    }

    /**
     * Type 0 reads music info and type 1 reads video info for imagePath, both formatted by
     * AppHelper.formatMediaInfo; any other type returns the empty string, so the text page shows
     * nothing.
     */
    private String getContentText() {
        Context context = getContext();
        String content = "";

        switch (type) {
            case 0:
                content = AppHelper.formatMediaInfo(context, AppHelper.getMusicInfo(context, imagePath));
                break;
            case 1:
                content = AppHelper.formatMediaInfo(context, AppHelper.getVideoInfo(context, imagePath));
                break;
        }

        return content;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void initContent() {
        AndroidUtils.setDialogSize(getActivity(), this, 1.0f, 0.7f);

        // Buttons are wired before the pages are built; both steps use only views already bound in
        // onCreate.
        setupButtons();
        setupPages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindAndInit, since the bindings look their views up inside
        // it.
        setContentView(R.layout.dialog_music_video_detail_and_image);

        bindAndInit();
    }

    private void setupButtons() {
        AppUtils.setThrottledClickListener(btnCancel, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

        AppUtils.setThrottledClickListener(btnConfirm, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void setupPages() {
        Activity activity = getActivity();
        AbstractActivity abstractActivity = null;

        if (activity instanceof AbstractActivity) {
            abstractActivity = (AbstractActivity) activity;
        }

        // Both lists are cleared before refilling, so a repeated call still leaves exactly two
        // titles and two fragments.
        tabTitles.clear();

        String detail = ResourceUtils.getString(activity, R.string.detail);
        tabTitles.add(detail);

        String image = ResourceUtils.getString(activity, R.string.picture);
        tabTitles.add(image);

        fragments.clear();

        String content = getContentText();
        SingleTextFragment singleTextFragment = new SingleTextFragment();
        Bundle arguments = new Bundle();
        arguments.putString("single_text_key", content);
        // The details go to the text page as plain text, with the HTML flag off.
        arguments.putBoolean("single_text_show_html_key", false);
        singleTextFragment.setArguments(arguments);
        fragments.add(singleTextFragment);

        // Example: type 1 gives display mode 2 with getVideoInfo details; type 0 gives mode 1 with
        // getMusicInfo details.
        int displayType = getDisplayType();
        ImageDisplayFragment fullImageFragment = new ImageDisplayFragment();
        arguments = new Bundle();
        arguments.putInt("image_display_type_key", displayType);
        arguments.putString("image_display_full_path_key", imagePath);
        fullImageFragment.setArguments(arguments);
        fragments.add(fullImageFragment);

        // The child fragment manager of parentFragment owns the pages, so parentFragment must be
        // non-null and attached here.
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(parentFragment.getChildFragmentManager());

        vpContent = findViewById(R.id.vp_content);
        vpContent.setId(R.id.vp_content);
        vpContent.setAdapter(contentPagerAdapter);
        // The adapter is set first so setupWithViewPager can make one tab per page, titled through
        // getPageTitle.
        tlHead.setupWithViewPager(vpContent);
    }

    /**
     * Has no state of its own: it reads the dialog's lists on every call, so they must not change
     * size while the pager is showing. getItem hands back the prebuilt instances rather than
     * creating new ones.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
