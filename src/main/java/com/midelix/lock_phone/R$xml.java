/*
 * Maps XML resource names to fixed integer IDs for Android resource lookups; it holds only static
 * constants.
 */
package com.midelix.lock_phone;

public final class R$xml {
    /**
     * Private so the class is never instantiated and serves only as a holder of constants.
     */
    private R$xml() {
    }

    public static final int standalone_badge = 2132017156;
    public static final int standalone_badge_gravity_bottom_end = 2132017157;
    public static final int standalone_badge_gravity_bottom_start = 2132017158;
    public static final int standalone_badge_gravity_top_start = 2132017159;
    public static final int standalone_badge_offset = 2132017160;
    public static final int xutil_provider_paths = 2132017161;
}
