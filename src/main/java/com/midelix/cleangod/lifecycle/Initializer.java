/*
 * Contract for components that set themselves up from a Context.
 */
package com.midelix.cleangod.lifecycle;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
