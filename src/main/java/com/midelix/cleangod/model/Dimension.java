/*
 * Width and height pair with no setters, so values come only from the two-argument constructor;
 * the no-argument one leaves both at 0.
 */
package com.midelix.cleangod.model;

public class Dimension {

    private int width;
    private int height;

    public Dimension() {
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
