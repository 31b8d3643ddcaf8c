package com.midelix.cleangod.deviceinfo;

import android.os.AsyncTask;

import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.callback.FileBeanCallback;
import com.midelix.cleangod.filter.ApkExtensionFilter;
import com.midelix.cleangod.filter.AudioExtensionFilter;
import com.midelix.cleangod.filter.MinSizeFilter;
import com.midelix.cleangod.filter.VideoExtensionFilter;
import com.midelix.cleangod.filter.VideoFileFilter;
import com.midelix.cleangod.filter.size.FileFilterRule;
import com.midelix.cleangod.filter.size.SizeThresholdFilter;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.FileUtils;
import com.midelix.common.utils2.SizeFormatter;

import java.io.File;
import java.util.List;

public class FileScanner {
    /**
     * Each entry point trims the path and starts a cancellable, recursive scan that appends to
     * list.
     */
    public static void scanApkFiles(String parent,FileBeanCallback callback, List<FileBean> list,long cacheSizeThreshold, AsyncTask task) {
        String parentPath = AppUtils.trimOrEmpty(parent);
        scanDirectory(parentPath, new ApkExtensionFilter(), new SizeThresholdFilter(cacheSizeThreshold),callback, list,task,true);
    }

    public static void scanImageFiles(String parent,FileBeanCallback callback, List<FileBean> list,long cacheSizeThreshold, AsyncTask task) {
        String parentPath = AppUtils.trimOrEmpty(parent);
        scanDirectory(parentPath, new AudioExtensionFilter(), new SizeThresholdFilter(cacheSizeThreshold),callback, list,task,true);
    }

    public static void scanLargeFiles(String parent,FileBeanCallback callback, List<FileBean> list,long cacheSizeThreshold, AsyncTask task) {
        String parentPath = AppUtils.trimOrEmpty(parent);
        // 扫描文件
        MinSizeFilter sizeFilter = new MinSizeFilter(cacheSizeThreshold);
        // The same MinSizeFilter is passed as both rules, so its threshold is applied twice to
        // each file.
        scanDirectory(parentPath, sizeFilter, sizeFilter,callback, list,task,true);
    }

    public static void scanVideoFiles(String parent,FileBeanCallback callback, List<FileBean> list,long cacheSizeThreshold, AsyncTask task) {
        String parentPath = AppUtils.trimOrEmpty(parent);
        scanDirectory(parentPath, new VideoFileFilter(), new SizeThresholdFilter(cacheSizeThreshold),callback, list,task,true);
    }

    public static void scanDocumentFiles(String parent,FileBeanCallback callback, List<FileBean> list,long cacheSizeThreshold, AsyncTask task) {
        String parentPath = AppUtils.trimOrEmpty(parent);
        scanDirectory(parentPath, new VideoExtensionFilter(), new SizeThresholdFilter(cacheSizeThreshold),callback, list,task,true);
    }

    private static boolean isCancelled(AsyncTask task) {
        return task != null && task.isCancelled();
    }

    /**
     * 递归扫描目录，收集同时通过两个过滤器的文件
     */
    public static void scanDirectory(String parent, FileFilterRule filterRule, SizeThresholdFilter sizeFilter,FileBeanCallback callback, List<FileBean> list,AsyncTask task,boolean isSkipMacFile) {
        if (filterRule == null || sizeFilter == null) {
            return;
        }

        String parentPath = AppUtils.trimOrEmpty(parent);

        try {
            // The callers hand in their task field, which the worker may read before start has
            // returned and set it; a null task is taken as not cancelled.
            File parentFile = new File(parentPath);

            // Cancellation is checked around every filesystem call, because each one can be slow
            // on large trees.
            if (isCancelled(task) && isSkipMacFile){
                return;
            }

            if (!parentFile.isDirectory()) {
                return;
            }

            if (isCancelled(task) && isSkipMacFile){
                return;
            }

            File[] subFiles = parentFile.listFiles();

            if (isCancelled(task) && isSkipMacFile){
                return;
            }

            // If listFiles returned null for an unreadable directory, this loop throws, and the
            // outer catch skips the whole directory.
            for (File subFile : subFiles) {
                if (isCancelled(task) && isSkipMacFile){
                    return;
                }
                // A failure on one entry is printed, and the loop moves on to the next entry.
                try {
                    if (subFile.isDirectory()) {
                        if (isCancelled(task) && isSkipMacFile){
                            return;
                        }
                        // Recursion depth equals the nesting depth of the directories.
                        scanDirectory(subFile.getAbsolutePath(), filterRule, sizeFilter,callback, list,task,isSkipMacFile);
                    } else {
                        if (isCancelled(task) && isSkipMacFile){
                            return;
                        }
                        String fileName = subFile.getName();
                        // A file is kept only if both rules accept it. filterRule runs first.
                        if (filterRule.accept(subFile) && sizeFilter.accept(subFile)) {
                            FileBean fileBean = new FileBean();
                            fileBean.setHash("0");
                            fileBean.setPath(subFile.getName());
                            fileBean.setName(subFile.getAbsolutePath());
                            fileBean.setSize(subFile.lastModified());
                            fileBean.setThumbnailPath(AppUtils.formatFileTime(subFile));

                            long fileSize = FileUtils.getFileSize(subFile.getAbsolutePath());
                            fileBean.setLastModified(fileSize);

                            fileBean.setExtension(SizeFormatter.format(fileSize));

                            // A failure in add or in the callback is printed and does not stop the
                            // scan.
                            try {
                                list.add(fileBean);
                                if (null != callback)
                                    callback.onFileBean(fileBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isCancelled(task) && isSkipMacFile){
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isCancelled(task) && isSkipMacFile){
                return;
            }
        }
    }
}
