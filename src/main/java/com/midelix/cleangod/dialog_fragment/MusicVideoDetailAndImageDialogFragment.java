/*
 * Dialog with two tabs for a music or video file: a text page with media details and a page that
 * displays the file through ImageDisplayFragment. It also shows a native ad and two buttons that
 * both dismiss it. Callers set the type, the path and a content fragment before the dialog builds
 * its views, since initViews reads all three. The titles and fragments lists are filled in step
 * and read by the inner pager adapter, which TabLayout then uses for its tab labels.
 */
package com.midelix.cleangod.dialog_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.midelix.common.ui.dialog.BaseDialogFragment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicVideoDetailAndImageDialogFragment extends BaseDialogFragment {

    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R.id.tl_head)
    TabLayout tlHead;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.btn_cancel)
    AppCompatButton btnCancel;

    @BindView(R.id.btn_confirm)
    AppCompatButton btnConfirm;

    /**
     * 0 selects music details and image display type 1, and 1 selects video details and type 2;
     * any other value gives empty details and type 1.
     */
    int type = 0;
    /**
     * Passed to both the detail lookup and the image page; it stays empty unless setPath is called
     * before the views are built.
     */
    String path = "";
    /**
     * Used only to decide whether the ad loads and with which fragment; when it is null, no ad is
     * requested.
     */
    BaseFragment contentFragment;

    List<String> titles = new ArrayList<>();
    List<BaseFragment> fragments = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public float getHeightRatio() {
        // Keeps the base class's height ratio unchanged.
        return super.getHeightRatio();
    }

    /**
     * 获取图片显示方案值
     */
    private int getImageDisplayType() {
        // For example, type 1 maps to 2, while type 7 falls to the default and maps to 1, the same
        // as type 0.
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * 根据类型，获取对应的详情
     */
    private String getDetailText() {
        Context context = getContext();
        switch (type) {
            case 0:
                return AppHelper.formatMediaInfo(context, AppHelper.getMusicInfo(context, path));
            case 1:
                return AppHelper.formatMediaInfo(context, AppHelper.getVideoInfo(context, path));
            default:
                return "";
        }
    }

    @Override
    public void initViews() {
        bindButtons();
        setupPages();
        loadNativeAd();
    }

    private void bindButtons() {
        // Both buttons only dismiss; each action is wrapped by the throttled listener from
        // AppUtils.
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

    private void loadNativeAd() {
        FragmentActivity activity = getActivity();
        BaseFragment baseFragment = getContentFragment();
        // instanceof is false for null, so without a content fragment this method does nothing.
        if (baseFragment instanceof BaseFragment) {
            BaseFragment fragment = baseFragment;
            // 加载广告
            AppHelper.loadNativeAd(activity, fragment, myAdmobNativeAdTemplate);
        }
    }

    /**
     * 设置分页
     */
    private void setupPages() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AbstractActivity) {
            AbstractActivity abstractActivity = (AbstractActivity) activity;
        }
        // Both lists are cleared first so that building the pages again does not add duplicates.
        // They must stay the same length because the pager adapter indexes both with one position.
        titles.clear();
        String string1 = ResourceUtils.getString2(activity, R.string.common_detail);
        titles.add(string1);
        String string2 = ResourceUtils.getString2(activity, R.string.common_icon);
        titles.add(string2);

        fragments.clear();
        String detailText = getDetailText();

        // 详情文本
        SingleTextFragment fragment1 = new SingleTextFragment();
        Bundle arguments1 = new Bundle();
        // The bundle keys are plain strings, so any change here must be matched where the page
        // fragments read them.
        arguments1.putString("single_text_key", detailText);
        arguments1.putBoolean("single_text_show_html_key", false);
        fragment1.setArguments(arguments1);
        fragments.add(fragment1);

        int displayType = getImageDisplayType();
        // 显示图片
        ImageDisplayFragment fragment2 = new ImageDisplayFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putInt("image_display_type_key", displayType);
        arguments2.putString("image_display_full_path_key", path);
        fragment2.setArguments(arguments2);
        fragments.add(fragment2);

        // The child fragment manager is used because the pages live inside this dialog fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        MusicVideoPagerAdapter adapter = new MusicVideoPagerAdapter(fragmentManager);
        vpContent.setAdapter(adapter);
        // setupWithViewPager builds one tab per page and labels it from getPageTitle.
        tlHead.setupWithViewPager(vpContent);
    }

    @Override
    public float getDimAmount() {
        // Dims the content behind the dialog to 0.8 of full dim.
        return 0.8f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_music_video_detail_and_image;
    }

    @Override
    public void onDismissed() {

    }

    /**
     * Reads the outer titles and fragments lists on each call, so it reflects their current
     * contents rather than a copy.
     */
    public class MusicVideoPagerAdapter extends FragmentPagerAdapter {

        public MusicVideoPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return titles.get(position);
        }
    }

    /**
     * The lifecycle overrides from here on only call the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setContentFragment(BaseFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public BaseFragment getContentFragment() {
        return contentFragment;
    }

}
