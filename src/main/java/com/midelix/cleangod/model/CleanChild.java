/*
 * Represents one selectable leaf row of the clean list. It reports item type 1 to the multi-item
 * adapters, keeps a checked flag that those adapters toggle, and formats its byte size for display
 * on demand. One constructor takes a name and icon, the other a path. Each constructor leaves the
 * other's fields null, and both leave parent null until setParent is called.
 */
package com.midelix.cleangod.model;

import android.graphics.drawable.Drawable;

import com.midelix.common.utils2.SizeFormatter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanChild implements MultiItemEntity {

    private CleanGroup parent;
    private Drawable icon;
    private String label;
    private String name;
    private long size;

    private String sizeText;
    private boolean checked = false;

    private String path;

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public CleanGroup getParent() {
        return parent;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * Formats the current size with SizeFormatter on each call, so the text always matches size.
     * The stored sizeText is overwritten every time and not read elsewhere in the class.
     */
    public String getSizeText() {
        sizeText = SizeFormatter.format(size);
        return sizeText;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setParent(CleanGroup parent) {
        this.parent = parent;
    }

    public CleanChild(String name, Drawable icon, String label, long size, boolean checked) {
        this.name = name;
        this.icon = icon;
        this.label = label;
        this.size = size;
        this.checked = checked;
    }

    public CleanChild(String path, String label, long size, boolean checked) {
        this.path = path;
        this.label = label;
        this.size = size;
        this.checked = checked;
    }
}
