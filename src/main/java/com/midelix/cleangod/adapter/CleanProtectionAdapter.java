/*
 * Lists apps with a switch that marks them as protected. The protected package names are kept both
 * in ListPreferenceStore under one key and in the in-memory protectedPackages list. Construction
 * loads the stored list, adds a default entry and the input-method apps, then asks the fragment to
 * sync each item's selected flag. Toggling a row's switch sets the item's system and selected
 * flags and adds or removes its package in both stores.
 */
package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.fragment.CleanProtectionListFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.ListPreferenceStore;
import com.midelix.common.util.helper.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanProtectionAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * In-memory copy of the protected names. Entries are appended without checking for duplicates,
     * so the same name can appear more than once.
     */
    private List<String> protectedPackages = new ArrayList<>();

    private CleanProtectionListFragment fragment;

    /**
     * fragment must be assigned before loadProtectionData runs, because every store call there
     * uses fragment.getActivity(). The fragment therefore has to be attached when the adapter is
     * built.
     */
    public CleanProtectionAdapter(CleanProtectionListFragment fragment, List<AppInfo> data) {
        super(2131493038, data);
        this.fragment = fragment;
        loadProtectionData();
    }

    /**
     * Stores the input-method app list with addAllUnique, then appends the same names to the
     * in-memory list, where only a null or empty list is skipped.
     */
    private void reloadProtectionList() {
        List<String> list = AppHelper.getInputMethodAppList(fragment.getActivity());
        ListPreferenceStore.getInstance().addAllUnique(fragment.getActivity(), "list_data_save_clean_protection_list_key", list);
        addAllIfNotEmpty(list);
    }

    private void saveCurrentEntry() {
        ListPreferenceStore.getInstance().addItem(fragment.getActivity(), "list_data_save_clean_protection_list_key", AppHelper.getDefaultProtectionName());
        protectedPackages.add(AppHelper.getDefaultProtectionName());
    }

    /**
     * The initialized flag is only set here. The default entry and the input-method apps are added
     * on every call, whatever the flag's value.
     */
    private void initProtectionList() {
        if (!ListPreferenceStore.getInstance().isInitialized(fragment.getActivity())) {
            ListPreferenceStore.getInstance().setInitialized(fragment.getActivity(), true);
        }
        saveCurrentEntry();
        reloadProtectionList();
    }

    /**
     * The order is: stored names first, then the defaults from initProtectionList, and
     * syncSelectedFlags last, after every name has been added.
     */
    private void loadProtectionData() {

        List<String> list =  ListPreferenceStore.getInstance().loadList(fragment.getActivity(), "list_data_save_clean_protection_list_key");
        validateList(list);
        protectedPackages.addAll(list);
        initProtectionList();
        fragment.syncSelectedFlags();
    }

    /**
     * Returns the live list rather than a copy, so callers see later toggles, and their own
     * changes affect the adapter.
     */
    public List<String> getProtectedPackages() {
        return protectedPackages;
    }

    private void addAllIfNotEmpty(List<String> list) {
        if (!CollectionUtils.isEmptyList(list)) {
            protectedPackages.addAll(list);
        }
    }

    private void validateList(List<String> list) {
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
            }
        }
    }

    private boolean suppressCallback;

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo info) {

        helper.setTag(R.id.iv_icon, (Object) info.getPackageName());
        if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.setImageDrawable(R.id.iv_icon, info.getIcon());
            helper.setText(R.id.tv_app_name, info.getName());
            helper.setText(2131297492, info.getPackageName());
            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setSystem(isChecked);
                    info.setSelected(isChecked);

                    // Both stores change on every flip, including one caused by setChecked during
                    // binding, because suppressCallback only holds back notifyDataSetChanged.
                    if (isChecked) {
                        ListPreferenceStore.getInstance().addItem(fragment.getActivity(), "list_data_save_clean_protection_list_key", info.getPackageName());
                        protectedPackages.add(info.getPackageName());
                    } else {
                        ListPreferenceStore.getInstance().removeItem(fragment.getActivity(), "list_data_save_clean_protection_list_key", info.getPackageName());
                        // removeAll with a singleton drops every copy of the name, not just the
                        // first. This matters because adds do not deduplicate.
                        protectedPackages.removeAll(Collections.singleton(info.getPackageName()));
                    }

                    if (!suppressCallback) {
                        notifyDataSetChanged();
                    }
                }
            });

            // setChecked calls the listener only when the switch state differs from
            // info.isSelected(), as can happen on a recycled row.
            suppressCallback = true;
            helper.setChecked(2131296568, info.isSelected());
            suppressCallback = false;
        }
    }
}
