package com.midelix.cleangod.geometry;

import android.graphics.PointF;

/**
 * The two corners of an outline drawn on the screen. locked marks that a capture has already
 * handled it.
 */
public class StartEndPoint {
    private final PointF start;
    private final PointF end;
    private boolean locked;

    public StartEndPoint(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
