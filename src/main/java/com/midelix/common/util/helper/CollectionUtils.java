package com.midelix.common.util.helper;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    /**
     * A null collection has size 0.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
