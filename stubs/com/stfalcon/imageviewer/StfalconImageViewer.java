package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for StfalconImageViewer: a full-screen dialog that pages through a list of images, each
 * put into its ImageView by the given ImageLoader, with an optional overlay view drawn over the
 * pages. It reports each page change to the OnImageChangeListener; back closes it. The images can
 * be replaced and the page moved while it is open.
 */
public class StfalconImageViewer<T> {

    private final Context context;

    private final List<T> images = new ArrayList<>();

    private final ImageLoader<T> imageLoader;

    private final OnImageChangeListener imageChangeListener;

    private final View overlayView;

    private final int startPosition;

    private Dialog dialog;

    private ViewPager2 pager;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> pageAdapter =
            new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ImageView imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return new RecyclerView.ViewHolder(imageView) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    imageLoader.loadImage((ImageView) holder.itemView, images.get(position));
                }

                @Override
                public int getItemCount() {
                    return images.size();
                }
            };

    private StfalconImageViewer(Builder<T> builder) {
        this.context = builder.context;
        this.images.addAll(builder.images);
        this.imageLoader = builder.imageLoader;
        this.imageChangeListener = builder.imageChangeListener;
        this.overlayView = builder.overlayView;
        this.startPosition = builder.startPosition;
    }

    public void show() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(context);
        pager.setAdapter(pageAdapter);
        root.addView(pager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (overlayView != null) {
            if (overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            root.addView(overlayView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        pager.setCurrentItem(startPosition, false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (imageChangeListener != null) {
                    imageChangeListener.onImageChange(position);
                }
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCurrentPosition(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
    }

    public void updateImages(List<T> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        pageAdapter.notifyDataSetChanged();
    }

    public static class Builder<T> {

        private final Context context;

        private final List<T> images;

        private final ImageLoader<T> imageLoader;

        private OnImageChangeListener imageChangeListener;

        private View overlayView;

        private int startPosition;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
