/*
 * Couples an int type with a selected flag and a long size. Type is fixed at construction, while
 * selection and size can change later. The no-argument constructor leaves type 0, selected false
 * and size 0.
 */
package com.midelix.cleangod.model;

public class SelectableItem {
    private int type;

    private boolean selected;

    private long size;

    public SelectableItem() {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getType() {
        return type;
    }

    public SelectableItem(int type, boolean selected, long size) {
        this.type = type;
        this.selected = selected;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
