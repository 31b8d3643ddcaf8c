package com.midelix.cleangod.bean.cleaner;

/**
 * A menu or grid entry: an icon, a label and the action code that a tap hands on.
 */
public class ItemIcon {
    private final int iconRes;
    private final String label;
    private final int actionId;

    public ItemIcon(int iconRes, String label, int actionId) {
        this.iconRes = iconRes;
        this.label = label;
        this.actionId = actionId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getActionId() {
        return actionId;
    }
}
