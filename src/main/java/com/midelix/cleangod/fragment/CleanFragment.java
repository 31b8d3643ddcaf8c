package com.midelix.cleangod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.activity.WorkbenchActivity;
import com.midelix.cleangod.adapter.AdMultiItemAdapter;
import com.midelix.cleangod.ads.FirstListAdInserter;
import com.midelix.cleangod.bean.cleaner.ListItem;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.lifecycle.Initializer;
import com.midelix.cleangod.listener.ThrottledClickListener;
import com.midelix.cleangod.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Clean tab of the main screen: the cleaning tools of ItemCatalog.buildActionItems. A tap passes
 * the entry's count to openAction, which opens the screen of that code.
 */
public class CleanFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AdMultiItemAdapter adapter;
    /**
     * Shared by the adapter and the click handler; it may hold an inserted list ad.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Maps an entry code to its CommonActivity screen. The CPU cooler stops running processes
     * (11); clean notifications goes the way of the drawer's cancel-notification item.
     */
    public void openAction(int code) {
        final FragmentActivity activity = getActivity();
        Bundle args = new Bundle();
        switch (code) {
            case 1906:
                args.putInt("uitype_key", 11);
                break;
            case 2002:
                args.putInt("uitype_key", 1);
                break;
            case 2003:
                args.putInt("uitype_key", 4);
                break;
            case 2006:
                args.putInt("uitype_key", 36);
                break;
            case 2007:
                args.putInt("uitype_key", 37);
                break;
            case 2008:
                args.putInt("uitype_key", 38);
                break;
            case 2009:
                args.putInt("uitype_key", 39);
                break;
            case 2004:
                args.putInt("uitype_key", 21);
                break;
            case 2005:
                args.putInt("uitype_key", 32);
                break;
            case 1980:
                args.putInt("uitype_key", 700);
                break;
            case 1989:
                args.putInt("uitype_key", 10);
                break;
            case 1901:
                args.putInt("uitype_key", 6);
                break;
            case 1900:
                args.putInt("uitype_key", 7);
                break;
            case 1902:
                args.putInt("uitype_key", 8);
                break;
            case 1903:
                args.putInt("uitype_key", 9);
                break;
            case 1904:
                AppHelper.onFeatureSelected();
                AppHelper.prepareCancelNotification();
                AppHelper.requestNotificationAccess(activity, new Initializer() {
                    @Override
                    public void init(Context context) {
                        if (activity instanceof WorkbenchActivity) {
                            ((WorkbenchActivity) activity).bindNotificationService(context);
                        }
                    }
                });
                return;
            default:
                return;
        }
        AppHelper.onFeatureSelected();
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, args);
    }

    @Override
    protected void initViews() {
        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(false);
        tvTitle.setText(ResourceUtils.getString2(getActivity(), R.string.cg_clean));

        List<ListItem> actionItems = ItemCatalog.buildActionItems(getActivity());
        items.addAll(actionItems);
        if (AppHelper.isAdEnabled()) {
            new FirstListAdInserter(items).onInsert();
        }

        adapter = new AdMultiItemAdapter(getActivity(), this, items);
        AppHelper.setupAdapter(adapter);
        adapter.setOnItemClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(BaseQuickAdapter adapter, View view, int position) {
                super.onThrottledClick(adapter, view, position);
                MultiItemEntity item = items.get(position);
                // An inserted ad row is not a ListItem and ignores clicks.
                if (item instanceof ListItem) {
                    openAction(((ListItem) item).getCount());
                }
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clean;
    }

    @Override
    protected void postInit() {
    }
}
