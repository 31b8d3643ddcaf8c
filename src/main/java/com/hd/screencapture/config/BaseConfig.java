/*
 * A package-private base class that makes both config classes Serializable without adding any
 * members.
 */
package com.hd.screencapture.config;

import java.io.Serializable;

abstract class BaseConfig implements Serializable {
}
