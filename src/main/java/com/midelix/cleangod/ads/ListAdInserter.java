/*
 * Declares an AdLayoutProvider implementation that adds no fields or methods of its own.
 */
package com.midelix.cleangod.ads;

import com.midelix.cleangod.callback.AdLayoutProvider;

public class ListAdInserter implements AdLayoutProvider {
}
