package com.midelix.cleangod.bean.eid_share;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midelix.cleangod.model.JunkChild;
import com.midelix.cleangod.model.JunkGroup;

/**
 * A scanned file as the file lists show it (item type 0).
 */
public class FileBean implements MultiItemEntity {
    private String name;
    private String path;
    private long size;
    private long lastModified;
    private String extension;
    private String thumbnailPath;
    private String hash;
    private String type;
    private String timeText;
    private String sizeText;
    private boolean selected;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The row of the date-grouped list; JunkChild.toFileBean turns it back into this bean.
     */
    public JunkChild createChild() {
        return new JunkChild(name, path, lastModified, size, selected);
    }

    /**
     * A group headed by this file's date.
     */
    public JunkGroup createGroup() {
        return new JunkGroup(lastModified);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
