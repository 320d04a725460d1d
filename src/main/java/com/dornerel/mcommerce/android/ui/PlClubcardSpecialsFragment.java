/*
 * Lists the club-card special departments and opens a detail screen for the one tapped. Two data
 * sets are needed: special departments and root aisles. Each is downloaded when its timestamp is
 * stale and otherwise read straight from the local database. dataDependencies holds the keys of
 * sets still pending; each completion removes its key, and whichever finishes last builds the
 * adapter from both. Network errors show a retry dialog that reruns the whole fetch.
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
import com.dornerel.mcommerce.android.adapters.PlClubCardSpecialsAdapter;
import com.dornerel.mcommerce.android.db.AisleDBManager;
import com.dornerel.mcommerce.android.db.ClubCardDeptDBManager;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.nwhandler.HandleAisle;
import com.dornerel.mcommerce.android.nwhandler.HandleClubCardDept;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PlClubcardSpecialsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PlClubCardSpecialsAdapter adapter;
    private ArrayList<AisleObject> arrayAisleObject;
    private PlClubcardSpecialsFragment thisFragment;
    /**
     * Selection and argument passed to the department query, keeping only rows whose
     * is_a_club_specials column equals "1".
     */
    private final String SQL_SELECTION = "is_a_club_specials = ? ";
    private final String[] SQL_SELECTIONARG = new String[]{"1"};

    private static String CCDEPT = "ClubCard";
    private static String AISLES = "Aisles";

    private Map<String, AisleObject> rootAisles = new HashMap<>();
    /**
     * Keys of data sets still loading. The adapter is built only once this set becomes empty.
     */
    private HashSet<String> dataDependencies = new HashSet<>();
    private String currentFragTAG = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_card_specials, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        ((MainActivity) getActivity()).showHideBottomSearchBar(true);
        actionBar.setTitle(getString(R.string.specials_club_card_title));
        activity.showHideBottomSearchBar(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        fetchData();
    }


    /**
     * Both keys are added before either load starts, because a fresh timestamp completes a load
     * synchronously. Example with both fresh: the department read leaves {Aisles}, which is not
     * empty, and the aisle read empties the set and builds the adapter.
     */
    private void fetchData() {

        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());

        // -- check time stamps to decide whether to fetch data from the server or from DB ----//
        dataDependencies.add(CCDEPT);
        dataDependencies.add(AISLES);
        if (timeStampPreferences.isStale(timeStampPreferences.getClubCardSpecialts())) {
            // The progress dialog is started only on the network path for departments and is
            // closed in onAllDataLoaded or this delegate's onError.
            this.startProgressDialog("Please wait...", activity);

            HandleClubCardDept.HandleClubCardDeptNWDelegate clubCardDeptNWDelegate = new HandleClubCardDept.HandleClubCardDeptNWDelegate() {
                @Override
                public void onClubCardDeptsRetrieved() {
                    queryDatabaseForData();
                }

                @Override
                public void onError(NetworkError networkError) {
                    endProgressDialog();
                    DialogInterface.OnClickListener mHandleRetryListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reruns fetchData, which re-adds both keys and loads both sets
                            // again before the adapter is rebuilt.
                            fetchData();
                        }
                    };
                    DialogInterface.OnClickListener mHandleCancelListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    displayServerErrors(networkError.getErrorCode(), networkError.getErrorString()
                            , mHandleRetryListener, mHandleCancelListener);
                }
            };

            HandleClubCardDept handleClubCardDept = new HandleClubCardDept(clubCardDeptNWDelegate);
            handleClubCardDept.startNwConnection();
        } else {
            queryDatabaseForData();
        }


        // AISLES is already present, so adding it again leaves the set unchanged.
        dataDependencies.add(AISLES);
        // check aisle dB timestamp and update from server if stale
        if (timeStampPreferences.isStale(timeStampPreferences.getAisleDownloadts())) {
            HandleAisle.HandleAisleNWDelegate aisleNWDelegate = new HandleAisle.HandleAisleNWDelegate() {


                @Override
                public void onAislesReceived(int numOfAisles) {
                    aislesDataLoaded();
                }

                @Override
                public void onError(NetworkError networkError) {
                    DialogInterface.OnClickListener mHandleRetryListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            fetchData();
                        }
                    };
                    DialogInterface.OnClickListener mHandleCancelListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    displayServerErrors(networkError.getErrorCode(), networkError.getErrorString()
                            , mHandleRetryListener, mHandleCancelListener);
                }
            };
            HandleAisle handleAisle = new HandleAisle(aisleNWDelegate);
            handleAisle.startNwConnection();

        } else {
            aislesDataLoaded();
        }

    }

    private void queryDatabaseForData() {
        ClubCardDeptDBManager clubCardDeptDBManager = new ClubCardDeptDBManager();
        // The department query runs synchronously here, whether called directly or from the
        // download callback.
        arrayAisleObject = clubCardDeptDBManager.getAllDepartments(SQL_SELECTION, SQL_SELECTIONARG);

        dataDependencies.remove(CCDEPT);

        if (dataDependencies.isEmpty()) {
            onAllDataLoaded();
        }
    }


    private void aislesDataLoaded() {
        AisleDBManager aisleDBManager = new AisleDBManager();
        // Rebuilt from scratch on every load, keyed by aisle name, so when two root aisles share a
        // name the later one is kept.
        if (null != rootAisles) {
            rootAisles.clear();
        }

        for (AisleObject aisleObject : aisleDBManager.getAllRootAisles()) {
            rootAisles.put(aisleObject.getName(), aisleObject);
        }

        dataDependencies.remove(AISLES);

        if (dataDependencies.isEmpty()) {
            onAllDataLoaded();
        }
    }

    private void onAllDataLoaded() {

        // The adapter receives the department list, the aisle map by name and this fragment.
        adapter = new PlClubCardSpecialsAdapter(arrayAisleObject, rootAisles, activity, thisFragment);
        recyclerView.setAdapter(adapter);
        endProgressDialog();
    }

    @Override
    public void onItemClick(AisleObject aisleObject) {
        super.onItemClick(aisleObject);

        if (aisleObject != null) {
            Bundle bundle = new Bundle();
            // The detail fragment receives the department's catalog URL name and display name
            // under these two keys.
            bundle.putString("selectionarg", aisleObject.getCatalogUrlName());
            bundle.putString("selectionarg1", aisleObject.getName());
            ClubCardSpecialsDetailFragment fragment = new ClubCardSpecialsDetailFragment();
            fragment.setArguments(bundle);
            fragment.setCurrentFragmentTAG("clubcarddetails");
            addFragment(fragment, "clubcarddetails", "savings");
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cart and search items are shown, scan is hidden, and the badge is refreshed.
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        ActionBarProperties properties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.specials_club_card_title));
        showCustomActionBar(true, thisFragment, null, properties);
    }

    @Override
    public void setCurrentFragmentTAG(String currentFragTAG) {
        this.currentFragTAG = currentFragTAG;
    }

    @Override
    public String getCurrentFragmentTAG() {

        return this.currentFragTAG;
    }

    @Override
    void initializePresenter() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the bottom bars, top margin and up indicator are
        // restored. An exception is only printed, so a failure in one step skips the steps after
        // it.
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                setMarginFromTopAction(SCREEN.CLUB_CARD);
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);
                actionBar.setHomeAsUpIndicator(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
