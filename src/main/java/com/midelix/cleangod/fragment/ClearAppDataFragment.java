/*
 * Lists installed apps in a RecyclerView, sorts them by name or size, and filters them by text
 * matched against either the app name or the package name. initViews runs a first synchronous scan
 * into allApps and shows it, then loadApps reloads on an IO thread. onAppsLoaded appends the
 * result, and sortApps sorts allApps and calls filterApps, which rebuilds displayedApps, the list
 * handed to the adapter. A tap asks to confirm an uninstall, which uninstallApp runs in the
 * background, and a long press opens an action menu. An event-bus subscription made in initData
 * removes packages from both lists; onDestroy releases it along with the package receiver.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.AppInfoSimpleAdapter;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.functions.Consumer;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClearAppDataFragment extends BaseFragment {
	@BindView(R.id.tv_sort_type)
	TextView tvSortType;
	@BindView(R.id.met_apkname_or_packagename)
	MaterialEditText metAppNameOrPackageName;
	@BindView(R.id.btn_search)
	AppCompatButton btnSearch;

	@BindView(R.id.srl)
	public SwipeRefreshLayout srl;

	@BindView(R.id.recycler_view)
	public RecyclerView recyclerView;

	/**
	 * Every app from the latest scan or load, in the current sort order. filterApps only reads it,
	 * and onPackageRemoved deletes from it.
	 */
	List<AppInfo> allApps = new ArrayList<>();
	/**
	 * Subset of allApps that matches the current filter. This is the list instance given to the
	 * adapter in initViews, and the code always clears and refills it rather than reassigning it.
	 */
	List<AppInfo> displayedApps = new ArrayList<>();

	AppInfoSimpleAdapter adapter;

	/**
	 * Index of the chosen sort label, 0 to 3 as read by sortApps. It also preselects that entry
	 * when the sort dialog opens again.
	 */
	int sortType = 0;


	/**
	 * Tracks the pending list load. Calling clear disposes the earlier load before loadApps adds
	 * the new one, so only the latest result reaches onAppsLoaded.
	 */
	io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();
	/**
	 * Tracks the pending uninstall in the same way: clear disposes the earlier request before a
	 * new one is added.
	 */
	io.reactivex.disposables.CompositeDisposable uninstallDisposables = new io.reactivex.disposables.CompositeDisposable();


	/**
	 * Uses plain String.compareTo, so the order is case-sensitive: "Zoo" sorts before "apple"
	 * because uppercase letters have lower code points.
	 */
	private Comparator<AppInfo> comparatorByNameAsc() {
		return new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo o1,
							   AppInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
	}

	/**
	 * Reverses comparatorByNameAsc by swapping the operands.
	 */
	private Comparator<AppInfo> comparatorByNameDesc() {
		return new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo o1,
							   AppInfo o2) {
				return o2.getName().compareTo(o1.getName());
			}
		};
	}

	/**
	 * Largest first, because the sizes are passed to AppHelper.compareLong in reverse order.
	 */
	private Comparator<AppInfo> comparatorBySizeDesc() {
		return new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo o1,
							   AppInfo o2) {
				return AppHelper.compareLong(o2.getSize(), o1.getSize());
			}
		};
	}

	private Comparator<AppInfo> comparatorBySizeAsc() {
		return new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo o1,
							   AppInfo o2) {
				return AppHelper.compareLong(o1.getSize(), o2.getSize());
			}
		};
	}


	private void clearAppLists() {
		allApps.clear();
		displayedApps.clear();
	}

	/**
	 * The first label matches the initial sortType of 0. A throttled tap opens a single-choice
	 * dialog with the current sortType preselected.
	 */
	private void initSortType() {
		final List<String> labels = ItemCatalog.getBackupLabels(getActivity());

		tvSortType.setText(labels.get(0));

		AppUtils.setThrottledClickListener(tvSortType, new Runnable() {
			@Override
			public void run() {
				AppUtils.showListDialog(getActivity(), null, null, labels, sortType, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
									 View itemView,
									 int position,
									 CharSequence text) {
						// The chosen position doubles as the sort code, so the order of the labels
						// must follow the 0 to 3 mapping in sortApps.
						sortType = position;
						tvSortType.setText(labels.get(position));
						sortApps(position);
						return false;
					}
				});

			}
		});
	}

	// 0/1 sort by name ascending/descending, 2/3 by size ascending/descending
	private void sortApps(int sortType) {
		// Name ascending is also what any code outside 0 to 3 gets, such as -1.
		Comparator<AppInfo> cmp = comparatorByNameAsc();

		if (sortType == 0) {
			cmp = comparatorByNameAsc();
		} else if (1 == sortType) {
			cmp = comparatorByNameDesc();
		} else if (2 == sortType) {
			cmp = comparatorBySizeAsc();
		} else if (3 == sortType) {
			cmp = comparatorBySizeDesc();
		}

		// The full list is sorted rather than the visible one, so that filterApps rebuilds the
		// visible subset in the new order.
		Collections.sort(allApps, cmp);

		// The current search text is reapplied so the filter survives the re-sort.
		String nameOrPackageName =
				AppUtils.trimOrEmpty(metAppNameOrPackageName.getText().toString());

		filterApps(nameOrPackageName);
	}

	private void showLoading() {

		try {
			FragmentActivity activity = getActivity();
			// Starting a load or an uninstall goes through here, so it disposes whatever load or
			// uninstall was still running.
			cancelLoading();
			AppHelper.runOnMainThread(activity, new Runnable() {
				@Override
				public void run() {
					// srl is null before binding and after unbind, so a late post does nothing
					// instead of throwing.
					if (srl != null) {
						srl.setRefreshing(true);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}


	}

	public void hideLoading() {
		try {
			AppHelper.runOnMainThread(getActivity(), new Runnable() {
				@Override
				public void run() {
					if (srl != null) {
						srl.setRefreshing(false);
					}
				}
			});

			// Disposes both tracked operations, not only the one that just reported.
			clearDisposables();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the long-press menu position to an action. The order here must match the labels from
	 * ItemCatalog.getAccessLabels, and any other position does nothing.
	 */
	private void onAppMenuAction(AppInfo app, String packageName, int menuIndex) {
		final FragmentActivity activity = getActivity();

		if (0 == menuIndex) {
			AppHelper.confirmAppDelete(activity, ClearAppDataFragment.this, app);
		} else if (1 == menuIndex) {
			AppHelper.openAppInfo(activity, packageName);
		} else if (2 == menuIndex) {
			AppHelper.launchApp(activity, packageName);
		} else if (3 == menuIndex) {
			AppHelper.uninstallApp(activity, packageName);
		} else if (4 == menuIndex) {
			AppHelper.openAppDetail(activity, ClearAppDataFragment.this, app);
		} else if (5 == menuIndex) {
			AppHelper.saveProtectionList(activity, packageName);
		} else if (6 == menuIndex) {
			AppHelper.saveCleanProtectionList(activity, packageName);
		}
	}

	private void onAppsLoaded(final List<AppInfo> apps) {
		final FragmentActivity activity = getActivity();

		try {
			hideLoading();

			// A null list means the load failed, because the error path passes null. A toast is
			// shown and allApps keeps what it held. Otherwise the results are appended, which is
			// why loadApps empties the lists first.
			if (apps == null) {
				AppUtils.showToastById(activity, 2131821001);
			} else {
				allApps.addAll(apps);
			}

			AppHelper.runOnMainThread(activity, new Runnable() {
				@Override
				public void run() {
					try {
						// Sorting and filtering end by notifying the adapter, so they are posted
						// to the main thread.
						sortApps(sortType);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void onUninstallResult(Boolean result) {
		final Activity activity = getActivity();

		try {
			hideLoading();

			// Chooses between two toast messages by outcome. This method refreshes the grid but
			// edits neither list.
			final int textSresId =
					(result) ? 2131820995 : 2131820996;

			AppHelper.runOnMainThread(activity, new Runnable() {
				@Override
				public void run() {
					AppUtils.showToastById(activity, textSresId);

					adapter.notifyDataSetChanged();

					AppHelper.hideLoadingDialog(activity);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The uninstall runs on an IO thread and its outcome is delivered on the main thread. An error
	 * is reported as a false outcome.
	 */
	private void uninstallApp(String packageName) {
		FragmentActivity activity = getActivity();

		showLoading();

		io.reactivex.disposables.Disposable disposable2 = AppHelper.uninstallAsync(activity, packageName)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean b) throws Exception {
						onUninstallResult(b);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onUninstallResult(false);
					}
				});
		uninstallDisposables.clear();
		uninstallDisposables.add(disposable2);
	}

	/**
	 * Formats the app name into the message template. The uninstall is started from the callback's
	 * onHide, not from onShow.
	 */
	private void confirmUninstall(final AppInfo app) {
		final FragmentActivity activity = getActivity();

		String txtTemplate = ResourceUtils.getString2(activity, 2131821438);

		String txtDisplay = String.format(txtTemplate, app.getName());

		AppHelper.showConfirmDialog(activity,
				ClearAppDataFragment.this,
				ResourceUtils.getString2(activity, 2131820934),
				txtDisplay, new VisibilityCallback(){

					@Override
					public void onShow() {}

					@Override
					public void onHide() {
						uninstallApp(app.getPackageName());
					}
				},
				ResourceUtils.getString2(activity, 2131820814),
				ResourceUtils.getString2(activity, 2131820770));
	}

	private void loadApps() {
		final FragmentActivity activity = getActivity();

		showLoading();

		// Both lists are emptied and the grid refreshed before loading, because onAppsLoaded
		// appends rather than replaces.
		clearAppLists();

		adapter.notifyDataSetChanged();

		// appType comes from the fragment arguments. Any error becomes a null list for
		// onAppsLoaded.
		io.reactivex.disposables.Disposable disposable = AppHelper.loadAppsAsync(activity, appType)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<AppInfo>>() {
					@Override
					public void accept(List<AppInfo> apps) throws Exception {
						onAppsLoaded(apps);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onAppsLoaded(null);
					}
				});
		loadDisposables.clear();
		loadDisposables.add(disposable);
	}

	@Override
	protected void initData() {
		// Falls back to 1 when the argument is absent. The same value drives both the first scan
		// in initViews and loadApps.
		appType = getIntArgOrDefault("app_type_key", 1);

		subscribeRefreshEvent();

		installReceiver = new AppInstallUninstallReceiver();

		registerReceiver();
	}

	/**
	 * Case-insensitive substring match on either field: the filter "cam" keeps an app named
	 * "Camera" and also one whose package is "com.example.camera". Text that is empty after
	 * trimOrEmpty shows every app.
	 */
	private void filterApps(String nameOrPackageName) {
		try {
			String filter =
					AppUtils.trimOrEmpty(nameOrPackageName);

			if (StringUtils.isEmpty(filter)) {
				displayedApps.clear();
				displayedApps.addAll(allApps);

				adapter.notifyDataSetChanged();
				return;
			}

			displayedApps.clear();

			// toUpperCase uses the default locale, so matching follows that locale's case rules.
			String filterUpper = filter.toUpperCase();

			for (int i = 0; i < allApps.size(); i++) {
				String appName = allApps.get(i).getName();
				String packageName = allApps.get(i).getPackageName();

				String appNameUpper = appName.toUpperCase();
				String packageNameUpper = packageName.toUpperCase();

				if (appNameUpper.contains(filterUpper)
						|| packageNameUpper.contains(filterUpper)) {
					displayedApps.add(allApps.get(i));
				}
			}

			adapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void preInit() {
		super.preInit();
	}

	@Override
	protected int getLayoutResId() {
		return 2131492966;
	}

	@Override
	protected void initViews() {
		Activity activity = getActivity();

		setHeaderVisible(true);
		setupAdLayout();
		setRightVisible(false);

		initSortType();

		// Each text change refilters at once. The search button repeats the same filtering on
		// demand.
		AppHelper.addTextWatcher(metAppNameOrPackageName, new Runnable() {
			@Override
			public void run() {
				String nameOrPackageName =
						metAppNameOrPackageName.getText().toString();
				filterApps(nameOrPackageName);
			}
		});

		AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
			@Override
			public void run() {
				String nameOrPackageName =
						metAppNameOrPackageName.getText().toString();
				filterApps(nameOrPackageName);
			}
		});

		// This synchronous scan fills the list before loadApps clears it and reloads it in the
		// background.
		scanResult = ItemCatalog.scanInstalledApps(getActivity(), appType);

		allApps = scanResult.getAppInfos();

		displayedApps.clear();
		displayedApps.addAll(allApps);

		adapter = new AppInfoSimpleAdapter(displayedApps);

		adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
				// Positions index displayedApps, the filtered list, not allApps.
				final AppInfo app = displayedApps.get(position);
				confirmUninstall(app);
			}
		});

		adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
				final AppInfo app = displayedApps.get(position);

				final String packageName = app.getPackageName();

				final List<String> labels = ItemCatalog.getAccessLabels(getActivity());

				AppUtils.showListDialog(getActivity(), null, null, labels, -1, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
									 View view,
									 int which,
									 CharSequence text) {
						onAppMenuAction(app, packageName, which);
						return false;
					}
				});

				return false;
			}
		});

		FullyGridLayoutManager lm = new FullyGridLayoutManager(getActivity(), 2);

		recyclerView.setLayoutManager(lm);
		AppUtils.setupDivider(getActivity(), true, recyclerView, true);
		recyclerView.setAdapter(adapter);

		loadApps();
	}

	int appType = 1;
	AppInstallUninstallReceiver installReceiver;

	/**
	 * Created on first use by subscribeRefreshEvent and unsubscribed in onDestroy.
	 */
	private CompositeSubscription subscriptions;

	ScanResult2 scanResult;

	@Override
	protected void postInit() {}

	private void clearDisposables() {
		try {
			loadDisposables.clear();
			uninstallDisposables.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPauseHook() {}

	/**
	 * Disposes both tracked operations and leaves the refresh layout enabled and not refreshing.
	 */
	public void cancelLoading() {
		try {
			FragmentActivity activity = getActivity();

			clearDisposables();

			AppHelper.runOnMainThread(activity, new Runnable() {
				@Override
				public void run() {
					if (srl != null) {
						srl.setEnabled(true);
						srl.setRefreshing(false);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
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
	public void onDestroy() {
		// Stops pending work first, then drops the event-bus subscription and unregisters the
		// receiver that initData registered.
		cancelLoading();

		unsubscribeEvents();
		unregisterReceiver();

		super.onDestroy();
	}

	private void subscribeRefreshEvent() {
		// Each String event posted under key 11000 is passed on as a package name to
		// onPackageRemoved.
		rx.Subscription sub1 =
				EventBus.getInstance()
						.observe(11000, String.class)
						.subscribe(new rx.functions.Action1<String>() {
							@Override
							public void call(String packageName) {
								onPackageRemoved(packageName);
							}
						});

		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}

		subscriptions.add(sub1);
	}

	/**
	 * The package is removed from both lists because displayedApps is a separate list and would
	 * otherwise keep showing it.
	 */
	private void onPackageRemoved(String packageNameToRemove) {
		String packagename = AppUtils.trimOrEmpty(packageNameToRemove);

		AppHelper.removeAppByPackage(allApps, packagename);
		AppHelper.removeAppByPackage(displayedApps, packagename);

		adapter.notifyDataSetChanged();
	}

	private void unsubscribeEvents() {
		try {
			if (subscriptions != null) {
				// Unsubscribe is skipped when nothing was ever added.
				if (subscriptions.hasSubscriptions()) {
					subscriptions.unsubscribe();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void registerReceiver() {
		final Context activity = getActivity();

		AppHelper.registerPackageReceiver(activity, installReceiver);
	}

	private void unregisterReceiver() {
		final Context activity = getActivity();

		AppHelper.unregisterPackageReceiver(activity, installReceiver);
	}


}
