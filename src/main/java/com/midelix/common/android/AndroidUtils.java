/*
 * Static, stateless helpers for dialog sizing, path joining, foreground services and media
 * scanning. The dialog sizers read the default display's width and height, multiply them by
 * fractions, truncate to int and write the results into the dialog window's layout params. The
 * path helpers glue strings with AppConstants.fileSeparator. The scan helpers pass one path to
 * MediaScannerConnection.
 */
package com.midelix.common.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.midelix.common.settings.AppConstants;

import java.util.Calendar;

public class AndroidUtils {

    /**
     * The display comes from the fragment's activity and the window from the fragment's dialog. If
     * the dialog is not yet created, the lookup throws, the exception is printed and the size
     * stays unchanged. For example, wPct 0.75 on a 1080-pixel-wide display gives 810.
     */
    public static void setFragmentSize(Activity act, DialogFragment fragment, float wPct, float hPct) {
        try {
            //固定dialog大小
            Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
            Window dialogWindow = fragment.getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int px = (int) (display.getWidth() * wPct);
            int py = (int) (display.getHeight() * hPct);
            lp.width = px;
            lp.height = py;
            // setAttributes pushes the edited params back to the window, so the new size takes
            // effect.
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 方法功能说明：按屏幕比例设置dialog窗口的宽和高
     * 输入参数：dialog:输入一个dialog句柄以获取窗口；
     * 输出参数：无
     * 返回值：无（对资源进行了修改）
     */
    public static void applyDialogSize(Activity act, Dialog dialog, float wPct, float hPct) {
        // There is no try here, so any exception, such as one from a dialog without a window,
        // reaches the caller. hPct 0.5 on a 1920-pixel-high display gives a height of 960.
        Display display = act.getWindowManager().getDefaultDisplay();
        //得到dialog窗口的默认大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * hPct);
        lp.width = (int) (display.getWidth() * wPct);
        dialogWindow.setAttributes(lp);
    }


    /*
     * 方法功能说明：连接两个路径
     * 输入参数：前一个路径，后一个路径
     * 输出参数：无
     * 返回值：连接好的路径
     * */
    public static String appendPath(String str1, String str2) {
        try {
            // The separator is added only if it is missing, so "dir" and "dir" plus the separator
            // both join to the same string. A null str1 throws, and the method returns an empty
            // string.
            if (str1.endsWith(AppConstants.fileSeparator) == false)
            {
                str1 += AppConstants.fileSeparator;
            }
            return str1 + str2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the width changes; the height keeps whatever the window's params already held.
     */
    public static void setDialogWidth(Activity act, Dialog dialog, float wPct) {
        try {
            //固定dialog大小
            Display display = act.getWindowManager().getDefaultDisplay();
            //得到dialog窗口的默认大小
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            int px = (int) (display.getWidth() * wPct);
            lp.width = px;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Failures are printed and swallowed, so the dialog keeps its previous size.
     */
    public static void setDialogSize(Activity act, Dialog dialog, float wPct, float hPct) {
        try {
            //固定dialog大小
            Display display = act.getWindowManager().getDefaultDisplay();
            //得到dialog窗口的默认大小
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            int px = (int) (display.getWidth() * wPct);
            int py = (int) (display.getHeight() * hPct);
            lp.width = px;
            lp.height = py;

            dialogWindow.setAttributes(lp);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the default time zone.
     */
    public static String currentYear() {
        Calendar date = Calendar.getInstance();
        return String.valueOf(date.get(Calendar.YEAR));
    }

    /**
     * A null service is ignored. Exceptions are printed and swallowed, so the caller is not told
     * if startForeground fails.
     */
    public static void startForegroundCompat(Service service, int notificationId, String id, String name) {
        if (service != null) {
            try {
                // From API 26 a notification needs a channel, so the channel is created first and
                // the builder is bound to the same id. The notification carries no content.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel);
                    Notification notif = new Notification.Builder(service.getApplicationContext(), id).build();
                    service.startForeground(notificationId, notif);
                } else {
                    // Older releases have no channels, so an empty Notification is used.
                    service.startForeground(notificationId, new Notification());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also forces a trailing separator. Joining "a" and "b" gives a, separator, b, separator. An
     * empty str2 gives str1 with a single trailing separator.
     */
    public static String joinPath(String str1, String str2) {
        try {
            if (!(str1.endsWith(AppConstants.fileSeparator))) {
                str1 += AppConstants.fileSeparator;
            }
            String result = str1 + str2;
            if (!(result.endsWith(AppConstants.fileSeparator))) {
                result += AppConstants.fileSeparator;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //update android pictures library
    //扫描SD卡指定文件名加入到系统媒体库
    public static void scanMediaFile(Context context, String imgName) {
        // The MIME array is null, so the scanner infers the type. The empty listener means the
        // caller never learns when the scan finished.
        MediaScannerConnection.scanFile(
                context,
                new String[]{imgName},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                }
        );
    }


    /**
     * The runnable runs when the scanner reports completion, not when this method returns. A null
     * runnable is skipped, and any exception it throws is printed.
     */
    public static void scanMediaFileThen(Context context, String path, Runnable runnable) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},  //路径
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                try {
                    if (runnable != null) runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
