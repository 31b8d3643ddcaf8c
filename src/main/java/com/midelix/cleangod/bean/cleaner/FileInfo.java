/*
 * Mutable record of one file or folder entry: name, path, size, a file count, modification time,
 * MIME type, a thumbnail path, a tree level and two separate selection flags. It implements
 * Serializable, so every field goes through Java serialization when it is written.
 */
package com.midelix.cleangod.bean.cleaner;

import java.io.Serializable;

/**
 *
 * <pre>
 *     desc   : 文件实体类<br>
 * </pre>
 */
public class FileInfo implements Serializable{

    /**
     * 是否选中
     */
    public boolean selected = false;

    private String name;

    private String path;

    private long size;

    /**
     * Stored as given; nothing here computes it from the path or checks it against size.
     */
    private int fileCount;

    private long modifiedTime;

    private String mimeType;

    private String thumbnailPath;

    /**
     * Independent of selected; the two flags are set and read separately, and nothing here keeps
     * them in step.
     */
    private boolean checked = false;

    /**
     * Starts at 0; setLevel stores any int without a range check.
     */
    private int level = 0;

    public FileInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getLevel() {
        return level;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
