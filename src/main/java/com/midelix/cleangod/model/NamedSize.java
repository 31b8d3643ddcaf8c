/*
 * Pairs a name with a long size through setters and getters. Until they are set, name is null and
 * size is 0.
 */
package com.midelix.cleangod.model;

public class NamedSize {
    private String name;
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
