package com.midelix.common.util.collection;

import java.util.Map;

public class MapUtils {
    /**
     * A null map counts as empty.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
