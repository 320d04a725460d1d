/*
 * Shows the list of promo codes, grouped into sections by offer type. When its view is built it
 * checks how long ago promos were last fetched, and either downloads them again behind a progress
 * dialog or reads them straight from the database. Both paths end in queryDatabaseForData, which
 * loads all promos from the database, inserts a header entry before each new offer type, and puts
 * a fresh adapter on the list. A failed download shows a server error dialog whose positive button
 * retries.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.PromoCodeAdapter;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.nwhandler.HandleGetPromos;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromoCodeFragment extends BaseFragment implements HandleGetPromos.HandleGetPromosNWHandler {

    private final String SQL_SELECTION = null;
    private List<PromoCode> arrayPromoObject;
    private PromoCodeAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private String[] SQL_SELECTIONARG = null;
    private PromoCodeFragment thisFragment;
    private String currentFragTAG = "";
    private String callingFragTAG = "";

    public PromoCodeFragment() {
    }

    /**
     * This is the handler given to HandleGetPromos, not the fragment itself, whose own onSuccess
     * and onError are empty.
     */
    private HandleGetPromos.HandleGetPromosNWHandler promosGetHandler = new HandleGetPromos.HandleGetPromosNWHandler() {
        @Override
        public void onSuccess(List<PromoCode> list) {
            endProgressDialog();
            // The returned list is not used; the screen is rebuilt from PromosDBManager.
            queryDatabaseForData();
        }

        @Override
        public void onError(NetworkError networkError) {
            endProgressDialog();
            DialogInterface.OnClickListener positiveButtonClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying reuses this same handler, so each further failure brings this
                    // dialog back.
                    startProgressDialog("Please wait...", activity);
                    new HandleGetPromos(promosGetHandler).startNwConnection();
                }
            };

            DialogInterface.OnClickListener negativeButtonClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            displayServerErrors(networkError.getErrorCode(), networkError.getErrorString(),
                positiveButtonClick, negativeButtonClick);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                setMarginFromTopAction(SCREEN.PROMO_CODE_LIST);
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);
                // A null indicator sets the up indicator back to the theme default.
                actionBar.setHomeAsUpIndicator(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.promo_code_deals_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        activity = ((MainActivity) getActivity());
        thisFragment = this;
        ((MainActivity) getActivity()).showHideBottomSearchBar(true);
        actionBar.setTitle(getString(R.string.specials_promo_code_deals));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // On first creation the adapter is still null here; queryDatabaseForData sets the real
        // one.
        recyclerView.setAdapter(adapter);
        // Called on every view creation, so each return to this screen checks how fresh the data
        // is.
        fetchData();
    }

    private void fetchData() {

        TimeStampPreferences preferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        Long ltm = preferences.getPromoSpecialts();
        Date time = new Date();

        // Cached promos are refreshed after 4 hours
        if ((time.getTime() - ltm) > 14400000L) {
            startProgressDialog("Please wait...", activity);
            new HandleGetPromos(promosGetHandler).startNwConnection();
        } else {
            queryDatabaseForData();
        }
    }

    private void queryDatabaseForData() {
        PromosDBManager dbmanager = new PromosDBManager();
        arrayPromoObject = dbmanager.findAllPromos();
        arrayPromoObject = injectSectionHeaders(arrayPromoObject);
        // A new adapter replaces the old one on each load, rather than the old one being updated.
        adapter = new PromoCodeAdapter(arrayPromoObject, activity, thisFragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inserts a header entry whenever the offer type differs from the item before it, so it
     * expects origList grouped by type. For types A, A, B it yields headerA, A, A, headerB, B; for
     * A, B, A, type A gets a second header. Since lastType starts at -1, the first item opens a
     * section unless its type value is -1.
     */
    private List<PromoCode> injectSectionHeaders(List<PromoCode> origList) {
        List<PromoCode> list = new ArrayList<>();
        int lastType = -1;
        for (PromoCode promoCode : origList) {
            Log.v(TAG, "Offer type " + promoCode.getOfferType());
            if (promoCode.getOfferType().getIntVal() != lastType) {
                PromoCode item = new PromoCode();
                item.setOfferType(promoCode.getOfferType());
                // Item type 1 marks the entry as a section header; it carries only the offer type.
                item.setItemType(1);
                list.add(item);
                lastType = promoCode.getOfferType().getIntVal();
            }
            list.add(promoCode);
        }
        return list;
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
        ActionBarProperties actionBarProperties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.specials_promo_code_deals));
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }

    @Override
    public void setCurrentFragmentTAG(String calledFragmentId) {
        currentFragTAG = calledFragmentId;
    }

    @Override
    public void setCallingFragmentTAG(String calledFragmentId) {
        callingFragTAG = calledFragmentId;
    }

    /**
     * Network results reach promosGetHandler instead; these callbacks do nothing.
     */
    @Override
    public void onSuccess(List<PromoCode> list) {
    }

    @Override
    public void onError(NetworkError networkError) {
    }


    @Override
    void initializePresenter() {
    }

}
