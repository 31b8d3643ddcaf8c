/*
 * Shared base for lists of UrlProvider entries: subclasses bind rows through convertItem, and this
 * class supplies the actions those rows trigger. A delete goes through a confirmation dialog whose
 * VisibilityCallback calls deleteItem from onHide. deleteItem drops the entry from the list,
 * refreshes it, removes the file, and posts a NamedSize2 event only when the file deletion
 * succeeds.
 */
package com.midelix.cleangod.adapter;

import androidx.fragment.app.FragmentActivity;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.provider.UrlProvider;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class UrlCacheBaseAdapter extends BaseQuickAdapter<UrlProvider, BaseViewHolder> {

    /**
     * Supplies the activity for the dialog, the detail page and the file deletion, and is itself
     * passed to the dialog helper.
     */
    private final BaseFragment fragment;

    public UrlCacheBaseAdapter(int layoutResId, List<UrlProvider> data, BaseFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    public void showDeleteDialog(UrlProvider item) {
        FragmentActivity activity = fragment.getActivity();

        String yes = ResourceUtils.getString2(activity, 2131820820);
        // Passes four resource strings and a callback bound to this item to
        // AppHelper.showConfirmDialog, with the callback placed right after the string stored in
        // yes.
        AppHelper.showConfirmDialog(activity, fragment, ResourceUtils.getString2(activity, 2131820934),
                yes, new DeleteCallback2(item), ResourceUtils.getString2(activity, 2131820814), ResourceUtils.getString2(activity, 2131820770));
    }

    private class DeleteCallback2 implements VisibilityCallback {
        private final UrlProvider item;

        public DeleteCallback2(UrlProvider item) {
            this.item = item;
        }

        @Override
        public void onShow() {
        }

        /**
         * The item is deleted when onHide runs; onShow does nothing.
         */
        @Override
        public void onHide() {
            deleteItem(item);
        }
    }

    public void openUrl(UrlProvider item) {
        // Unlike the other actions, this gets the activity from the adapter's mContext rather than
        // from the fragment.
        AppHelper.openUrl(AppHelper.getActivity(this.mContext), item.getUrl());
    }

    public void openDetails(UrlProvider item) {
        AppHelper.openDetailsPage(fragment.getActivity(), item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UrlProvider item) {
        convertItem(helper, item);
    }

    protected abstract void convertItem(BaseViewHolder helper, UrlProvider item);

    /**
     * The entry is removed from the list and the list is refreshed before the file is touched, so
     * the row disappears even when the file deletion then fails or throws.
     */
    public void deleteItem(UrlProvider item) {
        try {
            getData().remove(item);
            notifyDataSetChanged();

            // The size is read before the file is deleted, and the event is posted only if the
            // deletion succeeds.
            long cacheSize = FileUtils.getFileSize(item.getUrl());
            if (FileUtils.deleteFile(fragment.getActivity(), item.getUrl())) {
                AppHelper.notifyFileDeleted(new NamedSize2(item.getUrl(), cacheSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
