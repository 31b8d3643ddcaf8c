/*
 * Connects to or forgets the Wi-Fi network at a fixed position in a WifiBean list when a toggle
 * changes. Turning the toggle on connects open networks at once, while secured networks go through
 * a password dialog. Turning it off removes the matching configuration. The list and position are
 * kept from construction and read only when the toggle fires.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.net.wifi.WifiConfiguration;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.callback.ToggleCallback;
import com.midelix.cleangod.model.WifiBean;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectTask implements ToggleCallback {

    Activity activity;
    List<WifiBean> items = new ArrayList<>();
    int position;

    public WifiConnectTask(Activity activity, List<WifiBean> items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onToggle(boolean isChecked) {
        try {

            // An out-of-range position throws here; the catch below prints the exception and the
            // toggle has no effect on Wi-Fi.
            WifiBean wifiBean = items.get(position);
            if (isChecked) {
                // Only networks with no password skip the dialog.
                if (WifiHelper.getCipherType(items.get(position).getCapabilities()) == WifiHelper.CipherType.WIFICIPHER_NOPASS) {
                    WifiConfiguration configuration = WifiHelper.getConfiguration(wifiBean.getWifiName(), activity);
                    // A null result means no configuration matched the name, so a new one is built
                    // with a null password.
                    if (configuration == null)
                        WifiHelper.connect(WifiHelper.createConfiguration(wifiBean.getWifiName(), null, WifiHelper.CipherType.WIFICIPHER_NOPASS), activity);
                    else
                        WifiHelper.connect(configuration, activity);

                } else {
                    promptPassword(position);
                }
            } else {
                // Nothing is removed when no configuration matches this name.
                WifiConfiguration configuration = WifiHelper.getConfiguration(wifiBean.getWifiName(), activity);
                if (configuration != null) {
                    WifiHelper.removeNetwork(activity, configuration);//删除wifi
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void promptPassword(int position) {
        try {
            final String wifiName = items.get(position).getWifiName();
            final String capabilities = items.get(position).getCapabilities();

            int inputType;
            // Capabilities that mention any of these schemes give the dialog input type 8; all
            // others give 0.
            if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")|| capabilities.contains("WEP")) {
                inputType = 8;
            } else {
                inputType = 0;
            }

            // Connecting is left to onInput, which receives the typed text.
            AppUtils.showConfirmDialog(activity,
                    ResourceUtils.getString2(activity, R.string.wifi_call_pwd_msg),
                    ResourceUtils.getString2(activity, R.string.wifi_call_pwd_btn_ok),
                    ResourceUtils.getString2(activity, R.string.wifi_call_pwd_btn_ok),
                    "",
                    true, inputType, 100, 0, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            try {
                                final String password = input.toString();
                                WifiConfiguration configuration = WifiHelper.getConfiguration(wifiName, activity);
                                // An existing configuration for the name is connected as is, and
                                // the typed password is not applied. Otherwise a new configuration
                                // is built from the password and the cipher type derived from
                                // capabilities.
                                if (configuration == null)
                                    WifiHelper.connect(WifiHelper.createConfiguration(wifiName, password, WifiHelper.getCipherType(capabilities)), activity);
                                else
                                    WifiHelper.connect(configuration, activity);
                                // Reached only when connect returns without throwing; on an
                                // exception, dismiss is skipped.
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
