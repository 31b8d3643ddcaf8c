/*
 * Plain group row with an id, title, subtitle and count, for a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.midelix.cleangod.bean.cleaner;

/**
 *
 * <pre>
 *     desc   : GroupItem<br>
 * </pre>
 */
public class GroupItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String subtitle;

    private String title;

    private int id;

    private int count;

    public GroupItem() {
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

    public GroupItem(int id, String title, String subtitle, int count) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    /**
     * Returns the fixed type 0, the same as ChildItem and ListItem, so an adapter renders all
     * three with one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
