/*
 * Shows the account summary through a data-bound layout whose binding gets both this fragment and
 * an AccountViewModel. Setup opens a progress dialog and observes four LiveData sources: profile,
 * selected DUG store, delivery address and savings. A shared countdown calls notifyVariables and
 * closes the dialog once four changes have arrived. Tapping a row opens an edit screen with this
 * fragment as target, and a successful result stores an action string. When the fragment is shown
 * again, onHiddenChanged sends that string with the analytics state, resets the countdown and
 * calls the view model getters again.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.FragmentMyAccountNewBinding;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.model.account.Savings;
import com.dornerel.mcommerce.android.model.account.Store;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.StringUtils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.viewmodel.AccountViewModel;

public class MyAccountFragmentMVVM extends BaseFragment {
    private static final String TAG = "MyAccountFragmentMVVM";

    /**
     * Countdown of LiveData changes still awaited before the progress dialog closes; 4 matches the
     * four sources observed in initViews. All observers share it, so any four changes close the
     * dialog, whichever sources send them, and onHiddenChanged resets it to 4.
     */
    private int runningServices = 4;

    /**
     * Request code given to every child edit screen through setTargetFragment; onActivityResult
     * accepts only this code, and since all screens share it the result handler does not tell them
     * apart.
     */
    private final int REQUEST_CODE = 1994;

    /**
     * Action name from the last successful child result; an empty string means none is pending.
     * onHiddenChanged reports it with analytics and then sets it back to empty, so it is sent
     * once.
     */
    private String mAction = "";

    // region MVVM
    private AccountViewModel vm;

    /**
     * onClick reads selectedAddress and selectedDugStore to find the values to pass to edit
     * screens; userProfile and totalSavings are only observed.
     */
    private LiveData<DataWrapper<UserProfile>> userProfile;
    private LiveData<DataWrapper<Store>> selectedDugStore;
    private LiveData<DataWrapper<Address>> selectedAddress;
    private LiveData<DataWrapper<Savings>> totalSavings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentMyAccountNewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_account_new, container, false);

        // Scoped to this fragment, so the same AccountViewModel instance is returned for as long
        // as the fragment's ViewModel store lives, including across configuration changes.
        vm = ViewModelProviders.of(this).get(AccountViewModel.class);

        initViews(binding);

        return binding.getRoot();
    }

    void initViews(FragmentMyAccountNewBinding binding) {
        super.initViews(binding.getRoot());
        // Exposing the fragment and the view model to the binding lets layout expressions reach
        // both this fragment and vm.
        binding.setFragment(this);
        binding.setViewModel(vm);

        // Opened before any observer is registered; it is closed only by whichever observer brings
        // runningServices to zero.
        startProgressDialog(getString(R.string.please_wait), getActivity());

        userProfile = vm.getProfile();
        // Observed with the fragment as lifecycle owner; LiveData also delivers a value it already
        // holds once the owner is active, and that delivery counts toward the four.
        userProfile.observe(this, new Observer<DataWrapper<UserProfile>>() {
            @Override
            public void onChanged(DataWrapper<UserProfile> userProfileDataWrapper) {
                runningServices--;
                // Because the test is <= rather than ==, changes after the countdown has finished
                // still run both calls; for example, a fifth change takes the count to -1 and
                // calls notifyVariables and endProgressDialog again.
                if(runningServices <= 0){
                    vm.notifyVariables();
                    endProgressDialog();
                }
            }
        });

        selectedDugStore = vm.getSelectedDugStore();
        // Unlike the profile, these three sources are null-checked before observing; a null source
        // registers no observer, so it adds nothing to the countdown.
        if(selectedDugStore != null) {
            selectedDugStore.observe(this, new Observer<DataWrapper<Store>>() {
                @Override
                public void onChanged(DataWrapper<Store> selectedDugStore) {
                    runningServices--;
                    if (runningServices <= 0) {
                        vm.notifyVariables();
                        endProgressDialog();
                    }
                }
            });
        }

        selectedAddress = vm.getSelectedDeliveryAddress();
        if(selectedAddress != null){
            selectedAddress.observe(this, new Observer<DataWrapper<Address>>() {
                @Override
                public void onChanged(DataWrapper<Address> address) {
                    runningServices--;
                    if (runningServices <= 0) {
                        vm.notifyVariables();
                        endProgressDialog();
                    }
                }
            });
        }

        totalSavings = vm.getSavings();
        if(totalSavings != null){
            totalSavings.observe(this, new Observer<DataWrapper<Savings>>() {
                @Override
                public void onChanged(DataWrapper<Savings> totalSavings) {
                    runningServices--;
                    if (runningServices <= 0) {
                        vm.notifyVariables();
                        endProgressDialog();
                    }
                }
            });
        }
    }

    // endregion

    @Override
    void initializePresenter() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }

        showCustomActionBar(true, this, null,
                new ActionBarProperties(
                        View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_title)
                ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying this fragment's request code is taken; cancelled
        // results or other codes leave mAction unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mAction = data.getStringExtra("sf.action");
        }
    }

    public void onClick(View view) {

        // Each row id opens its edit screen. The new fragment gets this fragment as target with
        // REQUEST_CODE and receives the current value in its arguments only when one exists. It is
        // then added with the account tag; when there is no value, no arguments are set.
        switch (view.getId()) {
            case R.id.email_rl: {
                LogAdapter.verbose(TAG, "Email Clicked");
                AccountEmailEditFragment fragment = new AccountEmailEditFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                String selectedEmail = vm.getEmail();
                if (!TextUtils.isEmpty(selectedEmail)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SELECTED_EMAIL", selectedEmail);
                    fragment.setArguments(bundle);
                }
                addFragment(fragment, AccountEmailEditFragment.class.getName(), "account");
            }
            break;

            case R.id.delivery_address_rl: {
                LogAdapter.verbose(TAG, "Delivery Address Clicked");
                AccountDeliveryAddressUpdateFragment fragment = new AccountDeliveryAddressUpdateFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                // Reads the address last delivered to selectedAddress; before the first emission,
                // or when the wrapper holds no data, the edit screen opens with no preselected
                // address.
                if (selectedAddress.getValue() != null && selectedAddress.getValue().getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SELECTED_DELIVERY_ADDRESS", selectedAddress.getValue().getData());
                    fragment.setArguments(bundle);
                }
                addFragment(fragment, AccountDeliveryAddressUpdateFragment.class.getName(), "account");
            }
            break;

            case R.id.delivery_contact_rl: {
                LogAdapter.verbose(TAG, "Delivery Contact Number Clicked");
                EditContactPhoneNumberFragment fragment = new EditContactPhoneNumberFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                // The contact number goes through getNumbersOnlyFromPhoneNumber before the
                // emptiness check, so the argument is skipped whenever that result is empty.
                String contactPhoneNumber = StringUtils.getNumbersOnlyFromPhoneNumber(vm.getContactPhoneNumber());
                if (!TextUtils.isEmpty(contactPhoneNumber)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CONTACT_PHONE_NUMBER", contactPhoneNumber);
                    fragment.setArguments(bundle);
                }
                addFragment(fragment, EditContactPhoneNumberFragment.class.getSimpleName(), "account");
            }
            break;

            case R.id.store_phone_rl: {
                LogAdapter.verbose(TAG, "Store Phone No. Clicked");
                EditStorePhoneNumberFragment fragment = new EditStorePhoneNumberFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                String phoneNumber = StringUtils.getNumbersOnlyFromPhoneNumber(vm.getStorePhoneNumber());
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("STORE_PHONE_NUMBER", phoneNumber);
                    fragment.setArguments(bundle);
                }
                addFragment(fragment, EditStorePhoneNumberFragment.class.getSimpleName(), "account");
            }
            break;

            case R.id.update_password_rl: {
                UpdatePasswordFragment fragment = new UpdatePasswordFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                addFragment(fragment, "updatePassword", "account");
            }
            break;

            case R.id.dug_address_rl: {
                LogAdapter.verbose(TAG, "DUG Address Clicked");
                EditDriveUpAndGoFragment fragment = new EditDriveUpAndGoFragment();
                fragment.setTargetFragment(this, REQUEST_CODE);
                // Calls setAccount(true) and setWithButton(true) on the store editor before adding
                // it; only the store id of the current DUG store is passed, not the whole Store.
                fragment.setAccount(true);
                fragment.setWithButton(true);
                if(selectedDugStore.getValue() != null && selectedDugStore.getValue().getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SELECTED_DUG_STORE_ID", selectedDugStore.getValue().getData().getStoreId());
                    fragment.setArguments(bundle);
                }
                addFragment(fragment, EditDriveUpAndGoFragment.class.getSimpleName(), "account");
            }
            break;

            case R.id.comm_pref_rl:
                CommunicationPreferencesFragment commPreferenceFragment = new CommunicationPreferencesFragment();
                commPreferenceFragment.setTargetFragment(this, REQUEST_CODE);
                addFragment(commPreferenceFragment, CommunicationPreferencesFragment.class.getName(), "account");
                break;

            // Only logs; no screen is opened for this panel.
            case R.id.panel1:
                LogAdapter.verbose(TAG, "J4U Clicked");
                // Stubbed J4U view click
                break;

            default:
                LogAdapter.verbose(TAG, "Click not recognized");
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs each time the fragment becomes visible. It sends the account overview state,
        // attaching the pending action if one is set, then clears that action so it is reported
        // once.
        if (!hidden) {
            if (!mAction.isEmpty()) {
                AnalyticsReporter.trackState(AnalyticsScreen.ACCOUNT_OVERVIEW,
                        AnalyticsReporter.mapWith(DataKeys.ACTION, mAction));
                mAction = "";
            } else
                AnalyticsReporter.trackState(AnalyticsScreen.ACCOUNT_OVERVIEW);

            // Reopens the dialog and resets the countdown before calling the getters. The returned
            // LiveData are not kept, so the dialog closes only when the observers registered in
            // initViews see four more changes.
            startProgressDialog(getString(R.string.please_wait), getActivity());
            this.runningServices = 4;
            vm.getSelectedDugStore();
            vm.getProfile();
            vm.getSavings();
            vm.getSelectedDeliveryAddress();
        }
    }
}
