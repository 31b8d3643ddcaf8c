/*
 * Plain list row with an id, title, subtitle and count, for a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.midelix.cleangod.bean.cleaner;

/**
 *
 * <pre>
 *     desc   : 子item<br>
 * </pre>
 */
public class ChildItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String subtitle;

    private String title;

    private int id;

    private int count;

    public ChildItem() {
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

    public ChildItem(int id, String title, String subtitle, int count) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    /**
     * Always reports view type 0, the same value GroupItem and ListItem return, so an adapter
     * cannot tell these row classes apart by type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
