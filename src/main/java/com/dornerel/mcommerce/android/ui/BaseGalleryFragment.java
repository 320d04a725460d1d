package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.listener.CartItemUpdateEvent;
import com.dornerel.mcommerce.android.listener.SortDataInterface;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWUpdateCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleModifyCart;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.widget.CustomButton;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the screens that list products (a gallery): the sort options and their sorting, the
 * header, footer and offer footer rows of the lists, the product's cart updates, and the refresh
 * of the list when the cart changed anywhere (CartItemUpdateEvent).
 */
public abstract class BaseGalleryFragment extends BaseFragment {

    /**
     * Sort options of the screen, e.g. "Price: Low to High", "Aisles"; sortByOption takes an index
     * into them.
     */
    protected String[] options;
    /**
     * Index of the sort option the sort and filter screens show as chosen.
     */
    protected int optionInDialog;
    /**
     * Text of the list header that shows the chosen sort, once the header is shown.
     */
    protected TextView spinnerSort;
    /**
     * The "add all to cart" button of screens that have one, else null.
     */
    protected Button btnAddAll;
    /**
     * True when the screen was opened from the cart.
     */
    protected boolean fromMyCart;

    /**
     * Told by HandleModifyCart whether the product's quantity change went through.
     */
    private final ExternalNWUpdateCartDelegate modifyCartDelegate = new ExternalNWUpdateCartDelegate() {
        @Override
        public void onModifyCart() {
            showOrHideBadge();
            onNetworkResultModifyCart();
        }

        @Override
        public void onError(NetworkError error) {
            refreshAdapter();
        }
    };

    /**
     * Sorts the screen's list by the option at the index of options.
     */
    public abstract void sortByOption(int option);

    /**
     * Loads the screen's products.
     */
    protected abstract void fetchData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBaseEventBus();
    }

    /**
     * The screen's views are made: its products load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchData();
    }

    @Override
    public void onDestroy() {
        unregisterBaseEventBus();
        super.onDestroy();
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * Tells the screen it was opened from the cart (e.g. the items similar to a cart item).
     */
    public void setFromMyCart(boolean fromMyCart) {
        this.fromMyCart = fromMyCart;
    }

    /**
     * Gives the screen its title. Screens with a title of their own override it.
     */
    public void setTitle(String title) {
    }

    /**
     * @return the tag of the screen that opened this one
     */
    public String getCallingFragmentTAG() {
        return callingFragment;
    }

    /**
     * Sorts the list in place by the option at the index of options: by price or by name; the
     * aisle, deal and other orders keep the list as it was read. A null list is left alone.
     */
    public void sortByOption(int option, List<ProductObject> list) {
        if (list == null || options == null || option < 0 || option >= options.length) {
            return;
        }
        String sort = options[option];
        Comparator<ProductObject> comparator = null;
        if (sort.equalsIgnoreCase(getString(R.string.sort_price_low_to_high))) {
            comparator = new Comparator<ProductObject>() {
                @Override
                public int compare(ProductObject one, ProductObject two) {
                    return Double.compare(one.getPrice(), two.getPrice());
                }
            };
        } else if (sort.equalsIgnoreCase(getString(R.string.sort_price_high_to_low))) {
            comparator = new Comparator<ProductObject>() {
                @Override
                public int compare(ProductObject one, ProductObject two) {
                    return Double.compare(two.getPrice(), one.getPrice());
                }
            };
        } else if (sort.equalsIgnoreCase(getString(R.string.sort_name_a_to_z))) {
            comparator = new Comparator<ProductObject>() {
                @Override
                public int compare(ProductObject one, ProductObject two) {
                    return nameOf(one).compareToIgnoreCase(nameOf(two));
                }
            };
        } else if (sort.equalsIgnoreCase(getString(R.string.sort_name_z_to_a))) {
            comparator = new Comparator<ProductObject>() {
                @Override
                public int compare(ProductObject one, ProductObject two) {
                    return nameOf(two).compareToIgnoreCase(nameOf(one));
                }
            };
        }
        if (comparator != null) {
            Collections.sort(list, comparator);
        }
    }

    private static String nameOf(ProductObject product) {
        return product.getName() == null ? "" : product.getName();
    }

    /**
     * Puts the header row (items found, sort and filter) first in the list, where it has none.
     */
    public void addHeaderRow(List<ProductObject> list) {
        addRowFirst(list, BaseAdapter.TYPE_HEADER);
    }

    public void removeHeaderRow(List<ProductObject> list) {
        removeRows(list, BaseAdapter.TYPE_HEADER);
    }

    public void removeFooterRow(List<ProductObject> list) {
        removeRows(list, BaseAdapter.TYPE_FOOTER);
    }

    /**
     * Puts the promo code header row first in the list, where it has none.
     */
    public void addHeaderRowProductDetail(List<ProductObject> list) {
        addRowFirst(list, BaseAdapter.TYPE_PROMO_DETAIL_HEADER);
    }

    public void removeHeaderRowPromoDetails(List<ProductObject> list) {
        removeRows(list, BaseAdapter.TYPE_PROMO_DETAIL_HEADER);
    }

    /**
     * Ends a list of offers with the footer card (an offer without id), where it has none.
     */
    public void addOfferFooterRow(List<OfferObject> offers) {
        if (offers.isEmpty() || offers.get(offers.size() - 1).getId() != null) {
            offers.add(new OfferObject());
        }
    }

    /**
     * Takes the footer card (an offer without id) out of a list of offers.
     */
    public void removeOfferFooterRow(List<OfferObject> offers) {
        Iterator<OfferObject> iterator = offers.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == null) {
                iterator.remove();
            }
        }
    }

    void addRowFirst(List<ProductObject> list, int itemType) {
        if (list == null || (!list.isEmpty() && list.get(0).getItemType() == itemType)) {
            return;
        }
        ProductObject row = new ProductObject();
        row.setItemType(itemType);
        list.add(0, row);
    }

    void removeRows(List<ProductObject> list, int itemType) {
        if (list == null) {
            return;
        }
        Iterator<ProductObject> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProductObject row = iterator.next();
            if (row.getItemType() == itemType && TextUtils.isEmpty(row.getProductId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Lets the sort control of the list header open the sort screen, and shows the chosen sort on
     * it.
     */
    public void putSortClickListner(View filterContainer) {
        spinnerSort = filterContainer.findViewById(R.id.spinnerSort);
        if (spinnerSort != null && options != null && optionInDialog < options.length) {
            spinnerSort.setText(options[optionInDialog]);
            spinnerSort.setContentDescription("Sort By " + spinnerSort.getText().toString());
        }
        InstrumentationCallbacks.setOnClickListenerCalled(filterContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSortOptions();
            }
        });
    }

    /**
     * Opens the sort screen over this one; the chosen option sorts the list.
     */
    private void openSortOptions() {
        SortOptionsFragment sortFragment = new SortOptionsFragment();
        sortFragment.setSearchOptions(options);
        sortFragment.setSortListener(new SortDataInterface() {
            @Override
            public void onSortData(int position) {
                optionInDialog = position;
                if (BaseGalleryFragment.this instanceof SortDataInterface) {
                    ((SortDataInterface) BaseGalleryFragment.this).onSortData(position);
                } else {
                    sortByOption(position);
                }
            }
        });
        activity.setSelectedSortPosition(optionInDialog);
        addFragment(sortFragment, "sortoptions", getTag());
    }

    /**
     * Sends the product's new quantity to the cart (into the order being changed, in modify order
     * mode); the handler hears how it went.
     */
    public void modifyMyCart(ProductObject product, CustomButton.UpdateItemNWHandler updateItemNWHandler) {
        product.setItemUpdating(true);
        String orderNumber = isInModifyOrderMode() ? getModifyOrderNumber() : null;
        new HandleModifyCart(modifyCartDelegate, orderNumber, product, updateItemNWHandler, false).startNwConnection();
    }

    /**
     * The cart took a quantity change made on this screen. Screens redraw what it changed.
     */
    public void onNetworkResultModifyCart() {
    }

    /**
     * Adds every product of the list to the cart. Screens with an "add all" button override it.
     */
    public void updateAll() {
    }

    /**
     * @return 1 when the order being changed has its delivery window chosen, else 0
     */
    public int getModifySlotSelected() {
        return new DeliveryTypePreferences(Settings.GetSingltone().getAppContext()).getIsDeliverySlotSelected() ? 1 : 0;
    }

    /**
     * Opens the page about the promo codes. Screens of a promo code override it.
     */
    public void showPromoCodeDetailsWeb() {
    }

    /**
     * Lists all the items a promo code applies to. Screens of a promo code override it.
     */
    public void onViewAllEligibleItem() {
    }

    /**
     * Tells the signed-out user that the action needs a sign-in, and opens it on request.
     */
    public void displayLoginScreenDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sign_in_required_message)
                .setPositiveButton(R.string.catalogue_sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.launchSignin(BaseGalleryFragment.this, getTag());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The cart changed (here or on another screen): the shown list follows it.
     */
    public void onEvent(CartItemUpdateEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded() && isVisible()) {
                    refreshAdapter();
                }
            }
        });
    }
}
