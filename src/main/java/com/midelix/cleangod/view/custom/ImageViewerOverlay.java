/*
 * Shows the file name of the image in view and the share and delete buttons as an overlay on a
 * StfalconImageViewer, over a list of IndexedName items it shares with that viewer. The caller
 * passes the viewer in through setImageViewer and calls update each time the shown item changes,
 * which rebinds both buttons to that item. Delete opens a confirm dialog through the fragment, and
 * its onHide callback runs removeItem. removeItem first takes the item out of the list, renumbers
 * the rest and moves the viewer. Only then does it delete the file on disk and report its size.
 */
package com.midelix.cleangod.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.FileUtils;
import com.stfalcon.imageviewer.StfalconImageViewer;

import java.util.List;

public class ImageViewerOverlay extends ConstraintLayout {

    @BindView(R.id.poster_overlay_delete_button)
    ImageView posterOverlayDeleteButton;

    @BindView(R.id.poster_overlay_description_text)
    TextView posterOverlayDescriptionText;

    @BindView(R.id.poster_overlay_share_button)
    ImageView posterOverlayShareButton;
    /**
     * Must be set through setImageViewer before a deletion is confirmed, because removeItem moves
     * this viewer and hands it the shrunken list.
     */
    private StfalconImageViewer<IndexedName> imageViewer;
    BaseFragment fragment;

    /**
     * The list is changed in place by removeItem and given back to the viewer through
     * updateImages. refreshPositions keeps each element's index equal to its list position.
     */
    private List<IndexedName> items;

    /**
     * Delegating to the two-argument constructor inflates and binds the child views first.
     * fragment and items are only non-null when this constructor is the one used.
     */
    public ImageViewerOverlay(Context context, BaseFragment fragment, List<IndexedName> items) {
        this(context, null);
        this.fragment = fragment;
        this.items = items;

    }

    private void initView() {
        inflate(getContext(), R.layout.overlay_poster_details, this);
        ButterKnife.bind(this);

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Sets each remaining element's index to its position. An item already removed is no longer in
     * the list, so it keeps its old index, which removeItem relies on.
     */
    public void refreshPositions() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
    }

    public ImageViewerOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();

    }

    public ImageViewerOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StfalconImageViewer<IndexedName> getImageViewer() {
        return imageViewer;
    }

    public void setImageViewer(StfalconImageViewer<IndexedName> imageViewer) {
        this.imageViewer = imageViewer;
    }

    /**
     * Replaces both click listeners on every call, so the buttons always act on the item most
     * recently passed in.
     */
    public void update(IndexedName item) {

        String description = FileUtils.getFileName(item.getName());
        posterOverlayDescriptionText.setText(description);
        posterOverlayShareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AppHelper.shareFile(AppHelper.getActivity(getContext()), item.getName());
            }
        });
        posterOverlayDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                confirmDelete(item);
            }
        });
    }

    public void removeItem(IndexedName item) {
        try {
            items.remove(item);
            refreshPositions();
            if (!items.isEmpty()) {
                // The removed item's old index is clamped to the new bounds. With 3 items,
                // deleting index 2 leaves size 2, and min(1, max(0, 2)) = 1 shows the new last
                // item. Deleting index 0 gives 0, which shows the item that was at index 1.
                int index = Math.min(items.size() - 1, Math.max(0, item.getIndex()));
                imageViewer.setCurrentPosition(index);
                imageViewer.updateImages(items);
                update(items.get(index));
            }

            // 这里删除要在弹出框询问的基础上

            long size = FileUtils.getFileSize(item.getName());
            // The size is read before the delete because the file is gone afterwards. The
            // notification carries that size and is sent only when deleteFile returns true.
            boolean result = FileUtils.deleteFile(getContext(), item.getName());
            if (result) {
                AppHelper.notifyFileDeleted(new NamedSize2(item.getName(), size));
            }

        } catch (Exception e) {
            // Any exception thrown above, for example from a null imageViewer, skips the remaining
            // steps. A failure before deleteFile therefore leaves the file on disk.
            e.printStackTrace();
        }

    }

    /**
     * The dialog strings come from the fragment's activity, so fragment must be non-null. Removal
     * is hooked to onHide; onShow does nothing.
     */
    private void confirmDelete(IndexedName item) {
        FragmentActivity activity = fragment.getActivity();

        String str_delete = ResourceUtils.getString(activity, R.string.btn_delete);
        String str_warning = ResourceUtils.getString(activity, R.string.msg_warning);
        AppHelper.showConfirmDialog(activity, fragment, str_warning, str_delete, new VisibilityCallback() {
            @Override public void onShow() {

            }

            @Override public void onHide() {
                removeItem(item);
            }
        }, ResourceUtils.getString(activity, R.string.btn_modify),
                ResourceUtils.getString(activity, R.string.btn_cancel));
    }

}
