package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that names its own
 * view type, which BaseMultiItemQuickAdapter maps to a row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
