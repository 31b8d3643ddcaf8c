/*
 * Holds two ints set only through the two-argument constructor. The no-argument constructor leaves
 * both at 0, and no setters exist.
 */
package com.midelix.cleangod.model;

public class IntPair {
    private int first;
    private int second;

    public IntPair() {
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
