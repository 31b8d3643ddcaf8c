/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package com.midelix.cleangod.callback;

public interface EmptyCallback {
}
