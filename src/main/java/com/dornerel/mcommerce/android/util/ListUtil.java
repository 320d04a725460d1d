package com.dornerel.mcommerce.android.util;

import java.util.ArrayList;

/**
 * List helpers.
 */
public class ListUtil {

    private ListUtil() {
    }

    /**
     * @param list any list, e.g. of products
     * @return a new list with the first 10 elements, or all of them when there are fewer
     */
    public static <T> ArrayList<T> getFirst10(ArrayList<T> list) {
        return new ArrayList<>(list.subList(0, Math.min(10, list.size())));
    }
}
