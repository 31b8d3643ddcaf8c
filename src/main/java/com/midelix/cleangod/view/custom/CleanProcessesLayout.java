/*
 * Runs a JunkScanner and animates an icon for each process name the scan reports, then opens the
 * result page. On attach it subscribes to EventBus code 20000, which carries a process name, and
 * code 20001, which signals the end, and then starts the scan. Each name is moved to the main
 * thread, turned into an icon, and flown up from the bottom of clRoot before the icon is removed.
 * The end event, or an error on its stream, leads to onCleanDone. onCleanDone resets the icon
 * counter, cancels the timer and subscriptions, removes the float window and opens the result
 * page.
 */
package com.midelix.cleangod.view.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.scan.junk.JunkScanner;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.midelix.common.utils.ScreenUtils;

import io.reactivex.functions.Consumer;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicInteger;

public class CleanProcessesLayout extends ConstraintLayout {

    /**
     * Set in startCleaner; stopCleaning dereferences it, so a stop before any start throws and is
     * caught by its try block.
     */
    JunkScanner processCleaner;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_root)
    RelativeLayout clRoot;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title_menu)
    LinearLayout llTitleMenu;

    /**
     * Holds both event subscriptions, so unsubscribeEvents can drop them in one call.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Numbers the icons 1, 2, 3… within one run; onCleanDone sets it back to 0, so the next run
     * starts at 1 again and icon ids repeat.
     */
    private AtomicInteger iconCounter = new AtomicInteger(0);

    public CleanProcessesLayout(Context context) {
        this(context, null);
    }

    private void initLayout() {
        Context context = getContext();
        // Only the two-argument constructor calls initLayout, so creating the view through the
        // three-argument constructor leaves the bound fields null.
        inflate(getContext(), 2131492919, this);
        ButterKnife.bind(this);

        tvTitle.setText(2131821100);
        // The back row uses a throttled click listener, and its click removes the float window
        // through dismissFloatWindow.
        AppUtils.setThrottledClickListener(llBack, new Runnable() {
            @Override
            public void run() {
                dismissFloatWindow();
            }
        });

        AppHelper.setViewVisible(llTitleMenu, false);
    }

    public void addProcessIcon(final String processName, final Context context) {
        // 切换到主线程添加图标
        io.reactivex.Flowable.fromArray(new Integer[]{Integer.valueOf(1)})
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Runs on the main thread because of observeOn; the io scheduler only
                        // emits the single placeholder item, so the icon lookup and the view
                        // insertion both happen on the main thread.
                        Drawable icon = AppHelper.getProcessIcon(context, processName);
                        // addAndGet returns the updated value, so the first icon of a run gets 1.
                        int id_1 = iconCounter.addAndGet(1);
                        addIconView(icon, id_1);
                    }
                });
    }

    private void subscribeEvents() {
        final Context context = getContext();
        // Event 20000 delivers the process name as a String; errors and completion on this stream
        // are ignored.
        Subscription cleanStatusSubscription =
                EventBus.getInstance().observe(20000, String.class)
                        .subscribe(new rx.functions.Action1<String>() {
                            @Override
                            public void call(String processName) {
                                addProcessIcon(processName, context);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }, new rx.functions.Action0() {
                            @Override
                            public void call() {

                            }
                        });
        // Event 20001 ends the run, and an error on this stream ends it the same way, so the
        // results page is still reached.
        Subscription cleanDoneSubscription = EventBus.getInstance().observe(20001, Integer.class)
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        postCleanDone();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postCleanDone();
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                });

        // In RxJava 1, a CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added later, so a new one is needed after a previous stop.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(cleanStatusSubscription);
        subscriptions.add(cleanDoneSubscription);
    }

    private void startCleaner() {
        try {
            Context context = getContext();
            // Subscribing before startScan puts the listeners in place before the scan can emit
            // anything.
            subscribeEvents();
            processCleaner = JunkScanner.getInstance();
            // Cancelling first stops any timer still running on the JunkScanner instance before
            // the scan restarts.
            processCleaner.cancelTimer();
            processCleaner.startScan(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopCleaning() {
        try {
            Context context = getContext();
            processCleaner.cancelTimer();
            unsubscribeEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unsubscribeEvents() {
        try {
            // A composite with nothing in it is left alone.
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onCleanDone() {
        try {
            Context context = getContext();
            // The counter is reset before stopping, so the next run's ids start again at the base
            // plus 1.
            iconCounter.set(0);
            stopCleaning();
            dismissFloatWindow();
            AppHelper.showCleanResultPage(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void removeIconView(AppCompatImageView iv) {
        try {
            // The icon is made fully transparent before removal, so it cannot be seen even if
            // removeView throws.
            iv.setAlpha(0);
            clRoot.removeView(iv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void postCleanDone() {
        // 切换到主线程处理清理完成
        io.reactivex.Flowable.fromArray(new Integer[]{Integer.valueOf(1)})
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    // Completion handling is moved to the main thread, whatever thread the 20001
                    // event arrives on, because onCleanDone removes views and opens a page.
                    @Override
                    public void accept(Integer integer) {
                        onCleanDone();
                    }
                });
    }

    public void dismissFloatWindow() {
        Context context = getContext();
        // Removes, through AppHelper, the float window registered under this tag.
        AppHelper.removeFloatWindow(context, "float_window_tag_accelerate_phone");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach starts a new scan, and detaching stops it through stopCleaning.
        startCleaner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCleaning();
    }

    public CleanProcessesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The one-argument constructor reaches this one through this(context, null), so both of
        // those paths inflate the layout.
        initLayout();
    }

    public CleanProcessesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addIconView(Drawable icon, int id) {
        try {
            Context context = getContext();
            int centerX = ScreenUtils.getScreenWidth(context) / 2;
            RelativeLayout rlRoot = clRoot;
            final MovableImageView iconView = new MovableImageView(context);
            // Width and height come from dimension resources and are truncated to whole pixels by
            // the int cast.
            int w = (int) context.getResources().getDimension(2131165623);
            int h = (int) context.getResources().getDimension(2131165616);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            iconView.setLayoutParams(layoutParams);
            // 以固定 id 为基数加上序号作为图标 id
            iconView.setId(id + 2131296334);
            // The final bottom margin is half the screen height; on a 1920px-tall screen the icon
            // rises from 10 to 960 px above the bottom.
            int buttonY = ScreenUtils.getScreenHeight(context) / 2;
            // -1 is RelativeLayout.TRUE, so the icon starts centered horizontally and pinned to
            // the bottom edge.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.bottomMargin = 10;
            iconView.setImageDrawable(icon);

            rlRoot.addView(iconView, layoutParams);

            // ObjectAnimator applies each "marginBottom" value by calling a setMarginBottom(int)
            // setter on MovableImageView, over 1200 ms with ease-in-out pacing.
            ObjectAnimator anim_0 = ObjectAnimator.ofInt(iconView, "marginBottom", 10, buttonY);
            anim_0.setDuration(1200);
            anim_0.setInterpolator(new AccelerateDecelerateInterpolator());
            anim_0.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The icon is removed on both end and cancel, so icons do not pile up in
                    // clRoot whether or not the animation finishes.
                    removeIconView(iconView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    removeIconView(iconView);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim_0.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
