/*
 * Gson model of a search response: an auto-corrected query, suggestions, and nested response,
 * facet and category objects, each read from the JSON key in its annotation.
 */
package com.dornerel.mcommerce.android.model.searchentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    /**
     * Expose only takes effect when the Gson instance excludes fields without it; otherwise every
     * field here is mapped either way.
     */
    @SerializedName("autoCorrectQuery")
    @Expose
    private String autoCorrectQuery;

    @SerializedName("did_you_mean")
    @Expose
    private List<Object> didYouMean = null;

    @SerializedName("response")
    @Expose
    private Response response;

    @SerializedName("facet_counts")
    @Expose
    private FacetCounts facetCounts;

    @SerializedName("category_map")
    @Expose
    private CategoryMap categoryMap;

    public String getAutoCorrectQuery() {
        return autoCorrectQuery;
    }

    public void setAutoCorrectQuery(String autoCorrectQuery) {
        this.autoCorrectQuery = autoCorrectQuery;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public FacetCounts getFacetCounts() {
        return facetCounts;
    }

    public void setFacetCounts(FacetCounts facetCounts) {
        this.facetCounts = facetCounts;
    }

    public CategoryMap getCategoryMap() {
        return categoryMap;
    }

    public void setCategoryMap(CategoryMap categoryMap) {
        this.categoryMap = categoryMap;
    }

    public List<Object> getDidYouMean() {
        return didYouMean;
    }

    public void setDidYouMean(List<Object> didYouMean) {
        this.didYouMean = didYouMean;
    }
}
