/*
 * Parent row of an expandable junk list. It holds its JunkChild rows, an expanded flag and its own
 * checked flag, and reports item type 0 to the list adapter. The title is fixed at construction by
 * formatting groupId through AppUtils.formatDate. The group's checked flag and its children's
 * flags are stored separately, and setChildrenChecked writes only the children.
 */
package com.midelix.cleangod.model;

import android.graphics.drawable.Drawable;

import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 大类
 */
public class JunkGroup implements com.chad.library.adapter.base.entity.IExpandable<JunkChild>, com.chad.library.adapter.base.entity.MultiItemEntity {
    private Drawable icon;
    /**
     * Protected so subclasses can read it; every group starts collapsed.
     */
    protected boolean expanded = false;

    // 是否被选中
    private boolean checked = false;

    private List<JunkChild> children = new ArrayList<>();

    private long groupId;

    private String title;

    public JunkGroup(long groupId) {
        this.groupId = groupId;
        title = AppUtils.formatDate(groupId);
    }


    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * @param checked 设置子列表的ChecK
     */
    public void setChildrenChecked(boolean checked) {
        // Does nothing on an empty or null list. It leaves this group's own checked flag
        // unchanged, so callers must keep the two in step themselves.
        if (!CollectionUtils.isEmpty(children)) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setChecked(checked);
            }
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getGroupId() {
        return groupId;
    }

    public List<JunkChild> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }


    public boolean isChecked() {
        return checked;
    }

    public void addChild(JunkChild child) {
        // An empty list is replaced by a new LinkedList. A list obtained from getChildren or getSubItems()
        // before the first add will not see the new child.
        if (CollectionUtils.isEmpty(children)) {
            children = new LinkedList<>();
        }
        children.add(child);
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<JunkChild> getSubItems() {
        // Returns the live list, not a copy, so edits made through it change this group's children
        // directly.
        return children;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
