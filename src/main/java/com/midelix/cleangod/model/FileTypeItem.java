package com.midelix.cleangod.model;

/**
 * A file-type tile: icon, title, the number of files found and the ui type of the list it opens.
 */
public class FileTypeItem {
    private final int iconRes;
    private final String title;
    private int count;
    private final int uiType;

    public FileTypeItem(int iconRes, String title, int count, int uiType) {
        this.iconRes = iconRes;
        this.title = title;
        this.count = count;
        this.uiType = uiType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUiType() {
        return uiType;
    }
}
