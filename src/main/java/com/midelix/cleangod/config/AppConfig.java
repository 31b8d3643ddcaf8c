package com.midelix.cleangod.config;

import com.midelix.common.settings.GlobalFlags;

/**
 *
 * <pre>
 *     desc   : 配置<br>
 * </pre>
 */
public class AppConfig {

    /**
     * 是否启用自动更新
     */
    public static boolean isAutoUpdate= true;

    public static boolean isNotifyEnabled = true;

    /**
     * 测试模式
     */
    public static boolean isTestMode;

    /**
     * 保密模式
     */
    public static boolean isPrivacyMode = GlobalFlags.enabled;

    /**
     * Off by default. AbstractActivity.isFeatureEnabled reads this to choose the fragment v() back
     * path.
     */
    public static boolean isOverlayEnabled = false;

    public static String serverUrl = "http://203.0.113.10:9092/fdss-api/apis/";

    /**
     * Base address of the news server (news.api.NewsApi), ending in '/'.
     */
    public static String newsServerUrl = "https://api.currentsapi.services/v1/";

    /**
     * The address that the Wi-Fi check (WifiAnalysisFragment) requests to see whether the internet
     * is reachable.
     */
    public static String wifiCheckUrl = "https://www.baidu.com";

    /**
     * Assigned in the static block, so it is non-null once the class is initialized.
     */
    public static String appFolderName;

    static {
        // 远程图片路径
        String photoUrl = serverUrl + "photo/";

        appFolderName = "signed_resident_client";

        // 本地图片保存路径
        String picturesPath = "sdcard/" + appFolderName + "/pictures/";

        // 本地录音文件保存路径
        String voicePath = "sdcard/" + appFolderName + "/voice/";

        // 已接收到的文件的保存路径
        String recvFilesPath = "sdcard/" + appFolderName + "/recvFiles/";
    }
}
