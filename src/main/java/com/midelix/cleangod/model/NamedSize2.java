/*
 * Name and size pair set only by the two-argument constructor; the empty constructor leaves null
 * and 0.
 */
package com.midelix.cleangod.model;

public class NamedSize2 {
    private String name;
    private long size;

    public NamedSize2() {
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public NamedSize2(String name, long size) {
        this.name = name;
        this.size = size;
    }
}
