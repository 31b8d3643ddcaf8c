/*
 * Describes one scanned item as a flat record with title, summary, date, mime, description, path,
 * size, count, position, a selection flag and a visibility flag. Its item type for multi-item
 * adapters is not stored. It is derived from type through toItemType each time it is asked for.
 */
package com.midelix.cleangod.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CleanRecord implements MultiItemEntity {
    private String title;
    private int type;
    private String summary;
    private long date;
    private String mime;
    private String description;
    private String path;
    private long size;
    private int count;
    /**
     * Both selected and visible start false. visible is also public, so it can change without
     * going through setVisible.
     */
    private boolean selected = false;
    private int position;
    public boolean visible = false;

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Derived from type on every call, so a later setType changes the item type this record
     * reports.
     */
    @Override
    public int getItemType() {
        return toItemType(type);
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMime() {
        return mime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getPosition() {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Types 0 and 2 map to item type 0, all others to 1
    public static int toItemType(int type) {
        // For example, toItemType(2) returns 0, while toItemType(1) and toItemType(-1) both return
        // 1.
        return (type == 0 || 2 == type)
                ? 0 : 1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setChildren(List<CleanRecord> children) {
    }
}
