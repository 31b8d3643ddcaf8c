/*
 * Holds two strings set only through the two-argument constructor. The no-argument constructor
 * leaves both null, and no setters exist.
 */
package com.midelix.cleangod.model;

public class StringPair {
    private String first;
    private String second;

    public StringPair() {
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
