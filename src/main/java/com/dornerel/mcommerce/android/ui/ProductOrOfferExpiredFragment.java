/*
 * Shows, during checkout, the products or special offers that are no longer available, and asks
 * the server to drop them before checkout continues. The viewtype argument picks product or offer
 * mode, and setExpiredItems supplies the list before the view is created. The toolbar button sends
 * a precheckout request that matches the mode. On success, launchNextScreen either redraws this
 * screen in product mode or pushes the promo-code checkout fragment. On failure, an error dialog
 * offers a retry.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.ExpiredOfferAdapter;
import com.dornerel.mcommerce.android.model.PreCheckoutExpiredItems;
import com.dornerel.mcommerce.android.nwhandler.HandlePreCheckOut;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.Constants;

public class ProductOrOfferExpiredFragment extends BaseFragment {

    /**
     * Values read from the viewtype argument. Product view is the default when the argument is
     * absent.
     */
    public static final int SHOW_EXPIRED_PROD_VIEW = 0x01;
    public static final int SHOW_EXPIRED_OFFER_VIEW = 0x02;
    private ProductOrOfferExpiredFragment thisFragment;
    private TextView endMessage;
    private TextView description;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ExpiredOfferAdapter adapter;
    private PreCheckoutExpiredItems expiredItems;
    private int viewType;
    /**
     * Set from the productunavailable argument. While true, a successful request redraws this
     * screen in product view instead of moving on to checkout.
     */
    private boolean launchProductUnavaiableScreen = false;

    /**
     * Passed to the custom action bar, so the toolbar button sends the update for the current view
     * type.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateServer();
        }
    };

    private HandlePreCheckOut.PreCheckOutNWDelegate pcDelegate = new HandlePreCheckOut.PreCheckOutNWDelegate() {

        // The returned items are not read. Success closes the dialog, advances and re-enables the
        // toolbar button.
        @Override
        public void onPreCheckout(PreCheckoutExpiredItems obj) {
            endProgressDialog();
            launchNextScreen();
            changeToolBarButtonState(true);
        }

        @Override
        public void onError(NetworkError error) {
            endProgressDialog();

            // The positive button resends the same request. The negative button disables the
            // toolbar button and stays on this screen.
            DialogInterface.OnClickListener posButtonListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateServer();
                    dialog.dismiss();
                }
            };

            DialogInterface.OnClickListener negButtonListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    changeToolBarButtonState(false);
                    dialog.dismiss();
                }
            };

            displayServerErrors(error.getErrorCode(), error.getErrorString(),
                    posButtonListener, negButtonListener);

        }
    };

    /**
     * Must be called before onCreateView. If it is never set, setUpViewType attaches no adapter
     * and the list stays empty.
     */
    public void setExpiredItems(PreCheckoutExpiredItems expiredItems) {
        this.expiredItems = expiredItems;
    }

    private void setUpViewType() {

        // Only the two known view types set the texts. Any other value leaves the layout's own
        // text in place.
        switch (viewType) {
            case SHOW_EXPIRED_PROD_VIEW:
                endMessage.setText(getString(R.string.items_not_available_short));
                description.setText(getString(R.string.items_not_available_long));
                break;

            case SHOW_EXPIRED_OFFER_VIEW:
                endMessage.setText(getString(R.string.sp_offer_enddate));
                description.setText(getString(R.string.specialOfferEndDesc));
            default:
                break;
        }

        if (expiredItems != null) {
            adapter = new ExpiredOfferAdapter(activity, thisFragment, viewType,
                    expiredItems);
            recyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer_product_end_on_checkout, container, false);
        Bundle sentData = getArguments();
        // Expects arguments to be set, because a null bundle would throw here.
        viewType = sentData.getInt("viewtype",
                SHOW_EXPIRED_PROD_VIEW);
        launchProductUnavaiableScreen = sentData.getBoolean("productunavailable", false);
        // initViews runs first so the text views and the list exist before setUpViewType fills
        // them.
        initViews(view);
        setUpViewType();
        return view;
    }

    @Override
    protected void initViews(View view) {

        super.initViews(view);
        thisFragment = this;
        actionBar.setTitle(getString(R.string.checkout_delivery_time));
        endMessage = (TextView) view.findViewById(R.id.endMessage);
        description        = (TextView) view.findViewById(R.id.textDesc);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

    }


    @Override
    void initializePresenter() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu != null) {
            MenuItem cart = menu.findItem(R.id.menu_cart);
            cart.setVisible(false);
            MenuItem search = menu.findItem(R.id.menu_search);
            search.setVisible(false);
        }

        BaseFragment.ActionBarProperties bp = new BaseFragment.ActionBarProperties(0, 8, 0,
                getString(R.string.forgot_password_header));
        showCustomActionBar(true, thisFragment, listener, bp);
    }
    // make the call for server
    private void updateServer() {
        switch (viewType) {

            case SHOW_EXPIRED_PROD_VIEW:
                startProgressDialog("Please wait...", activity);
                new HandlePreCheckOut(pcDelegate, Constants.ITEMS_NOT_AVAILABLE)
                        .startNwConnection();
                // Cleared as soon as the product request starts, so its success goes on to
                // checkout rather than redrawing product view again.
                launchProductUnavaiableScreen = false;
                break;

            case SHOW_EXPIRED_OFFER_VIEW:
                startProgressDialog("Please wait...", activity);
                new HandlePreCheckOut(pcDelegate, Constants.REMOVE_EXPIRED_OFFERS)
                        .startNwConnection();
                break;

            default:
                break;
        }

    }

    private void launchNextScreen() {
        // With the flag set, a successful offer removal redraws this screen as product view. For
        // example, viewtype 2 with productunavailable true shows offers, then products, then
        // checkout. Otherwise the promo-code fragment is added over the container under the tag
        // and back stack name checkout.
        if (launchProductUnavaiableScreen) {
            viewType = ProductOrOfferExpiredFragment.SHOW_EXPIRED_PROD_VIEW;
            setUpViewType();
        } else {
            activity.fm
                    .beginTransaction()
                    .add(R.id.fragment_container, new CheckOutPromoCodeFragment(),
                            "checkout")
                    .addToBackStack("checkout").commit();
        }
    }
}
