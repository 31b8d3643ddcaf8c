package com.midelix.cleangod.model;

/**
 * A name with its value, such as a saved Wi-Fi network's SSID with its password.
 */
public class CategoryInfo {
    private final String name;
    private final String value;

    public CategoryInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
