package com.dornerel.mcommerce.android.model.searchentities;

/**
 * Part of a {@link SearchResponse}: the "category_map" object (the categories of the matches).
 * Nothing reads its contents yet, so it maps no keys and Gson skips them.
 */
public class CategoryMap {
}
