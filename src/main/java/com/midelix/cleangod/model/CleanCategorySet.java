/*
 * Bundles twenty-three CleanGroup slots under one object so a whole set of cleaning categories can
 * be passed around as a single value. Each slot is a private field with a matching getter and
 * setter, and nothing is computed, checked or linked between slots. A slot stays null until its
 * setter runs, so readers must handle null for any category that was never filled. Setters keep
 * the reference they are given, so later changes to that CleanGroup show through the getter.
 */
package com.midelix.cleangod.model;

/**
 * 清理分类包装类
 */
public class CleanCategorySet {
    /**
     * Six slots for files sorted by media or file type. The getters and setters below follow a
     * different order from these fields, so match them by name.
     */
    private CleanGroup videoFiles;
    private CleanGroup audioFiles;
    private CleanGroup documentFiles;
    private CleanGroup imageFiles;
    private CleanGroup archiveFiles;
    private CleanGroup installerFiles;

    /**
     * Seven slots for contacts cache, call logs, messages, clipboard and recycle bin, plus the
     * qqJunk and weixinCache slots as named.
     */
    private CleanGroup contactsCache;
    private CleanGroup callLogs;
    private CleanGroup smsJunk;
    private CleanGroup clipboardJunk;
    private CleanGroup recycleBin;
    private CleanGroup qqJunk;
    private CleanGroup weixinCache;

    /**
     * Seven slots for gallery thumbnails, screenshots, app data, obb, dex, temporary and crash-log
     * files.
     */
    private CleanGroup galleryThumbs;
    private CleanGroup screenshots;
    private CleanGroup appData;
    private CleanGroup obbFiles;
    private CleanGroup dexFiles;
    private CleanGroup tmpFiles;
    private CleanGroup crashLogs;

    /**
     * Three slots for shared preferences, database files and nativeLibs.
     */
    private CleanGroup sharedPrefs;
    private CleanGroup databaseFiles;
    private CleanGroup nativeLibs;

    public CleanGroup getQqJunk() {
        return qqJunk;
    }

    /**
     * Passing null clears the slot. Nothing stops the same CleanGroup instance from being stored
     * in more than one slot, and then both getters return one shared object.
     */
    public void setQqJunk(CleanGroup qqJunk) {
        this.qqJunk = qqJunk;
    }

    public CleanGroup getCallLogs() {
        return callLogs;
    }

    public void setCallLogs(CleanGroup callLogs) {
        this.callLogs = callLogs;
    }

    public CleanGroup getNativeLibs() {
        return nativeLibs;
    }

    /**
     * Like every setter here, this replaces the previous reference outright; the old group is
     * neither merged nor returned.
     */
    public void setNativeLibs(CleanGroup nativeLibs) {
        this.nativeLibs = nativeLibs;
    }

    public CleanGroup getDexFiles() {
        return dexFiles;
    }

    public void setDexFiles(CleanGroup dexFiles) {
        this.dexFiles = dexFiles;
    }

    public CleanGroup getContactsCache() {
        return contactsCache;
    }

    public void setContactsCache(CleanGroup contactsCache) {
        this.contactsCache = contactsCache;
    }

    public CleanGroup getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(CleanGroup screenshots) {
        this.screenshots = screenshots;
    }

    public CleanGroup getGalleryThumbs() {
        return galleryThumbs;
    }

    public void setGalleryThumbs(CleanGroup galleryThumbs) {
        this.galleryThumbs = galleryThumbs;
    }

    public CleanGroup getTmpFiles() {
        return tmpFiles;
    }

    public void setTmpFiles(CleanGroup tmpFiles) {
        this.tmpFiles = tmpFiles;
    }

    public CleanGroup getWeixinCache() {
        return weixinCache;
    }

    public void setWeixinCache(CleanGroup weixinCache) {
        this.weixinCache = weixinCache;
    }

    public CleanGroup getAppData() {
        return appData;
    }

    public void setAppData(CleanGroup appData) {
        this.appData = appData;
    }

    public CleanGroup getClipboardJunk() {
        return clipboardJunk;
    }

    public void setClipboardJunk(CleanGroup clipboardJunk) {
        this.clipboardJunk = clipboardJunk;
    }

    public CleanGroup getCrashLogs() {
        return crashLogs;
    }

    public void setCrashLogs(CleanGroup crashLogs) {
        this.crashLogs = crashLogs;
    }

    public CleanGroup getAudioFiles() {
        return audioFiles;
    }

    public void setAudioFiles(CleanGroup audioFiles) {
        this.audioFiles = audioFiles;
    }

    public CleanGroup getVideoFiles() {
        return videoFiles;
    }

    public void setVideoFiles(CleanGroup videoFiles) {
        this.videoFiles = videoFiles;
    }

    public CleanGroup getSmsJunk() {
        return smsJunk;
    }

    public void setSmsJunk(CleanGroup smsJunk) {
        this.smsJunk = smsJunk;
    }

    public CleanGroup getRecycleBin() {
        return recycleBin;
    }

    public void setRecycleBin(CleanGroup recycleBin) {
        this.recycleBin = recycleBin;
    }

    public CleanGroup getArchiveFiles() {
        return archiveFiles;
    }

    public void setArchiveFiles(CleanGroup archiveFiles) {
        this.archiveFiles = archiveFiles;
    }

    public CleanGroup getImageFiles() {
        return imageFiles;
    }

    public void setImageFiles(CleanGroup imageFiles) {
        this.imageFiles = imageFiles;
    }

    public CleanGroup getDocumentFiles() {
        return documentFiles;
    }

    public void setDocumentFiles(CleanGroup documentFiles) {
        this.documentFiles = documentFiles;
    }

    public CleanGroup getInstallerFiles() {
        return installerFiles;
    }

    public void setInstallerFiles(CleanGroup installerFiles) {
        this.installerFiles = installerFiles;
    }

    public CleanGroup getSharedPrefs() {
        return sharedPrefs;
    }

    public void setSharedPrefs(CleanGroup sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    public CleanGroup getDatabaseFiles() {
        return databaseFiles;
    }

    public void setDatabaseFiles(CleanGroup databaseFiles) {
        this.databaseFiles = databaseFiles;
    }

    public CleanGroup getObbFiles() {
        return obbFiles;
    }

    public void setObbFiles(CleanGroup obbFiles) {
        this.obbFiles = obbFiles;
    }
}
