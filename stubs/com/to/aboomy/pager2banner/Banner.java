package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for pager2banner's Banner: pages from a RecyclerView adapter shown in a ViewPager2,
 * with an optional Indicator at the bottom centre that follows the current page. With auto play
 * on (the default) it turns to the next page every few seconds while it is attached, wrapping from
 * the last page to the first.
 */
public class Banner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 2500;

    private final ViewPager2 viewPager;

    private Indicator indicator;

    private boolean autoPlay = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(indicator.getView(), params);
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
            indicator.onPageSelected(viewPager.getCurrentItem());
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
        return this;
    }

    public void setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        viewPager.setCurrentItem(startPosition, false);
        if (indicator != null) {
            indicator.onPageSelected(viewPager.getCurrentItem());
        }
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        removeCallbacks(nextPage);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
