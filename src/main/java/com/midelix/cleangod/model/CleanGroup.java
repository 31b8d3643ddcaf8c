/*
 * Serves as the header row of the clean list and owns a list of CleanChild items. It reports item
 * type 0 and exposes its children through getSubItems, so the adapter's expand and collapse can
 * insert or remove them below it. It also keeps its own checked flag, a display icon that the
 * adapters reset on each bind, and a byte size shown as formatted text.
 */
package com.midelix.cleangod.model;

import android.graphics.drawable.Drawable;

import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils2.SizeFormatter;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CleanGroup implements IExpandable<CleanChild>, MultiItemEntity {
    private Drawable icon;
    private String name;
    private long size;
    private String sizeText;
    protected boolean expanded = false;
    private boolean checked = false;
    /**
     * Starts as an empty list, so getSubItems returns a usable list unless setChildren stores
     * null. setChildren keeps the given list itself as the children.
     */
    private List<CleanChild> children = new ArrayList<>();

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Sets the flag on every child but leaves the group's own checked field untouched, so callers
     * must call setChecked to make the header match. For example, with three unchecked children,
     * setChildrenChecked(true) checks all three, while isChecked still returns its previous value.
     */
    public void setChildrenChecked(boolean checked) {
        if (!CollectionUtils.isEmpty(children)) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setChecked(checked);
            }
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public List<CleanChild> getSubItems() {
        return children;
    }

    public List<CleanChild> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public String getSizeText() {
        sizeText = SizeFormatter.format(size);
        return sizeText;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setChildren(List<CleanChild> children) {
        this.children = children;
    }
}
