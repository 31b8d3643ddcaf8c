/*
 * Searches device information by keyword. Typing is debounced: non-empty text is looked up with
 * DeviceInfo.searchVisible and offered in a suggestion popup, and empty text opens the head popup
 * instead. The search button, the keyboard action and a picked suggestion all go through
 * searchKeyword into startSearch. startSearch cancels a running task, shows a loading dialog and
 * starts a BackgroundTask whose success and cancel callbacks both call showSearchResults.
 * showSearchResults asks DeviceInfo.describeMatching for the text currently in the field, keeps
 * the views in resultViews, and renderResults places them in llContainer after its first child.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.geometry.CheckItem;
import com.midelix.cleangod.callback.SpanCallback;
import com.midelix.cleangod.ads.OffsetViewAdInserter;
import com.midelix.cleangod.callback2.TextLayoutCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.popup.AppSortPopup;
import com.midelix.cleangod.popup.RecyclerPopup;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.DeviceInfo;
import com.midelix.cleangod.view.TextLayout;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.util.helper.CollectionUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InfoSearchFragment extends BaseFragment {
    /**
     * Built again on every showHeadPopupNow call. dismissHeadPopup calls dismiss on it inside a
     * try, so if no head popup has been shown yet, the exception is only printed.
     */
    private AppSortPopup headPopup;
    /**
     * Holds the latest suggestion popup; a new one is assigned for each non-empty suggestion list.
     */
    private RecyclerPopup keywordPopup;
    /**
     * Written only by showSearchResults, which clears it before refilling it, and read by
     * renderResults. It therefore holds the views of the most recent lookup only.
     */
    List<View> resultViews = new ArrayList<>();
    /**
     * The search started by startSearch. restartSearch cancels it only while its status is
     * RUNNING.
     */
    AsyncTask<String, Void, List<String>> searchTask;
    /**
     * Text of the last suggestion picked. The debounce filter drops any emission equal to it,
     * ignoring case and surrounding spaces. For example, after picking "CPU", typing " cpu " opens
     * no new suggestions.
     */
    String lastKeyword = "";

    /**
     * Subscription of the text-change pipeline. watchKeyword disposes an earlier one before
     * subscribing again, and onDestroy disposes it.
     */
    private Disposable keywordDisposable;

    /**
     * These fields are filled by InfoSearchFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only between the two.
     */
    @BindView(R.id.met_keyword)
    MaterialEditText metKeyword;

    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;

    @BindView(com.midelix.ad_pangolin.R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.ll_head)
    LinearLayout llHead;


    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;


    @Override
    protected int getLayoutResId() {
        return 2131492980;
    }

    /**
     * Reads the field at call time, so the popup title and the result lookup follow whatever the
     * field holds then.
     */
    private String getKeyword() {
        String str;
        str = this.metKeyword.getText().toString();
        return AppUtils.trimOrEmpty(str);
    }


    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected 	void onPauseHook() {
        /* empty */
    }




    /**
     * Loads the native ad and shows the header. It wires the info button, then starts the keyword
     * watcher. It connects the keyboard action and the search button, both of which pass the raw
     * text on to searchKeyword, and finally lets a tap on the container hide the keyboard.
     */
    @Override
    protected void initViews() {
        final Activity activity = this.getActivity();

        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, 2131820701);

        setHeaderVisible(true);

        setupAdLayout();

        setRightVisible(true);
        final ImageView rightButton = getRightButton();
        // getRightButton may return null; in that case no info dialog can be opened.
        if (rightButton != null) {
            rightButton.setImageResource(2131623978);
            AppUtils.setThrottledClickListener(rightButton, new Runnable() {
                @Override
                    public void run() {
                        String str;
                        // The dialog text is a localized line, a fixed list of abbreviations with
                        // their meanings, and a second localized string followed by "...".
                        String message = ResourceUtils.getString2(activity, 2131820976);
                        str = "\nAD(ADB), WI(WIFI), NET(NETWORK), BAT(BATTERY),";
                        str += " PHONE(TELEPHONE_NUMBER), SCR(SCREEN), CPU(CPU),";
                        str += " DEVICE(DEVICE), SIZE(SIZE), SYS(SYSTEM),";
                        str += " TEMP(TEMPERATURE), " + ResourceUtils.getString2(activity, 2131820977) + "...";
                        showInfoDialog(message + str);
                    }
            });
        }

        watchKeyword();

        AppHelper.setImeActionListener(metKeyword, new Runnable(){
            @Override
            public void run() {
                String keyword = metKeyword.getText().toString();

                searchKeyword(keyword);
            }
        });

        AppUtils.setThrottledClickListener(btnSearch, new Runnable(){
            @Override
            public void run() {
                String keyword = metKeyword.getText().toString();

                searchKeyword(keyword);
            }
        });

        // Despite its name, this only installs the tap-to-hide-keyboard listener on llContainer;
        // no views are changed.
        refreshContainer();
    }

    private void refreshContainer() {
        AppUtils.setThrottledClickListener(llContainer, new Runnable(){
            @Override
            public void run() {
                AppHelper.hideKeyboard(getActivity());
            }
        });

    }

    private void watchKeyword() {
        final Activity activity = getActivity();
        if (keywordDisposable != null) {
            keywordDisposable.dispose();
        }
        // Only text that has stayed unchanged for 1200 ms goes on. debounce emits on RxJava's
        // computation scheduler, so the filter and switchMap run off the main thread, which is why
        // the popup calls in the filter are posted with runOnMainThread.
        keywordDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(metKeyword)
                .debounce(1200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence keyword) throws Exception {
                        // skip the keyword that was just picked from the suggestions
                        if (!(StringUtils.isEmpty(lastKeyword)
                                || !lastKeyword.equalsIgnoreCase(keyword.toString().trim()))) {
                            return false;
                        }
                        if (keyword.toString().trim().length() > 0) {
                            dismissHeadPopup();
                            return true;
                        }
                        showHeadPopup();
                        return false;
                    }
                })
                .switchMap(new Function<CharSequence, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(CharSequence keyword) throws Exception {
                        // The lookup runs inside apply itself, and Observable.just only wraps the
                        // list it has already computed. switchMap drops any earlier inner source
                        // once a newer keyword arrives.
                        List<String> data = DeviceInfo.searchVisible(keyword
                                .toString());

                        return Observable.just(data);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> keywords) throws Exception {

                                // Runs on the main thread because of observeOn. After the popup
                                // opens, focus goes back to the field so typing can continue.
                                showSuggestions(keywords);

                                metKeyword.requestFocus();
                            }
                        }, new Consumer<Throwable>(){
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error ends the subscription. No further suggestions appear
                                // until watchKeyword subscribes again.
                                AppUtils.showToastById(activity, 2131820902);
                            }
                        }
                );
    }

    private void dismissHeadPopup() {

        // Posted to the main thread because the filter calls it from the debounce thread.
        AppHelper.runOnMainThread(getActivity(), new Runnable(){
            @Override
            public void run() {
                try {
                    headPopup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showHeadPopup() {

        AppHelper.runOnMainThread(getActivity(), new Runnable(){
            @Override
            public void run() {
                try {
                    showHeadPopupNow();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new popup is built on each call, after the previous one is dismissed. Its width follows
     * llHead's measured width, so it is 0 before the first layout.
     */
    private void showHeadPopupNow() {
        FragmentActivity activity = getActivity();
        int width = getHeadWidth();
        int height = 600;

        // The old popup is closed before the field is replaced, so at most one head popup stays
        // open.
        if (headPopup != null) headPopup.dismiss();
        headPopup = new AppSortPopup(activity, width, height, llHead,
                new TextLayoutCallback(){
            @Override
            public void onLayoutReady(TextLayout textLayout) {
                CheckItem bean = textLayout.getBean();

                // Writing the picked name into the field goes through the text watcher again.
                // After the debounce, a non-empty name passes the filter and brings up suggestions
                // for it.
                metKeyword.setText(bean.getName());

                AppHelper.moveCursorToEnd(metKeyword);
            }
        });

        headPopup.setFocusable(false);
        headPopup.show();
    }


    /**
     * Used as the BackgroundTask gate. It is true only for an attached activity that is not
     * finishing. From API 17 on the activity must also not be destroyed; below that level only
     * finishing is checked, since isDestroyed does not exist there.
     */
    public boolean isHostAlive() {
        Activity activity = this.getActivity();

        boolean b = false;
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                b = true;
            } else if (!activity.isDestroyed()) {
                b = true;
            }
        }

        return b;
    }

    /**
     * Called when the loading dialog is dismissed. It cancels a running task, re-renders the
     * current resultViews with no "no result" toast, then dismisses the dialog.
     */
    public void cancelSearch() {
        try {
            this.restartSearch(false);

            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchKeyword(String keyword) {
        try {
            // The keyboard action and the button pass untrimmed text; it is trimmed here before
            // the search starts.
            String text = AppUtils.trimOrEmpty(keyword);

            this.startSearch(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSuggestions(List<String> keywords) {
        final FragmentActivity activity = getActivity();
        // A null or empty list shows nothing, so the previous popup, if any, is left as it is.
        if (!CollectionUtils.isEmpty(keywords)) {
            // The popup is as wide as the measured edit field and anchored to it, with the trimmed
            // current text as its title.
            int width = getKeywordWidth();
            int height = 500;

            List<SpannableString> spanKeywords = AppHelper.toSpannableList(keywords);

            String title = this.getKeyword();

            keywordPopup = new RecyclerPopup(activity, width, height,
                    metKeyword, title,
                    spanKeywords, new SpanCallback(){

                @Override
                public void onSpannableText(SpannableString text) {
                    // lastKeyword is set before setText, so the change that setText triggers is
                    // dropped by the debounce filter instead of reopening suggestions. The search
                    // itself starts here at once.
                    lastKeyword = text.toString();

                    metKeyword.setText(text);

                    metKeyword.setSelection(text.length());

                    searchKeyword(text.toString());
                }

            });

            keywordPopup.setFocusable(false);
            keywordPopup.show();
        }
    }

    private int getKeywordWidth() {
        return metKeyword.getMeasuredWidth();
    }

    private int getHeadWidth() {
        return llHead.getMeasuredWidth();
    }

    private void startSearch(String keyword) {
        final Activity activity = this.getActivity();
        try {
            // Cancels any running task and re-renders the existing results before the new task
            // begins.
            this.restartSearch(false);
            BackgroundTask.Builder builder = BackgroundTask.builder();

            builder.setStartCallback(new StartCallback(){
                @Override
                public void onStart() {
                    showDismissDialog();
                }
            });

            builder.setWorker(new Worker<String, Void, List<String>>() {
                @Override
                public List<String> work(ProgressSink<Void> sink, String... params) {
                    return null;
                }
            });

            builder.setSuccessCallback(new SuccessCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> param) {
                    // Success and cancellation both end in showSearchResults, so the list is
                    // refreshed whether the task completes or is cancelled through the dialog.
                    showSearchResults(activity);
                }
            });

            builder.setCancelCallback(new CancelCallback<List<String>>(){
                @Override
                public void onCancelled(List<String> param) {
                    showSearchResults(activity);
                }

            });

            builder.setGate(new Gate(){

                @Override
                public boolean isActive() {
                    // The task consults this gate to decide whether its host is still usable.
                    return isHostAlive();
                }

            });

            searchTask = builder.start(new String[]{keyword});
        } catch (Exception e) {
            e.printStackTrace();
            // Failing to build or start the task shows the same error toast that the suggestion
            // pipeline uses.
            AppUtils.showToastById(activity, 2131820902);
        }
    }

    private void showDismissDialog() {
        try {
            // Dismissing the loading dialog, by the user or by code, calls cancelSearch.
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener(){

                @Override
                public void onDismiss(DialogInterface dialog) {

                    cancelSearch();

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one view per string with DeviceInfo.createTextView and skips any null views. Null or
     * empty input yields an empty list, never null.
     */
    private List<View> buildResultViews(List<String> results) {
        FragmentActivity activity = this.getActivity();

        List<View> views = new ArrayList<>();

        if (!CollectionUtils.isEmpty(results)) {
            for(String result : results) {
                View temp = DeviceInfo.createTextView(activity, result);

                if (null != temp) {
                    views.add(temp);
                }
            }
        }

        return views;
    }

    public void showSearchResults(Activity activity) {
        // The keyword is read again from the field rather than taken from startSearch, so text
        // edited after the search began decides what is shown.
        String keyword = this.getKeyword();
        List<String> data = DeviceInfo.describeMatching(
                activity, keyword);

        List<View> views = this.buildResultViews(data);

        resultViews.clear();
        if (!CollectionUtils.isEmpty(views)) {
            resultViews.addAll(views);
        }

        // Passes true so that an empty result produces the "no result" toast.
        this.renderResults(true);

        showAdIfAllowed();

    }

    private void showAdIfAllowed() {
        if (AppHelper.isAdEnabled()) {
            // An ad is inserted into llContainer only when AppHelper.isAdEnabled returns true, and
            // only after the results are in place.
            new OffsetViewAdInserter(llContainer,getActivity()).onInsert();
        }
    }

    public void runOnUiThread3(Runnable runner) {
        try {
            // If the fragment is detached, getActivity is null. The exception is printed and the
            // runnable never runs.
            getActivity().runOnUiThread(runner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog, clears old results, and inserts each view at index i + 1, so
     * the first child stays at index 0 and results keep their order. For example, three results
     * land at indexes 1, 2 and 3. With no results, a toast is shown only when showTip is true; any
     * exception shows the error toast.
     */
    private void renderResults(boolean showTip) {
        try {
            this.dismissLoadingDialog(showTip);

            this.removeResultViews();
            if (!CollectionUtils.isEmpty(resultViews)) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // results go after the first child of the container
                for(int i = 0; i < resultViews.size(); i ++) {
                    View view = resultViews.get(i);
                    llContainer.addView(view, i + 1, lp);
                }
            } else {
                if (showTip) {
                    AppUtils.showToastById(getActivity(), 2131821088);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(getActivity(), 2131820902);
        }
    }

    public void dismissLoadingDialog(boolean showTip) {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInfoDialog(String message) {
        Activity activity = getActivity();

        // Title and button labels are read from string resources, and both visibility callbacks do
        // nothing.
        AppHelper.showConfirmDialog(activity,
                this, ResourceUtils.getString2(activity, 2131820934),
                message,
                new VisibilityCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
            /* empty */
            }
        }, ResourceUtils.getString2(activity, 2131820814),
                ResourceUtils.getString2(activity, 2131820770));
    }


    private void restartSearch(final boolean showTip) {
        try {
            if (searchTask != null) {
                AsyncTask.Status status = searchTask.getStatus();

                // Only a RUNNING task is cancelled, allowing interruption, and its reference
                // dropped. A PENDING or FINISHED task stays referenced.
                if (status == AsyncTask.Status.RUNNING) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
            }

            // Rendering always happens, even when nothing was cancelled, so the loading dialog is
            // dismissed and the current resultViews shown again.
            runOnUiThread3(new Runnable(){
                @Override
                public void run() {
                    renderResults(showTip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // removes every child except the first one
    private void removeResultViews() {

        // The loop runs from the end down to index 1, so each removal leaves the lower indexes
        // unchanged. With zero or one child nothing is removed.
        for(int i = llContainer.getChildCount() - 1; i >= 1; i--) {
            llContainer.removeViewAt(i);
        }
    }

    @Override
    protected void initData() {
    /* empty */
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    protected void postInit(){
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        // Disposed and nulled before destruction so that a pending debounced keyword cannot reach
        // the popups or the field after the views are gone.
        if (keywordDisposable != null) {
            keywordDisposable.dispose();
            keywordDisposable = null;
        }
        super.onDestroy();
    }
}
