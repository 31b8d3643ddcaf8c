/*
 * Home screen. It shows storage and RAM usage on two donut gauges and lists feature entries from
 * ItemCatalog, with ad rows when ads are enabled. initViews fills items, inserts ads and builds
 * the adapter once. onResume refreshes both gauges each time. A tap on a GroupItem passes its
 * count to openPage, which maps it to a screen type and starts CommonActivity.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.adapter.SuggestionAdapter;
import com.midelix.cleangod.bean.cleaner.GroupItem;
import com.midelix.cleangod.ads.FirstListAdInserter;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.ThrottledClickListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.DonutProgressView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment
{
    /**
     * Catalog entries followed by any inserted ad rows; click positions index this list.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    @BindView(R.id.dpv_storage)
    DonutProgressView dpvStorage;
    @BindView(R.id.dpv_ram)
    DonutProgressView dpvRam;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SuggestionAdapter adapter;

    @Override
    protected void postInit() {
    }

    @Override
    protected void initData() {
    }


    /**
     * Called after the catalog entries are added and before the adapter is built, so ad rows
     * become part of items and shift the positions the click handler sees.
     */
    private void insertAds()
    {
        boolean valid = AppHelper.isAdEnabled();
        if (valid)
        {
            new FirstListAdInserter(this.items).onInsert();
        }
    }

    /**
     * Posts the storage screen onto the main thread with the host activity captured now.
     */
    private void openStorageSettings()
    {
        final Activity host = getActivity();
        AppHelper.runOnMainThread(host, new Runnable() {
            public void run()
            {
                AppHelper.showStorageInfo(host);
            }
        });
    }

    private void ensureActivity()
    {
        FragmentActivity host = this.getActivity();

    }

    /**
     * Runs on each resume, so both gauges show current figures.
     */
    private void updateDonuts()
    {
        this.updateStorageView();
        this.updateRamView();

    }

    private void updateRamView()
    {
        FragmentActivity host = this.getActivity();
        long availableRam = AppHelper.getAvailableRam(host);
        long totalRam = AppHelper.getTotalRam(host);
        String availableRamStr = AppHelper.getAvailableRamText(host);
        String totalRamStr = AppHelper.getTotalRamText(host);
        String sizeStr = availableRamStr + "/" + totalRamStr;
        this.dpvRam.setValue(sizeStr);
        // The fraction of RAM in use. For example, total 4 GB and available 1 GB gives 3/4 = 0.75;
        // the float cast avoids integer division.
        this.dpvRam.setPercentageValue((float)(totalRam-availableRam) / totalRam);
        // The RAM gauge gets a throttled listener whose action does nothing.
        AppUtils.setThrottledClickListener(this.dpvRam, new Runnable()
        {
            public void run()
            {
            }
        });
    }



    private void disableNestedScrolling() {
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    private void updateStorageView()
    {
        FragmentActivity host = this.getActivity();
        long totalStorage = 0;
        long usedStorage = 0;
        float div = 0;
        // Element 0 is the total and element 1 the free amount, so used = total - free; total 64
        // GB and free 16 GB gives 48 GB used and a fraction of 0.75. If the array is null or not
        // of length 2, both sizes stay 0 and the fraction is 0.
        long[] storageInfo = AppHelper.getStorageSizes(host);
        if (storageInfo != null && storageInfo.length == 2)
        {
            totalStorage = storageInfo[0];
            usedStorage = totalStorage - storageInfo[1];
            div = (float) usedStorage / (float) totalStorage;
        }
        String totalStorageStr = AppHelper.formatSize(host, totalStorage);
        String usedStorageStr = AppHelper.formatSize(host, usedStorage);
        String sizeStr = usedStorageStr + "/" + totalStorageStr;
        this.dpvStorage.setValue(sizeStr);
        this.dpvStorage.setPercentageValue(div);
        AppUtils.setThrottledClickListener(this.dpvStorage, new Runnable()
        {
            public void run()
            {
                 IndexFragment.this.openStorageSettings();
            }
        });
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    this.updateDonuts();
    }

    @Override
    protected int getLayoutResId() {
        return 2131492977;
    }

    @Override
    protected void onPauseHook() {
    }

    @Override
    protected void initViews() {
        FragmentActivity activity = this.getActivity();

        this.setupAdLayout();

        this.setRightVisible(false);
        this.setHeaderVisible(false);
        this.tvTitle.setText(ResourceUtils.getString2(getActivity(), 2131820975));

        List<GroupItem> allItems =  ItemCatalog.buildSettingItems(this.getActivity());

        items.addAll(allItems);

        this.insertAds();


        this.adapter = new SuggestionAdapter(activity, this, items);
        AppHelper.setupAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new ThrottledClickListener()
        {
            public void onThrottledClick(BaseQuickAdapter adapter, View view, int position)
            {
                super.onThrottledClick(adapter, view, position);
                // Only GroupItem entries open a page; any other row type, such as an inserted ad,
                // is ignored.
                MultiItemEntity ss = items.get(position);
                if (ss instanceof GroupItem)
                {
                    GroupItem item =  (GroupItem)items.get(position);
                    // The item's count is the page code that openPage switches on.
                    openPage(item.getCount());
                }
            }
        });
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(this.getActivity(), 1, false);
        this.recyclerView.setLayoutManager(lm);
        this.recyclerView.setAdapter(this.adapter);


          disableNestedScrolling();
          ensureActivity();

    }

    /**
     * Maps codes 1000 to 1010 to a screen type in the bundle; for example 1006 gives type 15. Code
     * 1009 opens its page directly and returns without starting CommonActivity. An unmatched code
     * still starts CommonActivity, with an empty bundle.
     */
    public void openPage(int position)
    {
        Bundle bundle = new Bundle();
        switch (position)
        {
            case 1000: {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 0);
            }
            break;

            case 1001: {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 1);
            }
            break;

            case 1002: {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 2);
            }
            break;

            case 1003:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 3);
                break;
            }

            case 1004:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 4);
                break;
            }

            case 1005:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 5);
                break;
            }

            case 1006:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 15);
                break;
            }

            case 1007:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 17);
                break;
            }

            case 1008:
            {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 18);
                break;
            }
            case 1009: {
                AppHelper.openFeaturePage(this.getActivity());
                return;
            }
            case 1010: {
                AppHelper.onFeatureSelected();
                bundle.putInt("uitype_key", 60);
            }
            break;
            default:
                break;
        }

        // Reached for every code except 1009.
        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
    }
}
