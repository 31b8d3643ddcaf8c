/*
 * Shows a titled vertical list of shortcut entries from ItemCatalog and turns a tap on an entry
 * into navigation. When AppHelper reports ads enabled, FirstListAdInserter is run over the list
 * first. initViews fills the items field, runs insertAds, and only then builds AdCardAdapter over
 * that same list, so the adapter rows and the click lookups use one list. A tap on a ChildItem
 * passes its getCount() value to openAction. openAction either opens a dedicated page through
 * AppHelper and returns, or starts CommonActivity with a Bundle whose "uitype_key" is picked from
 * the id.
 */
package com.midelix.cleangod.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.adapter.AdCardAdapter;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.ads.FirstListAdInserter;
import com.midelix.cleangod.bean.cleaner.ChildItem;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.ThrottledClickListener;
import com.midelix.cleangod.util.AppUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class StatusFragment extends BaseFragment {

    /**
     * Assigned by StatusFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind, so it is usable only between those two points.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews and null before that runs.
     */
    AdCardAdapter adapter;
    /**
     * The click listener indexes this list by adapter position, so it must hold the same rows, in
     * the same order, that the adapter shows.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Hands the live items list to FirstListAdInserter only when AppHelper.isAdEnabled() is true.
     * initViews calls it after the shortcut items are added and before the adapter is built over
     * the list.
     */
    private void insertAds() {
        if (AppHelper.isAdEnabled()) {
            FirstListAdInserter inserter = new FirstListAdInserter(items);
            inserter.onInsert();
        }
    }

    private void ensureActivity() {
        FragmentActivity activity = getActivity();
    }

    /**
     * Ids 2700, 2800, 2810 and 3050 open their own page through AppHelper and return. Ids 2750,
     * 3100 and 3000 to 3014 store a per-id int under "uitype_key" and break out of the switch. For
     * example, id 3003 stores 13 and then starts CommonActivity with that Bundle.
     */
    public void openAction(int id) {
        FragmentActivity activity = getActivity();
        // Filled only by cases that break rather than return, then passed to CommonActivity after
        // the switch.
        Bundle args = new Bundle();
        switch (id) {
            // Returns so that the CommonActivity launch after the switch is skipped.
            case 2700:
                AppHelper.onFeatureSelected();
                AppHelper.openNetworkPage(activity);
                return;
            case 2750:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 50);
                break;
            case 2800:
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3820(activity);
                return;
            case 2810:
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3830(activity);
                return;
            case 3050:
                // The only listed case that does not call AppHelper.onFeatureSelected() first.
                AppHelper.openFeaturePage(getActivity());
                return;
            case 3100:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 60);
                break;
            case 3000:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 0);
                break;
            case 3001:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 3);
                break;
            case 3002:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 12);
                break;
            case 3003:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 13);
                break;
            case 3004:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 14);
                break;
            case 3005:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 15);
                break;
            case 3006:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 17);
                break;
            case 3007:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 18);
                break;
            case 3008:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 5);
                break;
            case 3009:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 19);
                break;
            case 3010:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 20);
                break;
            case 3011:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 29);
                break;
            case 3012:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 30);
                break;
            case 3013:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 31);
                break;
            case 3014:
                AppHelper.onFeatureSelected();
                args.putInt("uitype_key", 35);
                break;
            default:
                break;
        }
        // Every id not handled above opens the common screen, possibly without a ui type
        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, args);
    }

    @Override
    protected void initData() {
        ensureActivity();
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
    }

    /**
     * Runs in a fixed order: header and title setup, shortcut items, optional ads, then adapter
     * and layout manager, so the adapter is built over the final list.
     */
    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(false);
        tvTitle.setText(ResourceUtils.getString(getActivity(), 2131821372));

        // This local shadows the items field, which is why the next line writes this.items.
        List<ChildItem> items = ItemCatalog.buildShortcutItems(getActivity());
        // Appends without clearing, so if initViews ran twice on one instance each shortcut would
        // appear twice.
        this.items.addAll(items);

        insertAds();
        adapter = new AdCardAdapter(activity, this, this.items);
        AppHelper.setupAdapter(adapter);
        adapter.setOnItemClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                super.onThrottledClick(adapter, view, position);

                // Reads the fragment's list rather than the adapter parameter, which shadows the
                // adapter field inside this method.
                MultiItemEntity item = StatusFragment.this.items.get(position);
                // Any entry that is not a ChildItem does nothing on tap.
                if (item instanceof ChildItem) {
                    ChildItem childItem = (ChildItem) item;
                    // The item's getCount() value serves as the action id.
                    openAction(childItem.getCount());
                }

            }
        });
        // Vertical and not reversed, so row order follows the items list from the top.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutResId() {
        return 2131493000;
    }

    @Override
    protected void postInit() {

    }


}
