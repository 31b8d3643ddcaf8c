/*
 * Contract for components driven through start, stop and release.
 */
package com.midelix.cleangod.lifecycle;

public interface Lifecycle {
    void start();
    void stop();
    void release();
}
