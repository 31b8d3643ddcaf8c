/*
 * Shows a pull-to-refresh list of the latest news and opens a tapped item's URL in
 * NewWebViewActivity. initViews calls setupAndFetch, which stores the activity as context,
 * configures the swipe layout, layout manager and adapter around the shared newsList, and then
 * starts the first fetch. Every fetch, whether first, from a swipe or from onRefresh, shows the
 * spinner and requests the news on a new thread. The result is handled on the main thread, where
 * it replaces the list contents, may insert ads and notifies the adapter. Error and completion
 * both hide the spinner, and onDestroy clears the held subscriptions.
 */
package com.midelix.cleangod.lib.news.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.cleangod.ads.FirstListAdInserter;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.lib.news.bean.NewsBean;
import com.midelix.cleangod.news.adapter.NewsListAdapter;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TabNewsFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(2131297269)
    public SwipeRefreshLayout srl;

    @BindView(2131297175)
    public RecyclerView recyclerView;

    private Context context;
    private NewsListAdapter adapter;
    /**
     * One list instance for the fragment's life: fetch results are written into it in place, the
     * adapter is built with it, and item clicks index into it by position, so it must not be
     * reassigned.
     */
    private List<MultiItemEntity> newsList = new ArrayList<>();
    /**
     * Collects each fetch subscription; clear in onDestroy disposes them all but leaves the
     * container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private void insertAds() {
        // The inserter is only created, and given newsList, when ads are enabled; it runs after
        // the new entries are in and before the adapter is notified.
        boolean isMustAd = AppHelper.isAdEnabled();
        if (isMustAd) {
            FirstListAdInserter adInserter = new FirstListAdInserter(newsList);
            adInserter.onInsert();
        }
    }

    public static Fragment newInstance() {
        return new TabNewsFragment();
    }

    private void showRefresh() {
        // Any exception from posting the spinner change is printed and swallowed, so it never
        // stops the fetch that follows.
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    setRefreshing(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void fetchNews() {
        Logger.log("TabNewsFragment refresh");
        showRefresh();
        // Each call starts a new request on its own new thread without cancelling earlier ones.
        // Results are observed on the main thread because the callbacks touch newsList, the
        // adapter and toasts.
        disposables.add(DaggerApplication.getApiService().getLatestNews("YOUR_API_KEY", "en")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean bean) throws Exception {
                        if (bean != null) {
                            List<NewsBean.NewsEntity> entities = bean.getNews();
                            String status = bean.getStatus();
                            Logger.log("entities size:" + CollectionUtils.size(entities) + " " + status);
                            // Only a non-empty result replaces the list; an empty one leaves the
                            // current items on screen and shows a message chosen by status: "ok"
                            // picks 2131821271, and any other value, including null, picks
                            // 2131821035.
                            if (!CollectionUtils.isEmpty(entities)) {
                                newsList.clear();
                                newsList.addAll(entities);
                                insertAds();
                                adapter.notifyDataSetChanged();
                            } else {
                                if (!TextUtils.equals("ok", status)) {
                                    AppUtils.showToastById(context, 2131821035);
                                } else {
                                    AppUtils.showToastById(context, 2131821271);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path must hide the spinner itself because completion does not
                        // follow an error; it shows the same message as a non-ok status.
                        hideRefresh();
                        AppUtils.showToastById(context, 2131821035);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideRefresh();
                    }
                }));
    }


    /**
     * Order matters: context must be set before setupList builds the adapter with it, and the
     * adapter must exist before fetchNews delivers results.
     */
    protected void setupAndFetch() {
        context = getActivity();
        initEmpty();
        setupList();
        fetchNews();
    }

    private void initEmpty() {

    }


    /**
     * Public counterpart of showRefresh, with the same main-thread posting and swallowing of
     * failures.
     */
    public void hideRefresh() {
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    setRefreshing(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XRecyclerView loading callback; refetches the same way as a swipe.
     */
    @Override
    public void onRefresh() {
        fetchNews();
    }

    @Override
    public void onLoadMore() {

    }

    private void setRefreshing(boolean isRefresh) {
        try {
            // srl is null once the view binding has been unbound, so a late spinner update after
            // the view is gone is skipped.
            if (srl != null) {
                srl.setRefreshing(isRefresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupList() {
        Activity activity = getActivity();
        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchNews();
            }
        });
        FullyLinearLayoutManager llm = new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        AppUtils.setupDivider(activity, false, recyclerView, true);
        adapter = new NewsListAdapter(context, this, newsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against stale positions: with five items, position 5 is ignored. Entries
                // that are not NewsBean.NewsEntity are ignored too, since only those carry a URL
                // here.
                if (position >= 0 && position < CollectionUtils.size(newsList)) {
                    MultiItemEntity entity = newsList.get(position);
                    if (entity instanceof NewsBean.NewsEntity) {
                        String url = ((NewsBean.NewsEntity) entity).getUrl();
                        NewWebViewActivity.start(context, url);
                    }
                }
            }
        });
        // Load-more is off, which matches the empty onLoadMore.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests before teardown keeps their callbacks from touching the list
        // or views after the fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return 2131493001;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setupAndFetch();
    }

    @Override
    protected void postInit() {

    }
}
