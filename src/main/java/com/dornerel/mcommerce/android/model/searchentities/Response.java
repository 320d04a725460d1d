package com.dornerel.mcommerce.android.model.searchentities;

/**
 * Part of a {@link SearchResponse}: the "response" object (the matching documents). Nothing reads
 * its contents yet, so it maps no keys and Gson skips them.
 */
public class Response {
}
