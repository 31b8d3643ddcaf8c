package com.midelix.cleangod.geometry;

/**
 * A selectable option: the name shown, the value it stands for and whether it is checked.
 */
public class CheckItem {
    private final String name;
    private final String value;
    private boolean checked;

    public CheckItem(String name, String value, boolean checked) {
        this.name = name;
        this.value = value;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
