package com.dornerel.mcommerce.android.model.searchentities;

/**
 * Part of a {@link SearchResponse}: the "facet_counts" object (counts of matches per facet value).
 * Nothing reads its contents yet, so it maps no keys and Gson skips them.
 */
public class FacetCounts {
}
