/*
 * Plain list entry with an id, title, subtitle and count, for a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.midelix.cleangod.bean.cleaner;

/**
 *
 * <pre>
 *     desc   : ListItem<br>
 * </pre>
 */
public class ListItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String subtitle;

    private String title;

    private int id;

    private int count;

    public ListItem() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public ListItem(int id, String title, String subtitle, int count) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    /**
     * Fixed type 0, shared with ChildItem and GroupItem, so an adapter mixing these classes sees
     * one single view type for all of them.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
