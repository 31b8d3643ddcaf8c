/*
 * Describes one found item by an int category, a path and a name, plus a checked flag. The flag is
 * the only value that can change after construction. The no-argument constructor leaves category
 * 0, path and name null, and checked false.
 */
package com.midelix.cleangod.model;

public class ScanResult2 {
    private int category;
    private String path;
    private String name;
    private boolean checked = false;

    public ScanResult2() {
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ScanResult2(int category, String path, String name, boolean checked) {
        this.category = category;
        this.path = path;
        this.name = name;
        this.checked = checked;
    }
}
