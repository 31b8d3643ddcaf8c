package com.hd.screencapture.encoder;

/**
 * Whether the recorder logs what it does; the session's allowLog sets it.
 */
public final class DebugFlags {

    private static volatile boolean enabled = false;

    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }
}
