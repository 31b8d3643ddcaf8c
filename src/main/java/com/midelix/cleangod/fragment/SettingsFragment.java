/*
 * Shows a vertical list of tool items under a native ad template and turns each tap into a
 * dispatch on the item's action id. initViews loads the ad, builds the items with ItemCatalog and
 * wraps them in an ItemIconAdapter. It then attaches a click listener that passes the tapped
 * item's action id to handleMenuAction. Nine of the ten ids call AppHelper.onFeatureSelected first
 * and then open a screen or dialog. The shortcut id instead hands two chained Runnable objects and
 * a shared tag string to AppHelper.runFloatWindowTask.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.ItemIconAdapter;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.List;

public class SettingsFragment extends BaseFragment

{
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.my_template_admob)
	TemplateView myAdmobNativeAdTemplate;
	/**
	 * Created anew on each initViews call and passed to AppHelper.setupAdapter before its click
	 * listener is set.
	 */
	ItemIconAdapter adapter;

	@Override
	protected int getLayoutResId()
	{
		return 2131492996;
	}

	@Override
	protected void initViews()
	{
		AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate, 2131820703);
		setHeaderVisible(true);
		setupAdLayout();
		setRightVisible(false);
		// The listener below indexes this same list by adapter position, so the list and the
		// adapter's data must keep the same order; the list is raw, so each element is cast to
		// ItemIcon on click.
		List items = ItemCatalog.buildToolItems(getActivity());
		adapter = new ItemIconAdapter(items);
		AppHelper.setupAdapter(adapter);
		adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener(){
				@Override
				public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position)
				{
					ItemIcon item = (ItemIcon) items.get(position);
					handleMenuAction(item.getActionId());
				}
			});
		recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(adapter);
	}

	// Dispatches a settings item by its action id
	public void handleMenuAction(int action)
	{
		// One Bundle is made per call, but only the three CommonActivity cases fill it, each with
		// a different "uitype_key" value; an action id that matches no case does nothing.
		FragmentActivity activity = getActivity();
		Bundle bundle = new Bundle();
		switch (action)
		{
			case 5990:
				AppHelper.onFeatureSelected();
				AppHelper.openRemoveAds(activity);
				break;

			case 5992:
				AppHelper.onFeatureSelected();
				AppHelper.showRestoreDialog(activity);
				break;

			case 6000:
				AppHelper.onFeatureSelected();
				AppHelper.showExitPrompt(activity, this);
				break;

			case 6005:
				AppHelper.onFeatureSelected();
				AppHelper.openSecuritySettings(activity);
				break;

			case 6008:
				// This is the one case that skips onFeatureSelected. The fragment serves both as
				// owner and as the BaseFragment that hosts the permission dialog, and the same tag
				// reaches both the permission task and runFloatWindowTask.
				ShortcutTask task = new ShortcutTask(this, activity);
				FloatWindowPermissionTask fwPermTask = new FloatWindowPermissionTask(this, activity, this, "float_window_tag_app_shortcut");
				AppHelper.runFloatWindowTask(activity, "float_window_tag_app_shortcut", task, fwPermTask);
				break;

			case 6010:
				AppHelper.onFeatureSelected();
				AppHelper.openPrivacySettings(activity);
				break;

			case 6013:
				AppHelper.onFeatureSelected();
				bundle.putInt("uitype_key", 46);
				AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
				break;

			case 6015:
				AppHelper.onFeatureSelected();
				bundle.putInt("uitype_key", 50);
				AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
				break;

			case 6030:
				AppHelper.onFeatureSelected();
				bundle.putInt("uitype_key", 70);
				AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
				break;

			case 6020:
				AppHelper.onFeatureSelected();
				AppHelper.openPrivacyPolicyTerms(getActivity());
				break;

			case 6021:
				AppHelper.onFeatureSelected();
				AppHelper.openUserTerms(getActivity());
				break;
		}
	}

	/**
	 * Final link of the shortcut chain: calls AppHelper.createShortcut with the activity stored in
	 * the ShortcutTask that created it.
	 */
	static class ShortcutRunnable implements Runnable
	{
		final ShortcutTask task;

		ShortcutRunnable(ShortcutTask task)
		{
			this.task = task;
		}

		@Override
		public void run()
		{
			AppHelper.createShortcut(task.activity);
		}
	}

	/**
	 * Runnable given to runFloatWindowTask for the shortcut; run wraps itself in a
	 * ShortcutRunnable and passes that to AppHelper.runOnMainThread with the stored activity.
	 */
	static class ShortcutTask implements Runnable
	{
		final Activity activity;

		ShortcutTask(SettingsFragment fragment, Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			ShortcutRunnable shortcutRunnable = new ShortcutRunnable(this);
			AppHelper.runOnMainThread(activity, shortcutRunnable);
		}
	}

	/**
	 * End of the permission chain. onShow does nothing, while onHide disables the switch and opens
	 * the float window settings, reaching the activity and tag through dialogTask.task.
	 */
	static class PermissionDialogCallback implements VisibilityCallback
	{
		final PermissionDialogTask dialogTask;

		PermissionDialogCallback(PermissionDialogTask dialogTask)
		{
			this.dialogTask = dialogTask;
		}

		@Override
		public void onShow()
		{
		}

		@Override
		public void onHide()
		{
			AppHelper.setSwitchEnabled(dialogTask.task.activity, false);
			AppHelper.openFloatWindowSettings(dialogTask.task.activity, dialogTask.task.tag);
		}
	}

	/**
	 * Middle link: run creates a PermissionDialogCallback for itself and shows a confirm dialog
	 * whose four texts are resolved from fixed string resource ids.
	 */
	static class PermissionDialogTask implements Runnable
	{
		final FloatWindowPermissionTask task;

		PermissionDialogTask(FloatWindowPermissionTask task)
		{
			this.task = task;
		}

		@Override
		public void run()
		{
			PermissionDialogCallback callback = new PermissionDialogCallback(this);
			AppHelper.showConfirmDialog(task.activity, task.baseFragment, ResourceUtils.getString2(task.activity, 2131820934), ResourceUtils.getString2(task.activity, 2131821468), callback, ResourceUtils.getString2(task.activity, 2131820814), ResourceUtils.getString2(task.activity, 2131820770));
		}
	}

	/**
	 * First link of the permission chain. It keeps the activity, the dialog's host fragment and
	 * the tag, and run posts a PermissionDialogTask through AppHelper.runOnMainThread.
	 */
	static class FloatWindowPermissionTask implements Runnable
	{
		final Activity activity;
		final BaseFragment baseFragment;
		final String tag;

		FloatWindowPermissionTask(SettingsFragment fragment, Activity activity, BaseFragment baseFragment, String tag)
		{
			this.activity = activity;
			this.baseFragment = baseFragment;
			this.tag = tag;
		}

		@Override
		public void run()
		{
			PermissionDialogTask permissionDialogTask = new PermissionDialogTask(this);
			AppHelper.runOnMainThread(activity, permissionDialogTask);
		}
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void postInit()
	{
	}

	@Override
	protected void preInit()
	{
		super.preInit();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPauseHook()
	{
	}
}
