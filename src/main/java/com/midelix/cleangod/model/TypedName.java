/*
 * Pairs an int type with a name, both set only by the two-argument constructor. The default
 * constructor leaves type 0 and name null.
 */
package com.midelix.cleangod.model;

public class TypedName {
    private int type;
    private String name;

    public TypedName() {
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public TypedName(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
