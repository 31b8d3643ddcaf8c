package com.midelix.cleangod.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Clears other apps' caches where the platform gives an app no direct way: while it monitors, it
 * opens the system "App info" page of each pending package in turn, follows the page's storage
 * entry and taps its "clear cache" button, both found by the labels of the settings app. The user
 * turns the service on in the accessibility settings; coming back to a screen of this app stops it.
 */
public class MyAccessibilityService extends AccessibilityService {
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final LinkedList<String> pending = new LinkedList<>();
    private static MyAccessibilityService instance;

    /**
     * Queues the packages and opens the first one's page. False, with nothing queued, when the
     * service is not turned on.
     */
    public static boolean startMonitoring(List<String> packages) {
        MyAccessibilityService service = instance;
        if (service == null || packages == null || packages.isEmpty()) {
            return false;
        }
        synchronized (pending) {
            pending.clear();
            pending.addAll(packages);
        }
        service.openNext();
        return true;
    }

    public static void stopMonitoring() {
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        stopMonitoring();
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        synchronized (pending) {
            if (pending.isEmpty() || event == null || !SETTINGS_PACKAGE.equals(String.valueOf(event.getPackageName()))) {
                return;
            }
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        String clearCache = label("clear_cache_btn_text", "Clear cache");
        if (clickLabel(root, clearCache) || hasLabel(root, clearCache)) {
            synchronized (pending) {
                pending.poll();
            }
            performGlobalAction(GLOBAL_ACTION_BACK);
            performGlobalAction(GLOBAL_ACTION_BACK);
            openNext();
        } else if (!clickLabel(root, label("storage_settings_for_app", "Storage & cache"))) {
            clickLabel(root, label("storage_label", "Storage"));
        }
    }

    @Override
    public void onInterrupt() {
        stopMonitoring();
    }

    private void openNext() {
        String packageName;
        synchronized (pending) {
            packageName = pending.peek();
        }
        if (packageName == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            stopMonitoring();
        }
    }

    /**
     * The settings app's own text for the label, so that the page is found in any language.
     */
    private String label(String name, String fallback) {
        try {
            Resources resources = getPackageManager().getResourcesForApplication(SETTINGS_PACKAGE);
            int id = resources.getIdentifier(name, "string", SETTINGS_PACKAGE);
            if (id != 0) {
                return resources.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * Whether the page shows a node with that text, enabled or not.
     */
    private static boolean hasLabel(AccessibilityNodeInfo root, String text) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
        if (nodes != null) {
            for (AccessibilityNodeInfo node : nodes) {
                if (text.equalsIgnoreCase(String.valueOf(node.getText()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the first enabled node with that text, or its nearest clickable parent.
     */
    private static boolean clickLabel(AccessibilityNodeInfo root, String text) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
        if (nodes == null) {
            return false;
        }
        for (AccessibilityNodeInfo node : nodes) {
            AccessibilityNodeInfo target = node;
            while (target != null && !target.isClickable()) {
                target = target.getParent();
            }
            if (target != null && target.isEnabled() && text.equalsIgnoreCase(String.valueOf(node.getText()))) {
                return target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        return false;
    }
}
