/*
 * Lists Wi-Fi entries in a swipe-to-refresh RecyclerView and copies an entry's name or value to
 * the clipboard on long press. BaseFragment's lazy init calls initViews, which builds the adapter
 * over the shared items list and starts the first load. startLoadTask cancels any running task,
 * clears the list and starts the spinner in the start callback, then fetches the list in the
 * worker. The worker hands the list update and the spinner stop to the main thread. items is read
 * and changed only inside main-thread posts or UI callbacks, so the adapter always sees it from
 * the UI thread.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.adapter2.CategoryAdapter;
import com.midelix.cleangod.model.CategoryInfo;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.util.helper.CollectionUtils;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by WifiNamePasswordFragment_ViewBinding through ButterKnife.bind in
 * BaseFragment.onCreateView.
 */
public class WifiNamePasswordFragment extends BaseFragment {

	@BindView(R.id.srl)
	public SwipeRefreshLayout srl;

	@BindView(R.id.recycler_view)
	public RecyclerView recyclerView;

	@BindView(R.id.my_admob_native_ad_template)
	TemplateView myAdmobNativeAdTemplate;


	CategoryAdapter adapter;


	/**
	 * Backing list owned by adapter; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps its reference.
	 */
	List<CategoryInfo> items = new ArrayList<>();
	public AsyncTask<Void, Void, Void> loadTask;

	@Override
	protected void preInit() {

		super.preInit();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = super.onCreateView(inflater, container, savedInstanceState);

		return contentView;
	}

	/**
	 * Cancels a running load and resets the spinner before the base class destroys its native ad
	 * objects.
	 */
	@Override
	public void onDestroy() {
		stopRefreshing();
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

	@Override
	public void onStart() {

		super.onStart();
	}

	/**
	 * Start callback of the load task. stopRefreshing is called before the clear and spinner start
	 * are handed to the main thread, so the spinner-on step comes after its reset. Clearing first
	 * makes the old rows disappear while the new list loads.
	 */
	private void refreshList() {
		try {
			FragmentActivity activity = getActivity();
			stopRefreshing();
			AppHelper.runOnMainThread(activity, () -> {
				items.clear();
				adapter.notifyDataSetChanged();
				if (srl != null) {
					srl.setRefreshing(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Worker body of the load task. A null or empty result leaves the list empty; the list update
	 * and the adapter notification are posted to the UI thread.
	 */
	private void loadWifiList() {

		// Runs on the task's worker thread, so only AppHelper.getWifiList runs here and every view
		// change is posted.
		FragmentActivity activity = getActivity();

		List<CategoryInfo> wifiList = AppHelper.getWifiList();

		AppHelper.runOnMainThread(activity, () -> {
			items.clear();
			if (!CollectionUtils.isEmpty(wifiList)) {
				items.addAll(wifiList);
			}
			adapter.notifyDataSetChanged();
		});

		// Called after the list update is posted; it cancels loadTask if still RUNNING and posts
		// the spinner stop.
		finishLoading();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_reaction_learn2;
	}

	/**
	 * Runs from BaseFragment.performLazyInit after initData, once per created view, when the
	 * fragment is both visible and resumed.
	 */
	@Override
	protected void initViews() {

		final Activity activity = getActivity();

		AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.native_admob_exit_app);

		setupAdLayout();
		//HEADER
		setRightVisible(false);

		//CONTENT
		srl.setColorSchemeColors(activity.getResources().getColor(R.color.colorPrimary));
		// A pull gesture restarts the whole load from the start callback onward.
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				startLoadTask();
			}
		});

		recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		AppUtils.setupDivider(activity, false, recyclerView, true);
		adapter = new CategoryAdapter(items);
		adapter.setEnableLoadMore(false);
		AppHelper.setupAdapter(adapter);
		adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

			}
		});
		adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
				// position comes from the adapter, which is built over items, so it indexes the
				// same list.
				final CategoryInfo item = items.get(position);
				List<String> list = ItemCatalog.getSensorLabels(getActivity());
				// The list passed in has no preselected row (-1), and which is the chosen row's
				// index.
				AppUtils.showListDialog(getActivity(), null, null, list, -1, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// item is the long-pressed row, captured when the dialog was opened.
						performWifiAction(item, which);
						// Returning false from onSelection, and false from the long-click handler
						// below, leaves further handling to the dialog and adapter defaults.
						return false;
					}
				});
				return false;
			}
		});
		recyclerView.setAdapter(adapter);

		startLoadTask();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void postInit() {

	}


	/**
	 * Order: cancel any running task, then start callback (clear and spinner), then worker (fetch
	 * and post), then finish. A failure while building or starting shows the loading_failed toast
	 * and leaves loadTask as it was.
	 */
	private void startLoadTask() {
		Activity activity = getActivity();
		try {
			cancelLoadTask();

			BackgroundTask.Builder taskBuilder = BackgroundTask.builder();

			taskBuilder.setStartCallback(new StartCallback() {
				@Override
				public void onStart() {
					refreshList();
				}
			});

			taskBuilder.setWorker(new Worker<Void, Void, Void>() {
				@Override
				public Void work(ProgressSink<Void> sink, Void... params) {

					loadWifiList();

					return null;
				}
			});

			taskBuilder.setSuccessCallback(new SuccessCallback<Void>() {
				@Override
				public void onSuccess(Void result) {

				}
			});
			taskBuilder.setCancelCallback(new CancelCallback<Void>() {
				@Override
				public void onCancelled(Void result) {

				}
			});
			// The gate checks the activity captured when the task was built, not the current
			// getActivity result.
			taskBuilder.setGate(new Gate() {
				@Override
				public boolean isActive() {
					return AppHelper.isActivityAlive(activity);
				}
			});

			loadTask = taskBuilder.start(new Void[0]);

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToastById(activity, R.string.loading_failed);
		}
	}

	/**
	 * Only a RUNNING task is cancelled and cleared; a PENDING or FINISHED task is left in place
	 * and loadTask keeps pointing to it.
	 */
	private void cancelLoadTask() {
		try {
			if (loadTask != null) {
				if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
					loadTask.cancel(true);
					loadTask = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-enables the swipe layout and stops the spinner on the main thread; srl is null-checked
	 * because unbind may have cleared it.
	 */
	public void stopRefreshing() {

		try {
			FragmentActivity activity = getActivity();

			cancelLoadTask();

			AppHelper.runOnMainThread(activity, () -> {
				if (srl != null) {
					srl.setEnabled(true);
					srl.setRefreshing(false);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void finishLoading() {

		try {
			stopRefreshing();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * which 0 copies the name and 1 copies the value; any other index copies nothing and reports
	 * result false with nameResId 0.
	 */
	private void performWifiAction(CategoryInfo item, int which) {
		FragmentActivity activity = getActivity();

		boolean result = false;
		int nameResId = 0;

		if (which == 0) {
			result = AppHelper.copyPackageName((Context) activity, item.getName());
			nameResId = R.string.wifi_name;
		} else if (1 == which) {
			result = AppHelper.copyPackageName((Context) activity, item.getValue());
			nameResId = R.string.wifi_password;
		}

		showActionResult(result, nameResId);
	}

	/**
	 * The toast text is the three strings joined with no separator: the R.string.device_copy_info text,
	 * the name string, and the success or failure string.
	 */
	private void showActionResult(boolean result, int nameResId) {
		try {
			FragmentActivity activity = getActivity();
			AppUtils.showToast(
					activity,
					ResourceUtils.getString2(activity, R.string.device_copy_info) + ResourceUtils.getString2(activity, nameResId) +
							(result ? ResourceUtils.getString2(activity, R.string.card_success) :
									ResourceUtils.getString2(activity, R.string.card_failed)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
