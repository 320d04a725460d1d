/*
 * Shows related products as a product pod list by reusing ProductPodFragmentMVVM. It reads a
 * product name from its arguments, uses it to ask the product view model for exclusions, and falls
 * back to a fixed tag and title.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

import java.util.Map;

public class RelatedProductsFragment extends ProductPodFragmentMVVM {

	private String productName;

	public RelatedProductsFragment() {

	}


	public static RelatedProductsFragment newInstance(Bundle bundle) {
		RelatedProductsFragment fragment = new RelatedProductsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The name defaults to empty; an empty name makes getExclusions return null.
		productName = getArguments().getString("bundle_productName","");
		// A tag already set is kept.
		if(getCurrentFragmentTAG().isEmpty()) {
			setCurrentFragmentTAG("relatedproductfragment");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected Map<String, String> getExclusions() {
		if (productViewModel != null && ! TextUtils.isEmpty(productName)) {
			return productViewModel.getExclusionMap(productName);
		}
		return null;
	}

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.related_products_title);
	}
}
