/*
 * Builds the fixed menus, option lists and entry catalogs that the cleaner's screens show. Each
 * entry is made from string and drawable resource ids, with strings resolved through
 * ResourceUtils.getString2 and the caller's Context. Every method is static, keeps no state
 * between calls and builds a new list on each call. Many label lists share entries and positions
 * with one another, so code that maps a clicked index to an action depends on the exact order
 * written here. Two methods differ in kind: scanInstalledApps queries the package manager and
 * filters installed packages by their system flag, and describeApp formats one app's details as
 * text.
 */
package com.midelix.cleangod.items;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ChildItem;
import com.midelix.cleangod.bean.cleaner.GroupItem;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.midelix.cleangod.bean.cleaner.ListItem;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.geometry.CheckItem;
import com.midelix.cleangod.callback.TitledProvider;
import com.midelix.cleangod.model.TypedName;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static and the class declares no fields. Each method needs its Context only to
 * resolve resources or to reach the package manager.
 */
public class ItemCatalog {
    /**
     * Returns ten labels in the written order as a fixed-size list from Arrays.asList. set works
     * on it, but add or remove throws UnsupportedOperationException, so a caller that wants to
     * grow the list must copy it first.
     */
    public static List<String> getSecurityItemNames(Context context) {
        List<String> names = new ArrayList<>();
        names = Arrays.asList(ResourceUtils.getString2(context, 2131821307), ResourceUtils.getString2(context, 2131821309), ResourceUtils.getString2(context, 2131821308), ResourceUtils.getString2(context, 2131821313),
                ResourceUtils.getString2(context, 2131821316), ResourceUtils.getString2(context, 2131821306), ResourceUtils.getString2(context, 2131821314), ResourceUtils.getString2(context, 2131821315),
                ResourceUtils.getString2(context, 2131821310), ResourceUtils.getString2(context, 2131821311));
        return names;
    }

    /**
     * Derives display labels from buildIntervals, so label i belongs to the same entry as value i
     * from getIntervalValues. A screen can show these labels and map the chosen index back to a
     * number. The result is a growable ArrayList, and an empty interval list gives an empty list,
     * not null.
     */
    public static List<String> getIntervalLabels(Context context) {
        List<TypedName> intervalList = buildIntervals(context);
        List<String> labels = new ArrayList<>();
        // CollectionUtils.isEmpty is checked before the loop, so the method returns the empty
        // ArrayList instead of iterating over nothing.
        if (!CollectionUtils.isEmpty(intervalList)) {
            for (int i = 0; i < intervalList.size(); i++) {
                labels.add(intervalList.get(i).getName());
            }
        }
        return labels;
    }

    /**
     * Makes one TypedName per array entry, with the number as its type and the text from
     * AppHelper.formatDuration as its name, keeping array order. Example: the third entry holds
     * 60000 as its type and whatever formatDuration returns for 60000L as its name.
     */
    public static List<TypedName> buildIntervals(Context context) {
        // Entry order fixes the index positions that getIntervalLabels and getIntervalValues both
        // rely on. Inserting a value here shifts every later index in both lists together.
        int[] intervalsArray = {15000, 30000, 60000, 120000, 300000, 600000, 1800000, Integer.MAX_VALUE};
        List<TypedName> list = new ArrayList<>();
        for (int i = 0; i < intervalsArray.length; i++) {
            int intervalByValue = intervalsArray[i];
            // The int is widened to long before formatting. For the last entry, Integer.MAX_VALUE,
            // this keeps 2147483647 unchanged.
            String intervalNameByValue = AppHelper.formatDuration(context, (long) intervalByValue);
            TypedName intervalModel = new TypedName(intervalByValue, intervalNameByValue);
            list.add(intervalModel);
        }
        return list;
    }

    /**
     * Walks the same list as getIntervalLabels but collects each TypedName's type, giving the
     * eight numbers in array order. Because both methods rebuild the list from one array, index i
     * here and index i in the labels list describe the same entry.
     */
    public static List<Integer> getIntervalValues(Context context) {
        List<TypedName> intervalList = buildIntervals(context);
        List<Integer> values = new ArrayList<>();
        if (!CollectionUtils.isEmpty(intervalList)) {
            for (int i = 0; i < intervalList.size(); i++) {
                values.add(intervalList.get(i).getType());
            }
        }
        return values;
    }

    /**
     * Four labels in a fixed-size Arrays.asList list; their order is the index order callers see.
     */
    public static List<String> getPrivacyLabels(Context context) {
        List<String> labels = new ArrayList<>();
        labels = Arrays.asList(ResourceUtils.getString2(context, 2131821332), ResourceUtils.getString2(context, 2131821335), ResourceUtils.getString2(context, 2131821333), ResourceUtils.getString2(context, 2131821334));
        return labels;
    }

    /**
     * Builds the tool entries, each an ItemIcon of drawable id, title and a number that is
     * distinct from every other number in this list. The first entry exists only while
     * AppHelper.shouldShowFirstTool() returns true. The list therefore has nine entries or eight,
     * and every later position shifts by one between the two cases; code that keys on the number
     * instead of the position is not affected by this.
     */
    public static List<ItemIcon> buildToolItems(Context context) {
        List<ItemIcon> modelList = new ArrayList<>();
        if (AppHelper.shouldShowFirstTool()) {
            // When present, this entry is added before all others, so its presence moves every
            // other entry down by one index.
            modelList.add(new ItemIcon(2131624004, ResourceUtils.getString2(context, 2131821261), 5990));
        }
        // This title resource is also the second label of getYesNoLabels.
        modelList.add(new ItemIcon(2131624032, ResourceUtils.getString2(context, 2131820948), 5992));
        modelList.add(new ItemIcon(2131623973, ResourceUtils.getString2(context, 2131820909), 6000));
        modelList.add(new ItemIcon(2131624024, ResourceUtils.getString2(context, 2131821466), 6008));
        modelList.add(new ItemIcon(2131624044, ResourceUtils.getString2(context, 2131821475), 6013));
        modelList.add(new ItemIcon(2131623989, ResourceUtils.getString2(context, 2131821156), 6015));
        // The last three entries share one icon id and differ only in title and number.
        modelList.add(new ItemIcon(2131623940, ResourceUtils.getString2(context, 2131821195), 6020));
        modelList.add(new ItemIcon(2131623940, ResourceUtils.getString2(context, 2131821416), 6021));
        modelList.add(new ItemIcon(2131623940, ResourceUtils.getString2(context, 2131820619), 6030));
        return modelList;
    }

    /**
     * Builds 19 ChildItem entries, each holding an icon id, a title, a second string and a number.
     * List order is display order and differs from numeric order; for example, 3006 and 3007 come
     * before 2800 and 2810. Several entries share an icon, and many share the same second-string
     * resource, so entries are told apart by their title or number, not by icon or second string.
     */
    public static List<ChildItem> buildShortcutItems(Context context) {
        List<ChildItem> modelList = new ArrayList<>();
        // Together with the next two entries (3006 and 3007), this entry's icon and strings are
        // reused by buildSettingItems under 1000, 1007 and 1008.
        modelList.add(new ChildItem(2131623998, ResourceUtils.getString2(context, 2131821167), ResourceUtils.getString2(context, 2131820892), 3000));

        modelList.add(new ChildItem(2131624018, ResourceUtils.getString2(context, 2131821318), ResourceUtils.getString2(context, 2131821377), 3006));
        modelList.add(new ChildItem(2131624023, ResourceUtils.getString2(context, 2131821346), ResourceUtils.getString2(context, 2131821349), 3007));
        // Entries 2800 and 2810 share their icon and title with buildDeviceInfoItems entries 3820
        // and 3830.
        modelList.add(new ChildItem(2131623989, ResourceUtils.getString2(context, 2131821330), ResourceUtils.getString2(context, 2131820892), 2800));
        modelList.add(new ChildItem(2131624011, ResourceUtils.getString2(context, 2131821331), ResourceUtils.getString2(context, 2131820892), 2810));
        modelList.add(new ChildItem(2131623943, ResourceUtils.getString2(context, 2131821110), ResourceUtils.getString2(context, 2131820892), 3001));
        modelList.add(new ChildItem(2131624021, ResourceUtils.getString2(context, 2131821118), ResourceUtils.getString2(context, 2131820892), 3008));
        // Four entries use this same icon id (3002, 3013, 3009 and 3010) and differ in title,
        // second string and number.
        modelList.add(new ChildItem(2131624045, ResourceUtils.getString2(context, 2131821485), ResourceUtils.getString2(context, 2131821378), 3002));
        modelList.add(new ChildItem(2131624045, ResourceUtils.getString2(context, 2131821499), ResourceUtils.getString2(context, 2131821374), 3013));
        modelList.add(new ChildItem(2131624045, ResourceUtils.getString2(context, 2131821497), ResourceUtils.getString2(context, 2131820892), 3009));
        modelList.add(new ChildItem(2131623990, ResourceUtils.getString2(context, 2131821074), ResourceUtils.getString2(context, 2131820892), 3011));
        modelList.add(new ChildItem(2131624045, ResourceUtils.getString2(context, 2131821508), ResourceUtils.getString2(context, 2131821380), 3010));
        modelList.add(new ChildItem(2131623995, ResourceUtils.getString2(context, 2131820882), ResourceUtils.getString2(context, 2131821379), 3012));
        modelList.add(new ChildItem(2131624037, ResourceUtils.getString2(context, 2131820741), ResourceUtils.getString2(context, 2131821373), 3003));
        modelList.add(new ChildItem(2131623961, ResourceUtils.getString2(context, 2131820736), ResourceUtils.getString2(context, 2131821375), 3004));
        modelList.add(new ChildItem(2131623942, ResourceUtils.getString2(context, 2131821256), ResourceUtils.getString2(context, 2131821376), 3014));
        modelList.add(new ChildItem(2131623976, ResourceUtils.getString2(context, 2131820913), ResourceUtils.getString2(context, 2131820892), 3005));
        modelList.add(new ChildItem(2131624036, ResourceUtils.getString2(context, 2131821401), ResourceUtils.getString2(context, 2131820892), 3050));
        modelList.add(new ChildItem(2131624021, ResourceUtils.getString2(context, 2131821338), ResourceUtils.getString2(context, 2131820892), 3100));
        return modelList;
    }

    /**
     * Two labels in a fixed-size list. Index 1 resolves the same resource as the title of tool
     * entry 5992.
     */
    public static List<String> getYesNoLabels(Context context) {
        List<String> labels = new ArrayList<>();
        labels = Arrays.asList(ResourceUtils.getString2(context, 2131820967), ResourceUtils.getString2(context, 2131820948));
        return labels;
    }

    /**
     * Six labels. getAccessLabels is this list with one more label inserted at index 3, so an
     * index of 3 or more names different entries in the two lists.
     */
    public static List<String> getFeatureLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820878), ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820734),
                ResourceUtils.getString2(context, 2131820634), ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * The toolbox's entries: screenshot (7000), lock phone (7010) and notepad (7020).
     */
    public static List<ItemIcon> buildCategoryItems(Context context) {
        List<ItemIcon> list = new ArrayList<>();
        // The list order follows the numbers' ascending order, which steps by ten.
        list.add(new ItemIcon(2131624017, ResourceUtils.getString2(context, 2131821296), 7000));
        list.add(new ItemIcon(com.midelix.cleangod.R.mipmap.ic_lock_phone, ResourceUtils.getString2(context, 2131821039), 7010));
        list.add(new ItemIcon(2131623993, ResourceUtils.getString2(context, 2131821096), 7020));
        return list;
    }

    /**
     * Three labels equal to the first three of getAudioLabels, in the same order, so indexes 0 to
     * 2 pick the same resource in both lists.
     */
    public static List<String> getNetworkLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820867), ResourceUtils.getString2(context, 2131820808));
        return labels;
    }

    /**
     * Three labels in a fixed-size list; callers see them in this order.
     */
    public static List<String> getDisplayLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131820830), ResourceUtils.getString2(context, 2131820831), ResourceUtils.getString2(context, 2131820832));
        return names;
    }

    /**
     * Two labels in a fixed-size list.
     */
    public static List<String> getSensorLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131820835), ResourceUtils.getString2(context, 2131820834));
        return names;
    }

    /**
     * Two labels; the first ArrayList is replaced, so the caller receives a fixed-size list.
     */
    public static List<String> getStorageLabels(Context context) {
        List<String> labels = new ArrayList<>();
        labels = Arrays.asList(ResourceUtils.getString2(context, 2131821515), ResourceUtils.getString2(context, 2131821085));
        return labels;
    }

    /**
     * Lists installed packages and keeps the ones that match queryAppFlag. A value of 2 keeps
     * packages whose ApplicationInfo.FLAG_SYSTEM bit is set, 1 keeps those where the bit is clear,
     * and any other value keeps them all. The results return in one ScanResult2 as two lists
     * filled together, so index i in appInfos and packageInfos names the same package. Example:
     * flags 0x81 & FLAG_SYSTEM (1) gives 1, so that package is kept for 2 and dropped for 1.
     */
    public static ScanResult2 scanInstalledApps(Context context, int queryAppFlag) {
        ScanResult2 scanResult2 = new ScanResult2();
        ArrayList<AppInfo> appList = new ArrayList<>();
        ArrayList<PackageInfo> packageList = new ArrayList<>();
        // Flag 0 requests no extra package details such as permissions or activities, only the
        // basic fields. The query runs on the caller's thread, and its cost grows with the number
        // of installed packages.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            // An AppInfo is built for every package before filtering, and only package name,
            // versionName and versionCode are set here.
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            // In each branch both lists receive the entry together, which keeps appInfos and
            // packageInfos the same length and aligned.
            if (2 == queryAppFlag) {
                //系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    appList.add(appInfo);
                    packageList.add(packageInfo);
                }
            } else if (1 == queryAppFlag) {
                //非系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appList.add(appInfo);
                    packageList.add(packageInfo);
                }
            } else {
                //所有应用
                appList.add(appInfo);
                packageList.add(packageInfo);
            }
        }
        // When no package matches, both lists are set empty, not null.
        scanResult2.setAppInfos(appList);
        scanResult2.setPackageInfos(packageList);
        return scanResult2;
    }

    /**
     * Seven labels: getFeatureLabels with one extra label at index 3. getSecurityLabels is this
     * list minus its first label, so its indexes sit one lower than here.
     */
    public static List<String> getAccessLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820878), ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131821408),
                ResourceUtils.getString2(context, 2131820734), ResourceUtils.getString2(context, 2131820634), ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * Four labels that open getDeviceLabels and getFullBackupLabels in the same order; the first
     * two also open getPhoneLabels.
     */
    public static List<String> getBackupLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821366), ResourceUtils.getString2(context, 2131821367), ResourceUtils.getString2(context, 2131820921), ResourceUtils.getString2(context, 2131820920));
        return labels;
    }

    /**
     * Builds 16 ListItem entries, each holding an icon, a title, a second string and a number.
     * Order is display order, not numeric order: 2002 comes second and 1900 is near the end.
     * Adjacent pairs 2006/2007 and 2008/2009 share an icon. buildSettingItems reuses the icons and
     * strings of entries 2002 and 2003 under 1001 and 1004.
     */
    public static List<ListItem> buildActionItems(Context context) {
        List<ListItem> list = new ArrayList<>();
        list.add(new ListItem(2131623962, ResourceUtils.getString2(context, 2131820837), ResourceUtils.getString2(context, 2131820892), 1906));
        list.add(new ListItem(2131624038, ResourceUtils.getString2(context, 2131821409), ResourceUtils.getString2(context, 2131820892), 2002));
        list.add(new ListItem(2131624039, ResourceUtils.getString2(context, 2131820881), ResourceUtils.getString2(context, 2131820892), 2003));
        list.add(new ListItem(2131624042, ResourceUtils.getString2(context, 2131821442), ResourceUtils.getString2(context, 2131820892), 2006));
        list.add(new ListItem(2131624042, ResourceUtils.getString2(context, 2131821461), ResourceUtils.getString2(context, 2131820892), 2007));
        list.add(new ListItem(2131624005, ResourceUtils.getString2(context, 2131821203), ResourceUtils.getString2(context, 2131820892), 2008));
        list.add(new ListItem(2131624005, ResourceUtils.getString2(context, 2131821247), ResourceUtils.getString2(context, 2131820892), 2009));
        // Entries 2004, 2005 and 1980 have titles that also label items 3802, 3803 and 3804 in
        // buildCheckItems and buildDeviceInfoItems.
        list.add(new ListItem(2131623983, ResourceUtils.getString2(context, 2131820987), ResourceUtils.getString2(context, 2131820988), 2004));
        list.add(new ListItem(2131623985, ResourceUtils.getString2(context, 2131820989), ResourceUtils.getString2(context, 2131820991), 2005));
        list.add(new ListItem(2131623964, ResourceUtils.getString2(context, 2131820858), ResourceUtils.getString2(context, 2131820859), 1980));
        list.add(new ListItem(2131623999, ResourceUtils.getString2(context, 2131820783), ResourceUtils.getString2(context, 2131820784), 1989));
        list.add(new ListItem(2131624041, ResourceUtils.getString2(context, 2131820791), ResourceUtils.getString2(context, 2131820792), 1901));
        list.add(new ListItem(2131623946, ResourceUtils.getString2(context, 2131820777), ResourceUtils.getString2(context, 2131820778), 1900));
        list.add(new ListItem(2131623975, ResourceUtils.getString2(context, 2131820780), ResourceUtils.getString2(context, 2131820779), 1902));
        list.add(new ListItem(2131623942, ResourceUtils.getString2(context, 2131820775), ResourceUtils.getString2(context, 2131820776), 1903));
        // This is the only entry after 2009 that uses the shared second-string resource of the
        // earlier entries.
        list.add(new ListItem(2131623994, ResourceUtils.getString2(context, 2131820781), ResourceUtils.getString2(context, 2131820892), 1904));
        return list;
    }

    /**
     * Six labels in a fixed-size list, in the order written.
     */
    public static List<String> getHardwareLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131820851), ResourceUtils.getString2(context, 2131820855), ResourceUtils.getString2(context, 2131820852), ResourceUtils.getString2(context, 2131820856),
                ResourceUtils.getString2(context, 2131820853), ResourceUtils.getString2(context, 2131820854));
        return names;
    }

    /**
     * Two labels in a fixed-size list.
     */
    public static List<String> getTimeLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131820918), ResourceUtils.getString2(context, 2131820911));
        return names;
    }

    /**
     * The four getBackupLabels entries plus two more at indexes 4 and 5. getFullBackupLabels
     * shares indexes 0 to 3 but resolves different resources at 4 and 5.
     */
    public static List<String> getDeviceLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821366), ResourceUtils.getString2(context, 2131821367), ResourceUtils.getString2(context, 2131820921), ResourceUtils.getString2(context, 2131820920), ResourceUtils.getString2(context, 2131821029), ResourceUtils.getString2(context, 2131821028));
        return labels;
    }

    /**
     * Builds 34 CheckItem entries, all unchecked, each keyed by the decimal string of a number.
     * After the first three keys (4013 to 4015), the keys run through the same 31 numbers as
     * buildDeviceInfoItems, in the same order. A checked key can therefore be matched to a device
     * info entry by parsing it back. The labels do not always match that entry's title; for
     * example, 3900 here uses one resource, while there it joins two.
     */
    public static List<CheckItem> buildCheckItems(Context context) {
        List<CheckItem> list = new ArrayList<>();
        // String.valueOf(4013) gives "4013", so a caller comparing keys must compare strings, not
        // the int.
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821201), String.valueOf(4013), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821441), String.valueOf(4014), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820727), String.valueOf(4015), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820987), String.valueOf(3802), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820989), String.valueOf(3803), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820858), String.valueOf(3804), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821040), String.valueOf(3820), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821274), String.valueOf(3830), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821304), String.valueOf(3840), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821462), String.valueOf(3900), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820728), String.valueOf(3901), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821339), String.valueOf(3980), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821499), String.valueOf(3990), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821125), String.valueOf(4000), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820803), String.valueOf(4001), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821112), String.valueOf(4002), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820800), String.valueOf(4003), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821108), String.valueOf(4004), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820799), String.valueOf(4005), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821116), String.valueOf(4150), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820802), String.valueOf(4151), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821105), String.valueOf(4160), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820797), String.valueOf(4161), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821107), String.valueOf(4006), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820798), String.valueOf(4007), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821115), String.valueOf(4100), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820801), String.valueOf(4101), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820747), String.valueOf(4102), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820922), String.valueOf(4103), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821363), String.valueOf(4080), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820875), String.valueOf(4081), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820826), String.valueOf(4082), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131820769), String.valueOf(4083), false));
        list.add(new CheckItem(ResourceUtils.getString2(context, 2131821257), String.valueOf(4084), false));
        return list;
    }

    /**
     * Five labels. getNetworkLabels equals the first three, getNameLabels the first two, and
     * getPictureLabels the first four.
     */
    public static List<String> getAudioLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820867), ResourceUtils.getString2(context, 2131820808), ResourceUtils.getString2(context, 2131820812),
                ResourceUtils.getString2(context, 2131820885));
        return names;
    }

    /**
     * A picture's long-press menu: getAudioLabels without its last label (Doodle), as no doodle
     * screen is in the build.
     */
    public static List<String> getPictureLabels(Context context) {
        // subList returns a view backed by the list from getAudioLabels, not a copy. Since that
        // list is fixed-size, the view cannot grow or shrink either, and index 4 of the full list
        // is out of range here.
        return getAudioLabels(context).subList(0, 4);
    }

    /**
     * Builds ten GroupItem entries. Each reuses the icon, title and second string of a
     * buildShortcutItems entry (3000, 3006, 3007, 3001, 3008, 3005, 3050 or 3100) or a
     * buildActionItems entry (2002 or 2003), but has its own number from 1000 to 1010. Changing a
     * resource id there does not change it here, so both places must be edited together.
     */
    public static List<GroupItem> buildSettingItems(Context context) {
        List<GroupItem> list = new ArrayList<>();
        list.add(new GroupItem(2131623998, ResourceUtils.getString2(context, 2131821167), ResourceUtils.getString2(context, 2131820892), 1000));
        list.add(new GroupItem(2131624018, ResourceUtils.getString2(context, 2131821318), ResourceUtils.getString2(context, 2131821377), 1007));
        list.add(new GroupItem(2131624023, ResourceUtils.getString2(context, 2131821346), ResourceUtils.getString2(context, 2131821349), 1008));
        list.add(new GroupItem(2131624038, ResourceUtils.getString2(context, 2131821409), ResourceUtils.getString2(context, 2131820892), 1001));
        list.add(new GroupItem(2131624039, ResourceUtils.getString2(context, 2131820881), ResourceUtils.getString2(context, 2131820892), 1004));
        list.add(new GroupItem(2131623943, ResourceUtils.getString2(context, 2131821110), ResourceUtils.getString2(context, 2131820892), 1003));
        list.add(new GroupItem(2131624021, ResourceUtils.getString2(context, 2131821118), ResourceUtils.getString2(context, 2131820892), 1005));
        list.add(new GroupItem(2131623976, ResourceUtils.getString2(context, 2131820913), ResourceUtils.getString2(context, 2131820892), 1006));
        list.add(new GroupItem(2131624036, ResourceUtils.getString2(context, 2131821401), ResourceUtils.getString2(context, 2131820892), 1009));
        list.add(new GroupItem(2131624021, ResourceUtils.getString2(context, 2131821338), ResourceUtils.getString2(context, 2131820892), 1010));
        return list;
    }

    /**
     * Builds 51 unchecked CheckItem entries whose label and key are the same string. The first 25
     * are fixed lowercase words, so their keys never depend on the Context. The other 26 take both
     * strings from ResourceUtils.getString2, so those keys are whatever it returns for the given
     * Context. Code that matches such keys must use the same lookup.
     */
    public static List<CheckItem> buildDeviceCheckItems(Context context) {
        List<CheckItem> modelList = new ArrayList<>();
        modelList.add(new CheckItem("nfc", "nfc", false));
        modelList.add(new CheckItem("hce", "hce", false));
        modelList.add(new CheckItem("usb", "usb", false));
        modelList.add(new CheckItem("adb", "adb", false));
        modelList.add(new CheckItem("root", "root", false));
        modelList.add(new CheckItem("telephone", "telephone", false));
        modelList.add(new CheckItem("mac", "mac", false));
        modelList.add(new CheckItem("signal", "signal", false));
        modelList.add(new CheckItem("sim", "sim", false));
        modelList.add(new CheckItem("system", "system", false));
        modelList.add(new CheckItem("device", "device", false));
        modelList.add(new CheckItem("version", "version", false));
        modelList.add(new CheckItem("memory", "memory", false));
        modelList.add(new CheckItem("storage", "storage", false));
        modelList.add(new CheckItem("network", "network", false));
        modelList.add(new CheckItem("cpu", "cpu", false));
        modelList.add(new CheckItem("temperature", "temperature", false));
        modelList.add(new CheckItem("screen", "screen", false));
        modelList.add(new CheckItem("wifi", "wifi", false));
        modelList.add(new CheckItem("ip", "ip", false));
        modelList.add(new CheckItem("vm", "vm", false));
        modelList.add(new CheckItem("java", "java", false));
        modelList.add(new CheckItem("specification", "specification", false));
        modelList.add(new CheckItem("implementation", "implementation", false));
        modelList.add(new CheckItem("runtime", "runtime", false));

        // Label and key come from one resource id resolved twice, so for each of these entries the
        // label equals the key, as with the literal entries above.
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821165), ResourceUtils.getString2(context, 2131821165), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821099), ResourceUtils.getString2(context, 2131821099), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821352), ResourceUtils.getString2(context, 2131821352), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821385), ResourceUtils.getString2(context, 2131821385), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821059), ResourceUtils.getString2(context, 2131821059), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821070), ResourceUtils.getString2(context, 2131821070), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821514), ResourceUtils.getString2(context, 2131821514), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821391), ResourceUtils.getString2(context, 2131821391), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821419), ResourceUtils.getString2(context, 2131821419), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820869), ResourceUtils.getString2(context, 2131820869), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821022), ResourceUtils.getString2(context, 2131821022), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821053), ResourceUtils.getString2(context, 2131821053), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821382), ResourceUtils.getString2(context, 2131821382), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821360), ResourceUtils.getString2(context, 2131821360), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821394), ResourceUtils.getString2(context, 2131821394), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821282), ResourceUtils.getString2(context, 2131821282), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820865), ResourceUtils.getString2(context, 2131820865), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821270), ResourceUtils.getString2(context, 2131821270), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820751), ResourceUtils.getString2(context, 2131820751), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820760), ResourceUtils.getString2(context, 2131820760), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821260), ResourceUtils.getString2(context, 2131821260), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821399), ResourceUtils.getString2(context, 2131821399), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821371), ResourceUtils.getString2(context, 2131821371), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820972), ResourceUtils.getString2(context, 2131820972), false));

        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131821435), ResourceUtils.getString2(context, 2131821435), false));
        modelList.add(new CheckItem(ResourceUtils.getString2(context, 2131820876), ResourceUtils.getString2(context, 2131820876), false));
        return modelList;
    }

    /**
     * Six labels: getAccessLabels without its first label, so each shared label sits one index
     * lower here.
     */
    public static List<String> getSecurityLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131821408), ResourceUtils.getString2(context, 2131820734),
                ResourceUtils.getString2(context, 2131820634), ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * Five labels: getSecurityLabels without its third, so the last three shared labels sit one
     * index lower than there.
     */
    public static List<String> getUpdateLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820734), ResourceUtils.getString2(context, 2131820634),
                ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * The long-press menu of a junk file or folder: open, share, details, rename and delete.
     */
    public static List<String> getJunkFileLabels(Context context) {
        // Indexes 0 and 2 hold the two labels of getNameLabels with a different label between
        // them, so index 1 means a different action here than in getNameLabels.
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131821345), ResourceUtils.getString2(context, 2131820867),
                ResourceUtils.getString2(context, com.midelix.cleangod.R.string.common_rename), ResourceUtils.getString2(context, com.midelix.cleangod.R.string.common_delete));
        return labels;
    }

    /**
     * Two labels equal to the first two of getNetworkLabels and getAudioLabels.
     */
    public static List<String> getNameLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820867));
        return labels;
    }

    /**
     * Four labels; the first two match the first two of getBackupLabels, and the last two are used
     * only in this list.
     */
    public static List<String> getPhoneLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821366), ResourceUtils.getString2(context, 2131821367), ResourceUtils.getString2(context, 2131821368), ResourceUtils.getString2(context, 2131821369));
        return labels;
    }

    /**
     * A one-element fixed-size list: set(0, …) works, but add throws
     * UnsupportedOperationException.
     */
    public static List<String> getTipLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821104));
        return labels;
    }

    /**
     * Three labels in a fixed-size list.
     */
    public static List<String> getCleanLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131820611), ResourceUtils.getString2(context, 2131821132), ResourceUtils.getString2(context, 2131821024));
        return names;
    }

    /**
     * Builds 31 ItemIcon entries whose numbers match the keys of buildCheckItems after its first
     * three, in the same order. Most entries share one icon id. Entries 3804, 3820, 3830 and 3840
     * have their own icons, and 3820 and 3830 reuse the icon and title of shortcut entries 2800
     * and 2810.
     */
    public static List<ItemIcon> buildDeviceInfoItems(Context context) {
        List<ItemIcon> modelList = new ArrayList<>();
        ResourceUtils.getString2(context, 2131821032);
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820987), 3802));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820989), 3803));
        modelList.add(new ItemIcon(2131623964, ResourceUtils.getString2(context, 2131820858), 3804));
        modelList.add(new ItemIcon(2131623989, ResourceUtils.getString2(context, 2131821330), 3820));
        modelList.add(new ItemIcon(2131624011, ResourceUtils.getString2(context, 2131821331), 3830));
        modelList.add(new ItemIcon(2131623947, ResourceUtils.getString2(context, 2131821304), 3840));
        // The title joins two resolved strings with no separator, so any spacing must come from
        // one of the strings. Entry 3901 on the next line uses the same suffix resource.
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821441) + ResourceUtils.getString2(context, 2131821281), 3900));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820727) + ResourceUtils.getString2(context, 2131821281), 3901));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821118), 3980));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821499), 3990));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821125), 4000));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820803), 4001));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821112), 4002));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820800), 4003));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821108), 4004));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820799), 4005));

        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821116), 4150));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820802), 4151));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821105), 4160));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820797), 4161));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821107), 4006));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820798), 4007));

        // Titles in this group and the ones after it differ from the labels of the same numbers in
        // buildCheckItems; for example, 4102 here uses a different resource from 4102 there.
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821115), 4100));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131820801), 4101));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821106), 4102));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821114), 4103));

        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821124), 4080));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821113), 4081));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821111), 4082));

        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821109), 4083));
        modelList.add(new ItemIcon(2131623997, ResourceUtils.getString2(context, 2131821122), 4084));
        return modelList;
    }

    /**
     * Builds 25 ItemIcon entries that all share one icon id. Numbers ascend from 5001 to 5027,
     * leaving out 5006 and 5022. The first entry's title resource is also the title of shortcut
     * 3100 and setting 1010.
     */
    public static List<ItemIcon> buildCodeItems(Context context) {
        List<ItemIcon> list = new ArrayList<>();
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821338), 5001));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820868), 5002));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821036), 5003));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820628), 5004));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820725), 5005));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820733), 5007));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820765), 5008));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821062), 5009));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821169), 5010));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821166), 5011));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821027), 5012));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821038), 5013));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821084), 5014));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821083), 5015));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821323), 5016));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821370), 5017));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821502), 5018));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821494), 5019));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820738), 5020));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820850), 5021));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131820978), 5023));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821054), 5024));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821037), 5025));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821073), 5026));
        list.add(new ItemIcon(2131624021, ResourceUtils.getString2(context, 2131821197), 5027));

        return list;
    }

    /**
     * Returns six TitledProvider objects, each an anonymous class that captures context. Strings
     * are resolved on every getTitle or getSummary call, not once at build time, so each call
     * repeats the lookup. The list also keeps the Context reachable while it is held; if that
     * Context is an Activity, holding the list holds the Activity.
     */
    public static List<TitledProvider> buildAboutItems(Context context) {
        List<TitledProvider> dataPairs = new ArrayList<>();
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                // For the first provider, getSummary resolves 2131820806 and getTitle resolves
                // 2131820805 each time they are called; the other providers pair their ids in the
                // same way.
                return ResourceUtils.getString2(context, 2131820806);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131820805);
            }
        });
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                return ResourceUtils.getString2(context, 2131820916);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131820915);
            }
        });
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                return ResourceUtils.getString2(context, 2131820843);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131820985);
            }
        });
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                return ResourceUtils.getString2(context, 2131820984);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131820983);
            }
        });
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                return ResourceUtils.getString2(context, 2131821136);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131821135);
            }
        });
        dataPairs.add(new TitledProvider() {
            @Override
            public String getSummary() {
                return ResourceUtils.getString2(context, 2131821161);
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString2(context, 2131821160);
            }
        });
        return dataPairs;
    }

    /**
     * Eight labels identical, id for id, to getMemoryLabels. Editing one list without the other
     * makes the two menus differ.
     */
    public static List<String> getCacheLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820877), ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131820739), ResourceUtils.getString2(context, 2131820737),
                ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820734), ResourceUtils.getString2(context, 2131820634), ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * The same eight ids in the same order as getCacheLabels, so a shared index maps to the same
     * resource in both.
     */
    public static List<String> getMemoryLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820877), ResourceUtils.getString2(context, 2131820879), ResourceUtils.getString2(context, 2131820739), ResourceUtils.getString2(context, 2131820737),
                ResourceUtils.getString2(context, 2131821104), ResourceUtils.getString2(context, 2131820734), ResourceUtils.getString2(context, 2131820634), ResourceUtils.getString2(context, 2131821262));
        return labels;
    }

    /**
     * Two labels in a fixed-size list.
     */
    public static List<String> getWifiLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821128), ResourceUtils.getString2(context, 2131821127));
        return labels;
    }

    /**
     * Two labels in a fixed-size list.
     */
    public static List<String> getLocationLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131821285), ResourceUtils.getString2(context, 2131821286));
        return labels;
    }

    /**
     * Fourteen labels. getProcessLabels ends with this same sequence after four labels of its own,
     * so task index i equals process index i + 4. Example: task index 0 (2131820604) is process
     * index 4.
     */
    public static List<String> getTaskLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820604), ResourceUtils.getString2(context, 2131820608), ResourceUtils.getString2(context, 2131820612), ResourceUtils.getString2(context, 2131820614),
                ResourceUtils.getString2(context, 2131820618), ResourceUtils.getString2(context, 2131820601), ResourceUtils.getString2(context, 2131820607), ResourceUtils.getString2(context, 2131820617),
                ResourceUtils.getString2(context, 2131820599), ResourceUtils.getString2(context, 2131820606), ResourceUtils.getString2(context, 2131820609), ResourceUtils.getString2(context, 2131820613),
                ResourceUtils.getString2(context, 2131820616), ResourceUtils.getString2(context, 2131820603));
        return labels;
    }

    /**
     * Eighteen labels: four that appear only here, then the full getTaskLabels sequence in order.
     */
    public static List<String> getProcessLabels(Context context) {
        List<String> labels = Arrays.asList(ResourceUtils.getString2(context, 2131820600), ResourceUtils.getString2(context, 2131820598), ResourceUtils.getString2(context, 2131820605), ResourceUtils.getString2(context, 2131820615),
                ResourceUtils.getString2(context, 2131820604), ResourceUtils.getString2(context, 2131820608), ResourceUtils.getString2(context, 2131820612), ResourceUtils.getString2(context, 2131820614),
                ResourceUtils.getString2(context, 2131820618), ResourceUtils.getString2(context, 2131820601), ResourceUtils.getString2(context, 2131820607), ResourceUtils.getString2(context, 2131820617), ResourceUtils.getString2(context, 2131820599),
                ResourceUtils.getString2(context, 2131820606), ResourceUtils.getString2(context, 2131820609), ResourceUtils.getString2(context, 2131820613), ResourceUtils.getString2(context, 2131820616),
                ResourceUtils.getString2(context, 2131820603));
        return labels;
    }

    /**
     * A one-element list whose single label depends on whether: true resolves 2131821481 and false
     * resolves 2131821486.
     */
    public static List<String> getToggleLabels(Context context, boolean whether) {
        List<String> labels = new ArrayList<>();
        labels = Arrays.asList(ResourceUtils.getString2(context, whether ? 2131821481 : 2131821486));
        return labels;
    }

    /**
     * The four getBackupLabels entries, then two of its own at indexes 4 and 5 that differ from
     * the last two of getDeviceLabels.
     */
    public static List<String> getFullBackupLabels(Context context) {
        List<String> names = Arrays.asList(ResourceUtils.getString2(context, 2131821366), ResourceUtils.getString2(context, 2131821367), ResourceUtils.getString2(context, 2131820921), ResourceUtils.getString2(context, 2131820920),
                ResourceUtils.getString2(context, 2131821095), ResourceUtils.getString2(context, 2131821094));
        return names;
    }

    /**
     * Builds a five-line text: name, versionCode, versionName, package name and size. Each line
     * except the last ends with "\n", so the result has no trailing newline. The version keys are
     * fixed text, while the package and size keys are resolved resources. A null app gives an
     * empty string, not null. Example: versionCode 12 produces the line "versionCode: 12".
     */
    public static String describeApp(Context context, AppInfo app) {
        StringBuilder sb = new StringBuilder();
        if (app != null) {
            // The name is added through string concatenation, so a null name appears as the text
            // "null".
            sb.append(app.getName() + "\n");
            sb.append("versionCode" + ": " + app.getVersionCode() + "\n");
            sb.append("versionName" + ": " + app.getVersionName() + "\n");
            sb.append(ResourceUtils.getString2(context, 2131821129) + ": " + app.getPackageName() + "\n");
            // The size text comes from the app's getFormattedSize with the same Context, and no
            // newline follows it.
            sb.append(ResourceUtils.getString2(context, 2131821360) + ": " + app.getFormattedSize(context));
        }
        return sb.toString();
    }
}
