/*
 * Bundles eighteen CleanGroup slots, one per kind of cleanable item, so the results can be passed
 * around as one object. Every slot has a getter and setter in field order, holds a reference with
 * no copying or checks, and stays null until set. Callers reading a category that was never filled
 * get null.
 */
package com.midelix.cleangod.model;

/**
 * 清理项包装类
 */
public class CleanItemSet {
    /**
     * Eight slots for caches, temporary data, memoryJunk, uninstall leftovers, residual files and
     * empty folders.
     */
    private CleanGroup browserCache;
    private CleanGroup tempFiles;
    private CleanGroup memoryJunk;
    private CleanGroup uninstallLeftovers;
    private CleanGroup systemCache;
    private CleanGroup residualFiles;
    private CleanGroup emptyFolders;
    private CleanGroup appCache;

    /**
     * Four slots for big files, duplicate files, adFiles and old downloads.
     */
    private CleanGroup bigFiles;
    private CleanGroup duplicateFiles;
    private CleanGroup adFiles;
    private CleanGroup oldDownloads;

    /**
     * Six slots for unusedApks, wechatJunk, dataJunk, apkFiles, thumbnail cache and log files.
     */
    private CleanGroup unusedApks;
    private CleanGroup wechatJunk;
    private CleanGroup dataJunk;
    private CleanGroup apkFiles;
    private CleanGroup thumbCache;
    private CleanGroup logFiles;

    /**
     * Returns the stored group itself, so a change to its contents is seen by every holder of this
     * set.
     */
    public CleanGroup getBrowserCache() {
        return browserCache;
    }

    /**
     * Replaces any earlier group outright; passing null empties the slot again.
     */
    public void setBrowserCache(CleanGroup browserCache) {
        this.browserCache = browserCache;
    }

    public CleanGroup getTempFiles() {
        return tempFiles;
    }

    public void setTempFiles(CleanGroup tempFiles) {
        this.tempFiles = tempFiles;
    }

    public CleanGroup getMemoryJunk() {
        return memoryJunk;
    }

    public void setMemoryJunk(CleanGroup memoryJunk) {
        this.memoryJunk = memoryJunk;
    }

    public CleanGroup getUninstallLeftovers() {
        return uninstallLeftovers;
    }

    public void setUninstallLeftovers(CleanGroup uninstallLeftovers) {
        this.uninstallLeftovers = uninstallLeftovers;
    }

    public CleanGroup getSystemCache() {
        return systemCache;
    }

    public void setSystemCache(CleanGroup systemCache) {
        this.systemCache = systemCache;
    }

    public CleanGroup getResidualFiles() {
        return residualFiles;
    }

    public void setResidualFiles(CleanGroup residualFiles) {
        this.residualFiles = residualFiles;
    }

    public CleanGroup getEmptyFolders() {
        return emptyFolders;
    }

    public void setEmptyFolders(CleanGroup emptyFolders) {
        this.emptyFolders = emptyFolders;
    }

    public CleanGroup getAppCache() {
        return appCache;
    }

    public void setAppCache(CleanGroup appCache) {
        this.appCache = appCache;
    }

    /**
     * No slot depends on another. Filling bigFiles leaves duplicateFiles and every other field
     * unchanged, and nothing here sums sizes across slots.
     */
    public CleanGroup getBigFiles() {
        return bigFiles;
    }

    public void setBigFiles(CleanGroup bigFiles) {
        this.bigFiles = bigFiles;
    }

    public CleanGroup getDuplicateFiles() {
        return duplicateFiles;
    }

    public void setDuplicateFiles(CleanGroup duplicateFiles) {
        this.duplicateFiles = duplicateFiles;
    }

    public CleanGroup getAdFiles() {
        return adFiles;
    }

    public void setAdFiles(CleanGroup adFiles) {
        this.adFiles = adFiles;
    }

    public CleanGroup getOldDownloads() {
        return oldDownloads;
    }

    public void setOldDownloads(CleanGroup oldDownloads) {
        this.oldDownloads = oldDownloads;
    }

    public CleanGroup getUnusedApks() {
        return unusedApks;
    }

    public void setUnusedApks(CleanGroup unusedApks) {
        this.unusedApks = unusedApks;
    }

    public CleanGroup getWechatJunk() {
        return wechatJunk;
    }

    public void setWechatJunk(CleanGroup wechatJunk) {
        this.wechatJunk = wechatJunk;
    }

    public CleanGroup getDataJunk() {
        return dataJunk;
    }

    public void setDataJunk(CleanGroup dataJunk) {
        this.dataJunk = dataJunk;
    }

    public CleanGroup getApkFiles() {
        return apkFiles;
    }

    public void setApkFiles(CleanGroup apkFiles) {
        this.apkFiles = apkFiles;
    }

    public CleanGroup getThumbCache() {
        return thumbCache;
    }

    public void setThumbCache(CleanGroup thumbCache) {
        this.thumbCache = thumbCache;
    }

    public CleanGroup getLogFiles() {
        return logFiles;
    }

    public void setLogFiles(CleanGroup logFiles) {
        this.logFiles = logFiles;
    }
}
