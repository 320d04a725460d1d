/*
 * Shows the top-level aisle departments in a RecyclerView and opens a product list when one is
 * tapped. Once the activity exists, fetchData either syncs aisles from the network first, behind a
 * progress dialog, or goes straight to the local database. queryDatabaseForData then picks the
 * accessible or the standard query and adapter, depending on whether accessibility is enabled.
 * launchProductView pushes a ProductPodFragmentMVVM, stacking it over search when the search
 * screen is current. When the fragment is shown again, it re-applies the container margin, the
 * bottom bar and the savings tab.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.DeptAdapterNewAccessible;
import com.dornerel.mcommerce.android.adapters.PlDeptAdapterNew;
import com.dornerel.mcommerce.android.db.AisleDBManager;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleAisle;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.ArrayList;

public class PlShopByAisleFragmentRedesign extends BaseFragment {

    /**
     * The accessible query filters on the bare parentaisleid column, while the standard query on
     * the next line prefixes it with dept. Both take the single argument in SQL_SELECTIONARG.
     */
    private final String ACCESSIBLE_SQL_SELECTION = "parentaisleid = ? ";
    private final String SQL_SELECTION = "dept.parentaisleid = ? ";
    private final String[] SQL_SELECTIONARG = {"0"};  //All main departments will have parent aisle id as zero.
    /**
     * Set to this in initViews, then handed to both adapters and to the custom action bar as the
     * owning fragment.
     */
    private PlShopByAisleFragmentRedesign thisFragment;
    private RecyclerView recyclerView;
    private PlDeptAdapterNew adapter;
    private DeptAdapterNewAccessible adapterAccessible;
    /**
     * Filled by queryDatabaseForData. Each query fills only one of these: the first list in
     * standard mode, the second in accessibility mode.
     */
    private ArrayList<Object> arrayAisleObject;
    private ArrayList<AisleObject> arrayaccessAisleObject;
    private ArrayList<ProductObject> arrayProductObject;
    /* Tag under which this fragment was added */
    private String currentFragTAG = "";

    /**
     * Modify-order banner views, looked up in initViews. No text is set on them in this class.
     */
    private View modifyView;
    private TextView modifyTextView;
    private TextView tvModifyOrderDate;
    private Button buttonModifyChanges;

    @Override
    void initializePresenter() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView already exists when queryDatabaseForData sets
        // an adapter on it.
        fetchData();
    }

    /**
     * This function when called will check if any aisles (depts for eg: Meat, Itallian, Bakery etc) are downloaded in local database.
     * If yes, then it will query the local database and get the aisle content.
     * If no, then it will download from server and then fetch from local database.
     */
    private void fetchData() {

        // The progress dialog opens before the request, and both delegate callbacks close it.
        if (HandleAisle.shouldSyncAisles()) {
            startProgressDialog("Please wait...", activity);
            HandleAisle network = new HandleAisle(new HandleAisle.HandleAisleNWDelegate() {
                @Override
                public void onAislesReceived(int noOfAisles) {
                    endProgressDialog();
                    queryDatabaseForData();
                }

                @Override
                public void onError(NetworkError error) {
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.launchHomeFragment();
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fetchData();
                        }
                    };
                    // The first listener passed reruns fetchData, which checks again whether a
                    // sync is needed. The second returns to the home fragment.
                    endProgressDialog();
                    displayServerErrors(error.getErrorCode(), error.getErrorString(), cancelListener, positiveListener);
                }
            });
            network.startNwConnection();
        } else {
            queryDatabaseForData();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler_view_root, container, false);
        initViews(view);
        return view;

    }

    @Override
    protected void initViews(View view) {

        super.initViews(view);

        activity = (MainActivity) getActivity();

        // Selects the savings position in the bottom bar each time the view is built.
        // onHiddenChanged does the same when the fragment is shown again.
        activity.launchTab(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION);

        thisFragment = this;

        modifyView = view.findViewById(R.id.modifyOrderText);
        modifyTextView = (TextView) modifyView.findViewById(R.id.tvModifyOrderMessage);
        tvModifyOrderDate = (TextView) modifyView.findViewById(R.id.tvModifyOrderDate);
        buttonModifyChanges = (Button) modifyView.findViewById(R.id.buttonModifyChanges);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonModifyChanges, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Uses the manager below, which logs layout exceptions instead of throwing them. A
        // non-fixed size lets the list change size when an adapter is set.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // New rows animate in over 500 ms and removed rows over 150 ms.
        animator.setAddDuration(500);
        animator.setRemoveDuration(150);
        recyclerView.setItemAnimator(animator);

    }

    /**
     * This function will query the sqliteDatabase and get the department information.
     */
    private void queryDatabaseForData() {

        AisleDBManager manager = new AisleDBManager();
        // Each call builds a fresh adapter from a new query, so a retried fetch replaces whatever
        // list was shown before.
        if (isAccessibilityEnabled()) {
            arrayaccessAisleObject = manager.getAllDepartmentsAccessible(ACCESSIBLE_SQL_SELECTION, SQL_SELECTIONARG, 1);
            adapterAccessible = new DeptAdapterNewAccessible(null, activity, thisFragment, arrayaccessAisleObject);
            recyclerView.setAdapter(adapterAccessible);
        } else {
            arrayAisleObject = manager.getAllPlDepartments(SQL_SELECTION, SQL_SELECTIONARG, 1);
            adapter = new PlDeptAdapterNew(arrayAisleObject, activity, thisFragment);
            recyclerView.setAdapter(adapter);
        }


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Cart and search are shown and scan is hidden, and the cart badge is refreshed while the
        // menu is prepared.
        if (menu != null) {
            MenuItem cart = menu.findItem(R.id.menu_cart);
            cart.setVisible(true);
            MenuItem search = menu.findItem(R.id.menu_search);
            search.setVisible(true);
            MenuItem iScan = menu.findItem(R.id.menu_scan);
            iScan.setVisible(false);
            showOrHideBadge();
        }
        BaseFragment.ActionBarProperties bp = new BaseFragment.ActionBarProperties(0, 8, 8,
                "");
        showCustomActionBar(true, thisFragment, null, bp);
    }

    /**
     * Catches any exception thrown during a layout pass and logs it, with the message naming an
     * index-out-of-bounds case, instead of crashing. That pass is left incomplete.
     */
    class WrapContentLinearLayoutManager extends LinearLayoutManager {

        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                Log.e("probe", "meet a IOOBE in RecyclerView");
            }
        }

    }

    @Override
    public void launchProductView(AisleObject pob) {

        // A null department is ignored, so nothing is opened.
        if (pob == null)
            return;

        Bundle arguments = new Bundle();
        // The department id followed by the SQL LIKE wildcard, so id 12 gives 12%. The plain id is
        // also passed under bundle_aisleId.
        arguments.putString("selectionarg", pob.getId() + "%");
        arguments.putString("title", pob.getName());
        arguments.putString("page_name", "AisleProductList");
        arguments.putString("bundle_aisleId", pob.getId());


        ProductPodFragmentMVVM pf = new ProductPodFragmentMVVM();
        // Sort options come from the aisle-specific string array.
        pf.setOptions(activity.getResources().getStringArray(R.array.sort_values_for_aisle));
        pf.setArguments(arguments);

        Fragment currentFrag = activity.getCurrentFragment();

        // When search is on screen, one transaction hides the fragment tagged searchflow and adds
        // the product list under the back stack name searchflow. Popping it reverses both steps,
        // so search reappears. Otherwise the base addFragment helper is used with this screen's
        // shopByAisle tag.
        if (currentFrag != null && (currentFrag instanceof SearchFragment)) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(getActivity().getSupportFragmentManager().findFragmentByTag("searchflow"));
            transaction.add(R.id.fragment_container, pf, "shopbyaislepod");
            transaction.addToBackStack("searchflow");
            transaction.commit();
            pf.setCurrentFragmentTAG("shopbyaislepod");
            pf.setCallingFragmentTAG("searchflow");
        } else {
            addFragment(pf, "shopbyaislepod", "shopByAisle");
        }

    }

    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 30);
    }

    @Override
    public void setCurrentFragmentTAG(String currentFragTAG) {
        this.currentFragTAG = currentFragTAG;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    /**
     * The argument is ignored in both padding methods, which always act on this fragment's own
     * list.
     */
    @Override
    public void removeBottomPadding(RecyclerView view) {
        super.removeBottomPadding(recyclerView);
    }

    @Override
    public void addBottomPadding(RecyclerView view) {
        super.addBottomPadding(recyclerView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            // The container's top margin is the collapsed app bar height, plus the green patch
            // height while in modify-order mode.
            int margin = getResources().getDimensionPixelSize(R.dimen.collapse_app_bar_height);
            if (MainActivity.isInModifyOrderMode()) {
                margin = margin + getResources().getDimensionPixelSize(R.dimen.green_patch_height);
            }
            ((MainActivity) getActivity()).setMarginToConatiner(margin);

            if (activity != null) {
                activity.showHideBottomBarWhenRequired(true);
            }
            activity.launchTab(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
