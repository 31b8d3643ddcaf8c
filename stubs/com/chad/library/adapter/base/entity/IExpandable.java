package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's IExpandable: an item whose sub items
 * BaseQuickAdapter.expand inserts right below it and BaseQuickAdapter.collapse removes again.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
