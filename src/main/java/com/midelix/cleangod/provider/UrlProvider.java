/*
 * Contract for any object that can supply one URL as a string.
 */
package com.midelix.cleangod.provider;

public interface UrlProvider {
    String getUrl();
}
