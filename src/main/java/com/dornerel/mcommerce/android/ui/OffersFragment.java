/*
 * Turns the offers passed as JSON into a vertical list of cards, handing only the entries that
 * have an id to the carousel adapter together with the flip animator and the product id. The full
 * parsed list stays in offers, while the adapter gets the filtered copy. Showing the screen again
 * only redraws the adapter; the arguments are not parsed a second time.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.OfferCarouselAdapter;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * All the digital offers of a product, one card under the other, each with its clip button; a tap
 * on a card opens the offer's details. Opened from the product details screen with the offers as
 * JSON ("availableOffers") and the product's id ("productID").
 */
public class OffersFragment extends BaseFragment {

    private ArrayList<OfferObject> offers;
    private OfferCarouselAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle args = getArguments();
        // The TypeToken supplies the generic ArrayList type that erasure would lose; Gson returns
        // null for a missing argument.
        offers = new Gson().fromJson(args.getString("availableOffers"),
                new TypeToken<ArrayList<OfferObject>>() {
                }.getType());
        // An empty list keeps the loop and the adapter working when no offers were passed.
        if (offers == null) {
            offers = new ArrayList<>();
        }
        // The footer card of the product's carousel is not an offer.
        ArrayList<OfferObject> shown = new ArrayList<>();
        for (OfferObject offer : offers) {
            // For example, three offers followed by the footer card give three cards.
            if (offer.getId() != null) {
                shown.add(offer);
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The product id is passed through as given and may be null if the argument is absent.
        adapter = new OfferCarouselAdapter(getActivity(), shown, R.animator.flip, this, args.getString("productID"));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        showCustomActionBar(true, this, null,
                new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.offers_title)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Redraws the cards from the same list when the screen is shown again.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void initializePresenter() {
    }
}
