/*
 * Shows a vertical list of system-settings shortcuts together with a native ad, and opens the
 * matching Android settings screen when an item is tapped. initViews loads the ad, builds the item
 * list from ItemCatalog, hands it to an IconTextAdapter and attaches that adapter to the
 * RecyclerView. A tap looks up the tapped item in the same list and passes its action id to
 * openSettings. openSettings turns the id into an intent action string and gives it to
 * AppHelper.startActionIntent.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.R2;
import com.midelix.cleangod.adapter.IconTextAdapter;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.List;

public class OpenDeveloperRelatedSettingsFragment extends BaseFragment {

    /**
     * Filled by OpenDeveloperRelatedSettingsFragment_ViewBinding from the view with id line, and
     * set back to null by its unbind.
     */
    @BindView(R2.id.line)
    RecyclerView recyclerView;
    @BindView(R2.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    /**
     * Created in initViews over the list from ItemCatalog, so adapter positions index straight
     * into that list.
     */
    IconTextAdapter adapter;

    /**
     * Public and overridable: the drawer subclass replaces it so that the template is hidden and
     * no ad is requested.
     */
    public void loadAd(Activity ac){
        AppHelper.loadNativeAd(ac,this,myAdmobNativeAdTemplate,R.string.native_ad_unit_id);
    }

    protected void setAdVisible(boolean v){
        // Any exception is printed and the visibility stays unchanged. For example, calling this
        // after unbind has set the template to null gives a NullPointerException.
        try{
            // GONE rather than INVISIBLE, so a hidden template takes up no layout space.
            if(v) myAdmobNativeAdTemplate.setVisibility(View.VISIBLE);
            else myAdmobNativeAdTemplate.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    protected void initViews() {
        Activity ac = this.getActivity();
        // The ad step runs first, so in the drawer subclass the template is already hidden before
        // the header and list are set up.
        loadAd(ac);
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        // Final so the click listener can capture it; it is the same list the adapter shows, which
        // keeps click positions and list indexes in step.
        final List<ItemIcon> items =ItemCatalog.buildCodeItems(ac);
        adapter = new IconTextAdapter(items);
        AppHelper.setupAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on the adapter showing items in the same order as the list, so position 0
                // is the first catalog item.
                ItemIcon ii = items.get(position);
                OpenDeveloperRelatedSettingsFragment.this.openSettings(ii.getActionId());
            }

        });

        // Vertical and not reversed, so items appear in catalog order from top to bottom.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    // Opens the system settings screen that belongs to the given item id.
    public void openSettings(int id) {
        // The default case sets the same action again, so any id without its own case opens the
        // general settings screen.
        String action = "android.settings.SETTINGS";
        switch(id) {
            // Example: id 5020 falls through with 5003 to APPLICATION_SETTINGS. An id with no
            // case, such as 5006 or 5022, reaches default and gets android.settings.SETTINGS.
            case 5002:
                action = "android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
                break;
            case 5003:
            case 5020:
                action = "android.settings.APPLICATION_SETTINGS";
                break;
            case 5004:
                action = "android.settings.ACCESSIBILITY_SETTINGS";
                break;
            case 5005:
                action = "android.settings.AIRPLANE_MODE_SETTINGS";
                break;
            case 5007:
                action = "android.settings.APN_SETTINGS";
                break;
            case 5008:
                action = "android.settings.BLUETOOTH_SETTINGS";
                break;
            case 5009:
                action = "android.settings.DATA_ROAMING_SETTINGS";
                break;
            case 5010:
                action = "android.settings.DEVICE_INFO_SETTINGS";
                break;
            case 5011:
                action = "android.settings.DISPLAY_SETTINGS";
                break;
            case 5012:
                action = "android.settings.INPUT_METHOD_SETTINGS";
                break;
            case 5013:
                action = "android.settings.LOCATION_SOURCE_SETTINGS";
                break;
            case 5014:
                action = "android.settings.NFCSHARING_SETTINGS";
                break;
            case 5015:
                action = "android.settings.NFC_SETTINGS";
                break;
            case 5016:
                action = "android.settings.SECURITY_SETTINGS";
                break;
            case 5017:
                action = "android.settings.SOUND_SETTINGS";
                break;
            case 5018:
                action = "android.settings.WIFI_SETTINGS";
                break;
            case 5019:
                action = "android.settings.WIFI_IP_SETTINGS";
                break;
            case 5021:
                action = "android.settings.DATE_SETTINGS";
                break;
            case 5023:
                action = "android.settings.INTERNAL_STORAGE_SETTINGS";
                break;
            case 5024:
                action = "android.settings.MEMORY_CARD_SETTINGS";
                break;
            case 5025:
                action = "android.settings.LOCALE_SETTINGS";
                break;
            case 5026:
                action = "android.settings.NETWORK_OPERATOR_SETTINGS";
                break;
            case 5027:
                action = "android.settings.PRIVACY_SETTINGS";
                break;
            case 5028:
                action = "android.settings.QUICK_LAUNCH_SETTINGS";
                break;
            case 5029:
                // This is the only action here that uses the android.search prefix instead of
                // android.settings.
                action = "android.search.action.SEARCH_SETTINGS";
                break;
            default: action = "android.settings.SETTINGS";
        }
        // The chosen action string and the current activity go to AppHelper.startActionIntent,
        // which launches the screen.
        AppHelper.startActionIntent(getActivity(), action);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_developer_related_settings;
    }

    /**
     * Empty: this screen has no data step, because the whole list is built in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void onPauseHook() {

    }


}
