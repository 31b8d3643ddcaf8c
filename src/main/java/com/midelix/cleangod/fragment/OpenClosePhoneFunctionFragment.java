/*
 * Shows a searchable list of phone function items and turns a chosen item's numeric id into an
 * action. initViews loads the catalog into allItems and copies it into filteredItems, and the
 * adapter wraps filteredItems. filterItems refills that same list in place, so the adapter only
 * needs a refresh. Typed text is debounced before filtering, while the IME action and the search
 * button filter at once. A popup anchored on the header and clicks on list items both feed ids
 * into handleMenuAction. The search subscription is disposed with the view, and the camera is
 * released on every resume and on destroy.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.SwitchItemAdapter;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.midelix.cleangod.cg.camera.CameraPreviewActivity;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.callback2.TextLayoutCallback;
import com.midelix.cleangod.popup.AppListPopup;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.TextLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * initData sets isGridLayout from the fragment arguments. initViews, loadNativeAd and
 * setupRecyclerView all read that flag, so initData has to run before initViews for a grid request
 * to change the ad, the layout manager or the adapter mode.
 */
public class OpenClosePhoneFunctionFragment extends BaseFragment {

    /**
     * Full catalog of items, filled once in initViews. filterItems only reads it and copies
     * matches out of it.
     */
    List<ItemIcon> allItems = new ArrayList<>();
    /**
     * The list the adapter was built with and the list the click handler indexes into. It is
     * always cleared and refilled, never reassigned. A new list object would leave the adapter and
     * the click handler on the old one.
     */
    List<ItemIcon> filteredItems = new ArrayList<>();
    /**
     * Created in setupRecyclerView. notifyAdapterChanged dereferences it, so it must exist before
     * any filter that notifies.
     */
    SwitchItemAdapter resultAdapter;

    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    /**
     * Only ever released and nulled in this class, through releaseCamera.
     */
    Camera camera;
    /**
     * Text of the last debounced keyword that reached switchMap, stored untrimmed. The filter step
     * compares it with the trimmed new text, ignoring case, and drops a repeat. For example, after
     * "Wifi" was handled, a later "wifi " trims to "wifi" and is skipped. While it is empty,
     * nothing is skipped.
     */
    String lastKeyword = "";
    /**
     * False by default, which gives a vertical list with a native ad. True gives a two-column grid
     * with the ad hidden. It is also passed into the adapter.
     */
    boolean isGridLayout = false;
    /**
     * Set once per fragment instance so the grid branch adds its spacing decoration a single time
     * even if setupRecyclerView runs again. Decorations on a RecyclerView stack up with each add.
     */
    boolean hasItemDecoration = false;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The popup currently shown, or the last one. showPopupWindow dismisses it before making a new
     * one, so only one is open at a time. dismissPopup dereferences it inside a try, so a call
     * before any popup exists is only logged.
     */
    private AppListPopup popup;
    /**
     * Holds the debounced text-change subscription so onDestroyView can stop it together with the
     * view.
     */
    private Disposable searchDisposable;
    @BindView(R.id.met_keyword)
    MaterialEditText metKeyword;
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;

    private void emptyAction() {
        getActivity();
    }
    /**
     * Clicking the keyword field shows the popup. The activity is captured when this setup runs.
     * The click posts to the main thread, and showPopupOnUiThread posts once more before building
     * the popup.
     */
    private void setupKeyboardListener() {
        Activity activity = getActivity();
        AppHelper.setOnEditTextClick(metKeyword,
                new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.runOnMainThread(
                                activity,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopupOnUiThread();
                                    }

                                });
                    }

                });
    }

    /**
     * Pipeline order: debounce, drop repeats and toggle the popup, filter without notifying, then
     * notify once in the subscriber. The activity captured here is used for the error toast.
     */
    private void setupSearchDebounce() {
        final Activity activity = getActivity();
        // Typing is coalesced. debounce(1200 ms) passes text on only after it has stayed unchanged
        // for 1.2 s, so "wifi" typed quickly filters once, not four times. debounce with a time
        // unit and no scheduler emits on RxJava's computation scheduler, so observeOn moves the
        // filter and switchMap steps below back to the main thread.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(metKeyword)
                .debounce(1200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    // Skips an unchanged keyword; hides the popup while a keyword is typed, shows it when cleared
                    @Override
                    public boolean test(CharSequence s) throws Exception {
                        // A repeat is only possible after some non-empty keyword has been handled.
                        // An empty lastKeyword always lets the text through.
                        if (!StringUtils.isEmpty(lastKeyword)
                                && lastKeyword.equalsIgnoreCase(s.toString().trim()))
                            return false;

                        // This runs on the main thread. dismissPopup and showPopupOnUiThread post
                        // their popup work to the UI thread through the activity, so they can be
                        // called from here.
                        if (s.toString().trim().length() > 0) {
                            dismissPopup();
                        } else {
                            showPopupOnUiThread();
                        }
                        return true;
                    }

                })
                .switchMap(new Function<CharSequence, ObservableSource<List<ItemIcon>>>() {
                    @Override
                    public ObservableSource<List<ItemIcon>> apply(CharSequence charSequence) throws Exception {
                        // The raw text is kept, including spaces. filterItems trims it itself, and
                        // the repeat check above trims only the incoming side.
                        final String keyword = charSequence.toString();
                        lastKeyword = keyword;
                        // notify is false here because the subscriber below refreshes the adapter
                        // once for this emission.
                        filterItems(keyword, false);
                        // Emits the same filteredItems object, not a copy. The subscriber ignores
                        // the value and only refreshes.
                        return Observable.just(filteredItems);
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemIcon>>() {
                    @Override
                    public void accept(List<ItemIcon> strings) throws Exception {
                        // A full refresh, because filterItems replaced the whole contents of the
                        // list.
                        notifyAdapterChanged();
                        // Puts input focus back on the keyword field after each refresh.
                        metKeyword.requestFocus();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows a toast from a string resource id. An error ends an RxJava stream,
                        // so after this, typed text no longer filters until a new subscription is
                        // made.
                        AppUtils.showToastById(activity, 2131820902);
                    }

                });
    }

    /**
     * There are three paths into filterItems. Debounced typing passes notify false and relies on
     * the subscriber to refresh. The IME action and the throttled search button pass notify true
     * and refresh at once. These two direct paths do not update lastKeyword, so a later debounced
     * emission of the same text is not treated as a repeat and filters again.
     */
    private void setupSearchListeners() {
        setupSearchDebounce();
        AppHelper.setImeActionListener(metKeyword,
                new Runnable() {
                    @Override
                    public void run() {
                        filterItems(metKeyword.getText().toString(), true);
                    }

                });
        AppUtils.setThrottledClickListener(
                btnSearch,
                new Runnable() {
                    @Override
                    public void run() {
                        filterItems(metKeyword.getText().toString(), true);
                    }

                });
    }

    /**
     * Opens the preview screen only if AppHelper reports the back camera can be opened, and
     * otherwise does nothing. False under the direction key marks the back camera, and
     * openFrontCameraPreview puts true under the same key.
     */
    private void openBackCameraPreview() {
        FragmentActivity activity = getActivity();
        if (AppHelper.canOpenBackCamera(activity)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("camera_preview_direction_key", false);
            AppUtils.startActivityWithBundle(activity, CameraPreviewActivity.class, bundle);
        }
    }

    private void openFrontCameraPreview() {
        FragmentActivity activity = getActivity();
        if (AppHelper.canOpenFrontCamera(activity)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("camera_preview_direction_key", true);
            AppUtils.startActivityWithBundle(activity, CameraPreviewActivity.class, bundle);
        }
    }

    /**
     * Posts the refresh through the activity, so it can be called from any of the three filter
     * paths.
     */
    private void notifyAdapterChanged() {
        AppHelper.runOnMainThread(
                getActivity(),
                new Runnable() {
                    @Override
                    public void run() {
                        resultAdapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Any exception from building or showing the popup is printed, and no popup appears. The
     * caller is never affected.
     */
    private void showPopupOnUiThread() {
        AppHelper.runOnMainThread(
                getActivity(),
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showPopupWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * The popup is as wide as the header's measured width, 600 tall, and anchored on llHead.
     * Choosing an entry parses its value into an id and sends it to handleMenuAction, the same
     * dispatcher the list clicks use.
     */
    private void showPopupWindow() {
        FragmentActivity activity = getActivity();
        int width = getHeadWidth();
        // Closes the previous popup before the field is overwritten. Otherwise that popup could no
        // longer be reached to dismiss it.
        if (popup != null) popup.dismiss();
        popup = new AppListPopup(activity, width, 600, llHead,
                new TextLayoutCallback() {
                @Override
                public void onLayoutReady(TextLayout textLayout) {
                    // The entry's value string becomes the action id. If the result is 0, it
                    // matches no case in handleMenuAction and the selection does nothing.
                    final int menuId =
                            AppUtils.parseIntOrZero(textLayout.getBean().getValue());
                    handleMenuAction(menuId);
                }

            });
        // Keeps the popup from taking focus, so the keyword field under it can go on receiving
        // typing while it is open.
        popup.setFocusable(false);
        popup.show();
    }

    /**
     * Release errors are only printed, and the field is nulled in every case, so repeated calls
     * from onResume and onDestroy do no harm.
     */
    private void releaseCamera() {
        try {
            if (camera != null) camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera = null;
    }

    /**
     * getMeasuredWidth returns 0 until the header has been measured, so a popup built before
     * layout would be 0 wide.
     */
    private int getHeadWidth() {
        return llHead.getMeasuredWidth();
    }

    /**
     * Offers a single-choice list of labels with nothing preselected (-1). The chosen index goes
     * to handleRootToolAction, which acts only on indexes 0 to 2, so the label order must match
     * those cases.
     */
    private void showRootToolDialog() {
        List<String> list = ItemCatalog.getCleanLabels(getActivity());
        AppUtils.showListDialog(getActivity(), null, null,
                list, -1,
                new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        handleRootToolAction(position);
                        return false;
                    }

                });
    }

    /**
     * Posted to the main thread like the show path, so the filter step can call it directly.
     */
    private void dismissPopup() {
        AppHelper.runOnMainThread(
                getActivity(),
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            popup.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * GONE removes the ad's space from the layout instead of only hiding it. An exception, for
     * example from an unbound template view, is only printed.
     */
    protected void setAdVisible(boolean visible) {
        try {
            if (visible) {
                myAdmobNativeAdTemplate.setVisibility(View.VISIBLE);
            } else {
                myAdmobNativeAdTemplate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing argument means false, so the default is the list layout with an ad.
     */
    @Override
    protected void initData() {
        isGridLayout = getBooleanArg("open_close_phone_function_type_key", false);
        emptyAction();
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The stream reads and refocuses metKeyword, so it is stopped before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (searchDisposable != null) searchDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the camera before the base class's destroy handling runs.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases and nulls the camera each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        releaseCamera();
    }

    /**
     * The ad is loaded first, using the grid flag set in initData. The RecyclerView is set up
     * last, once filteredItems is filled. RxTextView.textChanges emits the current text on
     * subscribe. With an empty field, that empty text passes the filter about 1.2 s later, shows
     * the popup and resets the list to all items.
     */
    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        loadNativeAd(activity);
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        setupSearchListeners();
        setupKeyboardListener();
        // Both lists start with the full catalog, so the first display is unfiltered.
        List<ItemIcon> list = ItemCatalog.buildDeviceInfoItems(getActivity());
        allItems.clear();
        allItems.addAll(list);
        filteredItems.clear();
        filteredItems.addAll(list);

        setupRecyclerView(activity);
    }

    /**
     * Only list mode requests a native ad, and grid mode hides the ad view.
     */
    public void loadNativeAd(Activity activity) {
        if (!isGridLayout)
            AppHelper.loadNativeAd(activity,
                    this,
                    myAdmobNativeAdTemplate,
                    2131820695);
        else setAdVisible(false);
    }

    /**
     * The adapter gets filteredItems itself and the grid flag. The click handler reads
     * filteredItems at the clicked position, so a position always refers to the currently filtered
     * rows.
     */
    public void setupRecyclerView(Activity activity) {
        AppHelper.setupAdapter(resultAdapter = new SwitchItemAdapter(filteredItems, isGridLayout));
        resultAdapter.setOnItemClickListener(
                new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        handleMenuAction(filteredItems.get(position).getActionId());
                    }

            });

        // In list mode no decoration is added, but the flag is still set. A later
        // setupRecyclerView call in grid mode would then skip the grid spacing.
        if (!isGridLayout) {
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            if (!hasItemDecoration) {
                hasItemDecoration = true;
            }

        } else {
            // Two columns, with spacing 6 added once through AppHelper.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
            if (!hasItemDecoration) {
                AppHelper.addItemDecoration(activity, recyclerView, 6);
                hasItemDecoration = true;
            }

        }
        recyclerView.setAdapter(resultAdapter);
    }

    /**
     * The keyword is trimmed first. Empty text restores the full catalog, and any other text keeps
     * items whose label contains it as a case-insensitive substring, in catalog order. For
     * example, "fi" becomes "FI", which matches a label "Wifi" because its upper case is "WIFI".
     * Only the immediate paths ask for a refresh here, and exceptions are printed.
     */
    private void filterItems(String keyword, boolean notify) {
        try {
            String filterText = AppUtils.trimOrEmpty(keyword);
            if (StringUtils.isEmpty(filterText)) {
                filteredItems.clear();
                filteredItems.addAll(allItems);
                if (notify) notifyAdapterChanged();
            } else {
                filteredItems.clear();
                // Matching compares the upper case of the keyword with the upper case of each
                // label.
                String upper = filterText.toUpperCase();
                for (int i = 0; i < allItems.size(); i++) {
                    ItemIcon item = allItems.get(i);
                    if (item.getLabel().toUpperCase().contains(upper)) filteredItems.add(item);

                }
                if (notify) notifyAdapterChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an id from a popup entry or a list item to one action. Most cases call an AppHelper
     * opener. Paired ids call one setter with true or false, such as 4000 and 4001, 4002 and 4003,
     * 4004 and 4005, 4006 and 4007, 4100 and 4101, 4150 and 4151, and 4160 and 4161. The app cases
     * from 4013 to 4046 and from 4200 to 4211 pass a package name together with a URL made of a
     * shared prefix and a suffix for that case. Ids with no case do nothing.
     */
    public void handleMenuAction(final int menuId) {
        new Bundle();
        FragmentActivity activity = getActivity();
        // The shared URL prefix is read from a string resource on every call, even when the id
        // does not use it.
        String url = ResourceUtils.getString2(getActivity(), 2131821517);
        switch (menuId) {
            case 3800:
                // This case and the 3830, 3820 and 3840 cases call onFeatureSelected before
                // opening their function. The other cases do not.
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3800(activity, this);
                break;
            case 3801:
                AppHelper.openFunction3801(activity, (ArrayList) null);
                break;
            case 3802:
                AppHelper.openFunction3802(activity);
                break;
            case 3803:
                AppHelper.openFunction3803(activity);
                break;
            case 3804:
                AppHelper.openFunction3804(activity);
                break;
            case 3830:
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3830(activity);
                break;
            case 3820:
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3820(activity);
                break;
            case 3840:
                AppHelper.onFeatureSelected();
                AppHelper.openFunction3840(activity);
                break;
            case 3980:
                AppHelper.openFunction3980(activity);
                break;
            case 3990:
                AppHelper.openFunction3990(activity);
                break;
            case 3900:
                AppHelper.openFunction3900(activity);
                break;
            case 4080:
                AppHelper.openFunction4080(activity);
                break;
            case 4084:
                AppHelper.openFunction4084(activity);
                break;
            case 4081:
                // Fires the platform dial intent action.
                AppHelper.startActionIntent(activity,
                        "android.intent.action.DIAL");
                break;
            case 4082:
                AppHelper.openFunction4082(activity);
                break;
            case 4083:
                AppHelper.openFunction4083(activity);
                break;
            case 4500:
                AppHelper.openFunction4500(activity);
                break;
            case 4501:
                AppHelper.openFunction4501((Context) activity);
                break;
            case 4502:
                AppHelper.openFunction4502(activity);
                break;
            case 4503:
                AppHelper.openFunction4503(activity);
                break;
            case 4002:
                AppHelper.setFunction4002Enabled(activity, true);
                break;
            case 4003:
                AppHelper.setFunction4002Enabled(activity, false);
                break;
            case 4004:
                AppHelper.setFunction4004Enabled(true);
                break;
            case 4005:
                AppHelper.setFunction4004Enabled(false);
                break;
            case 3901:
                AppHelper.openFunction3901(activity);
                break;
            case 4008:
                AppHelper.openFunction4008(activity);
                break;
            case 4009:
                AppHelper.openFunction4009(activity);
                break;
            case 4010:
                AppHelper.openFunction4009(activity);
                break;
            case 4000:
                AppHelper.setFunction4000Enabled(activity, true);
                break;
            case 4001:
                AppHelper.setFunction4000Enabled(activity, false);
                break;
            case 4011:
                // An accepted id whose action is deliberately empty.
                doNothing();
                break;
            case 4012:
                // Opens a second dialog, and its choice is dispatched by handleRootToolAction.
                showRootToolDialog();
                break;
            case 4013:
                // Each case from here follows the same pattern: a package name plus the prefix
                // joined with a suffix string resource for that case. The helper receives both and
                // decides which one to use.
                AppHelper.launchAppOrOpenUrl(
                        activity, "com.tencent.mobileqq",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821201));
                break;
            case 4014:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.mm",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821441));
                break;
            case 4015:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.eg.android.AlipayGphone",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820727));
                break;
            case 4016:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.taobao.taobao",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821392));
                break;
            case 4017:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tmall.wireless",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821400));
                break;
            case 4018:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.sankuai.meituan",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821052));
                break;
            case 4019:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "ctrip.android.view",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820845));
                break;
            case 4020:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.qqmusic",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821246));
                break;
            case 4021:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.qqgame.mic",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820933));
                break;
            case 4022:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.qqgame.hlddz",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820930));
                break;
            case 4023:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.happyelements.AndroidAnimal",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820931));
                break;
            case 4024:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.news",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821395));
                break;
            case 4025:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.netease.newsreader.activity",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821068));
                break;
            case 4026:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.ss.android.article.news",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821404));
                break;
            case 4027:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.youku.phone",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821523));
                break;
            case 4028:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.qqlive",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821397));
                break;
            case 4029:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.qiyi.video",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820724));
                break;
            case 4030:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.ss.android.article.video",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821440));
                break;
            case 4031:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.ss.android.ugc.aweme",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820888));
                break;
            case 4032:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.duowan.kiwi",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820940));
                break;
            case 4033:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.now",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821396));
                break;
            case 4034:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.androidqqmail",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821245));
                break;
            case 4035:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.sina.mail",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821358));
                break;
            case 4036:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.android.qqdownloader",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821516));
                break;
            case 4037:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.wandoujia.phoenix2",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821436));
                break;
            case 4038:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.qihoo.appstore",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820610));
                break;
            case 4039:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.baidu.appsearch",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820749));
                break;
            case 4040:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.UCMobile",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821406));
                break;
            case 4041:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.mtt",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821202));
                break;
            case 4042:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.snda.wifilocating",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821513));
                break;
            case 4043:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.icbc",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820971));
                break;
            case 4044:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.bankcomm.Bankcomm",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820766));
                break;
            case 4045:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.chinamworld.main",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131820772));
                break;
            case 4046:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.pplive.androidphone",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821193));
                break;
            case 4200:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.dianping.v1",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821050));
                break;
            case 4201:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.jingdong.app.mall",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821021));
                break;
            case 4202:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.xunmeng.pinduoduo",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821172));
                break;
            case 4203:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.youdao.dict",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821069));
                break;
            case 4204:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.netease.cloudmusic",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821067));
                break;
            case 4205:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tencent.karaoke",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820729));
                break;
            case 4206:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.kugou.android",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821026));
                break;
            case 4207:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.tudou.android",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821192));
                break;
            case 4208:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.smile.gifmaker",
                        url + ResourceUtils.getString2(getActivity(),
                                2131821025));
                break;
            case 4209:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.sup.android.superb",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821173));
                break;
            case 4210:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "cmb.pb",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820804));
                break;
            case 4211:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.MobileTicket",
                        url + ResourceUtils.getString2(getActivity(),
                                2131820602));
                break;
            case 4100:
                AppHelper.setFunction4100Enabled(activity, true);
                break;
            case 4101:
                AppHelper.setFunction4100Enabled(activity, false);
                break;
            case 4102:
                // The camera cases go through the AppHelper check in the preview openers, so they
                // can do nothing on a device without that camera.
                openBackCameraPreview();
                break;
            case 4103:
                openFrontCameraPreview();
                break;
            case 4160:
                AppHelper.setFunction4160Enabled(activity, true);
                break;
            case 4161:
                AppHelper.setFunction4160Enabled(activity, false);
                break;
            case 4006:
                AppHelper.setFunction4006Enabled(activity, true);
                break;
            case 4007:
                AppHelper.setFunction4006Enabled(activity, false);
                break;
            case 4150:
                AppHelper.setFunction4150Enabled(activity, true);
                break;
            case 4151:
                AppHelper.setFunction4150Enabled(activity, false);
                break;
            // Covers 0 from an unparsable popup value and any id missing from this switch.
            default:
                break;
        }

    }

    /**
     * The position is the dialog's list index, and indexes 0 to 2 each launch a package or open a
     * URL built like those in handleMenuAction. Any other index does nothing.
     */
    private void handleRootToolAction(int position) {
        FragmentActivity activity = getActivity();
        String url =
                ResourceUtils.getString2(getActivity(), 2131821517);
        switch (position) {
            case 0:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.qihoo.permmgr",
                        url + ResourceUtils.getString2(getActivity(), 2131820611)
                );
                break;
            case 1:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.wmshua.wmroot",
                        url +
                                ResourceUtils.getString2(getActivity(),
                                        2131821132));
                break;
            case 2:
                AppHelper.launchAppOrOpenUrl(
                        activity,
                        "com.kingroot.kinguser",
                        url + ResourceUtils.getString2(getActivity(), 2131821024));
                break;
            default:
                break;
        }
    }

    /**
     * The target of id 4011, which has no effect.
     */
    private void doNothing() {

    }

    /**
     * Empty override, so pausing adds nothing beyond the base class.
     */
    @Override
    protected void onPauseHook() {

    }

    @Override
    protected void postInit() {

    }

    /**
     * Supplies the layout resource id. The BindView fields above are bound from views in that
     * layout.
     */
    @Override
    protected int getLayoutResId() {
        return 2131492987;
    }
}
