/*
 * Lists the departments that have BOGO deals and opens a detail list for the tapped one. initViews
 * sets up the RecyclerView and then calls fetchData. fetchData compares the stored BOGO timestamp
 * with the clock: if the data is stale, it downloads departments through HandleBogoDepartment; if
 * not, it goes straight to the database. Both paths end in queryDatabaseForData, which builds the
 * adapter from departments flagged as BOGO. A tap reaches onItemClick, which passes the
 * department's catalog URL name and display name to a new BogoDetailFragment.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BogoAdapter;
import com.dornerel.mcommerce.android.db.BogoDeptDBManager;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.nwhandler.HandleBogoDepartment;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the departments that have BOGO deals. The department data is cached for 30 minutes.
 */

public class BogoFragment extends BaseFragment {


    private RecyclerView recyclerView;

    private BogoAdapter adapter;

    private BogoFragment thisFragment;

    /**
     * Selects only departments whose is_a_bogo_dept column equals "1"; used by
     * queryDatabaseForData on both paths.
     */
    private final String SQL_SELECTION = "is_a_bogo_dept = ? ";
    private final String[] SQL_SELECTIONARG = new String[]{"1"};

    private String currentFragTAG = "";
    private String callingFragTAG = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buy_one_get_one, container, false);
        initViews(v);
        return v;
    }

    /**
     * Initialses the views in the flyout.
     *
     * @param v : Main View from which the views inside the fragment need to be created.
     */
    @Override
    protected void initViews(View v) {
        super.initViews(v);

        activity = (MainActivity) getActivity();
        thisFragment = this;

        actionBar.setTitle(getString(R.string.specials_bogo));

        /**Recycle View Setting******/
        recyclerView = v.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Called last, so the RecyclerView and its layout manager exist before any path attaches
        // an adapter.
        fetchData();
    }

    /**
     * If the cached departments are older than the timeout, this method shows the progress dialog
     * and fetches them from the network; once HandleBogoDepartment reports success the progress
     * dialog is finished and the BogoAdapter gets set to the recyclerView. Otherwise the
     * departments are read from the database.
     */
    private void fetchData() {
        Long timeStamp = new TimeStampPreferences(Settings.GetSingltone().getAppContext()).getBogoSpecialts();
        long currentTime = new Date().getTime();
        // Age of the cached data in milliseconds. timeOut is 30 × 60 × 1000 = 1,800,000. Example:
        // a timestamp 10 minutes old gives 600,000, which is not above the limit, so only the
        // database is read. At 31 minutes the network path runs.
        long cacheExpired = currentTime - timeStamp;
        long timeOut = 30 * 60 * 1000;

        if (cacheExpired > timeOut) {
            startProgressDialog("Please wait...", activity);
            HandleBogoDepartment.HandleBogoDepartmentNWDelegate bogoDepartmentNWDelegate = new HandleBogoDepartment.HandleBogoDepartmentNWDelegate() {
                @Override
                public void onBogoDepartmentsReceived() {
                    endProgressDialog();
                    // The success callback carries no data, so the departments are read back from
                    // the database.
                    queryDatabaseForData();
                }

                @Override
                public void onError(NetworkError networkError) {
                    endProgressDialog();
                    DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry goes back through the cache check rather than straight to the
                            // network.
                            fetchData();
                        }
                    };

                    DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    };

                    displayServerErrors(networkError.getErrorCode(), networkError.getErrorString(), retryListener, dismissListener);
                }
            };

            HandleBogoDepartment handleBogoDepartment = new HandleBogoDepartment(bogoDepartmentNWDelegate);
            handleBogoDepartment.startNwConnection();
        } else {
            queryDatabaseForData();
        }
    }

    /**
     * Creates a new adapter on each call. endProgressDialog also runs on the cached path, where no
     * dialog was started here.
     */
    private void queryDatabaseForData() {
        BogoDeptDBManager dbManager = new BogoDeptDBManager();
        ArrayList<AisleObject> abj = dbManager.getAllDepartments(SQL_SELECTION, SQL_SELECTIONARG);
        adapter = new BogoAdapter(abj, activity, thisFragment);
        recyclerView.setAdapter(adapter);
        endProgressDialog();
    }

    /**
     * This method gets called when user clicks on the item. This will create a new detail view for this list item
     *
     * @param aisleObject
     */
    @Override
    public void onItemClick(AisleObject aisleObject) {
        super.onItemClick(aisleObject);
        if (aisleObject != null) {

            Bundle bundle = new Bundle();
            // These keys must match the ones BogoDetailFragment.initViews reads: "selectionarg"
            // becomes its specials id and "selectionarg1" its department name and query value.
            bundle.putString("selectionarg", aisleObject.getCatalogUrlName());
            bundle.putString("selectionarg1", aisleObject.getName());

            BogoDetailFragment bogoDetailFragment = new BogoDetailFragment();
            // The detail fragment's initViews later replaces these options with its deals sort
            // array.
            bogoDetailFragment.setOptions(activity.getResources().getStringArray(R.array.sort_values_bogo));
            bogoDetailFragment.setArguments(bundle);
            bogoDetailFragment.setCurrentFragmentTAG("bogodetails");
            // Adds the detail screen under the "bogodetails" tag and the "savings" back stack
            // name.
            addFragment(bogoDetailFragment, "bogodetails", "savings");
        }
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
        ActionBarProperties actionBarProperties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.specials_bogo));
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }

    @Override
    public void setCurrentFragmentTAG(String tag) {
        currentFragTAG = tag;
    }

    @Override
    public void setCallingFragmentTAG(String currentFragTAG) {
        this.callingFragTAG = currentFragTAG;
    }

    @Override
    void initializePresenter() {
        //Do Nothing
    }
}
