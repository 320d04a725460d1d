/*
 * Edits one delivery address. The view model bound into the layout holds the address, and this
 * fragment reacts to its two LiveData results. Arguments may carry the starting Address under
 * SELECTED_DELIVERY_ADDRESS, and its first address line is kept so back navigation can tell
 * whether it was edited. Saving goes through handleUpdateDeliveryAddress, and the result arrives
 * in updateAddressObserver. On success the target fragment gets a result and this fragment pops
 * itself; on failure the error is shown on the first address field. A target fragment must be set,
 * since a successful save calls into it.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.DeliveryAddressUpdateBinding;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.DialogButton;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel;

public class AccountDeliveryAddressUpdateFragment extends BaseFragment {

    private static final String TAG = "AccountDeliveryAddressUpdateFragment";
    public static final String SELECTED_DELIVERY_ADDRESS = "SELECTED_DELIVERY_ADDRESS";
    public View view;
    private AccountDeliveryAddressViewModel vm;
    /**
     * Sent to the target fragment as the "sf.action" extra after a successful save.
     */
    private final String action = "account_save_delivery_address";
    private Address selectedAddress;
    /**
     * First address line as it was on arrival. It stays null when no address was passed in, so
     * equals in onBackPressed returns false and the form is treated as edited.
     */
    private String address1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DeliveryAddressUpdateBinding deliveryAddressUpdateBinding = DataBindingUtil.inflate(inflater, R.layout.delivery_address_update, container, false);
        // The view model must exist before initViews, which binds it into the layout and observes
        // it. It is given the application context, not this fragment's.
        vm = ViewModelProviders.of(this).get(AccountDeliveryAddressViewModel.class);
        vm.injectContext(Settings.GetSingltone().getAppContext());
        initViews(deliveryAddressUpdateBinding);
        return deliveryAddressUpdateBinding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }

        // Hides cart, search and scan, then shows the custom action bar titled for editing a
        // delivery address.
        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_delivery_address_edit)));
    }

    @Override
    void initializePresenter() {

    }

    protected void initViews(DeliveryAddressUpdateBinding deliveryAddressUpdateBinding) {
        super.initViews(deliveryAddressUpdateBinding.getRoot());
        deliveryAddressUpdateBinding.setFragment(this);
        deliveryAddressUpdateBinding.setViewModel(vm);
        // Both observers use the fragment itself as lifecycle owner, so onDestroyView removes them
        // explicitly.
        vm.getObservableAddress().observe(this, updateAddressObserver);
        vm.getObservableZipcodeValidation().observe(this, updateZipcodeStatusObserver);
        if (getArguments() != null && getArguments().containsKey(SELECTED_DELIVERY_ADDRESS)) {
            selectedAddress = (Address) getArguments().getSerializable(SELECTED_DELIVERY_ADDRESS);
            address1 = selectedAddress.getAddress1();
            // Seeding the view model fills the bound form with the passed-in address.
            vm.setAddress(selectedAddress);
        }
    }

    public void handleUpdateDeliveryAddress() {
        // The loading indicator shown here is hidden by updateAddressObserver, whichever way the
        // save ends.
        showLoading();
        vm.handleUpdateDeliveryAddress();
    }

    private Observer<DataWrapper<Address>> updateAddressObserver = dataWrapper -> {
        // The view model handles every response first; only then does this fragment choose between
        // leaving and showing an error.
        vm.onUpdateResponseReceived(dataWrapper);
        if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
            // Reports the save to the fragment that opened this one, with its request code, before
            // this one is popped.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
            hideLoading();
            goBack();
        } else {
            hideLoading();
            vm.setAddress1Error(true);
            // Turns the server's "<br/>&nbsp" breaks into newlines, e.g. "A<br/>&nbspB" becomes
            // "A", newline, "B".
            vm.setAddress1ErrorMessage(dataWrapper.getMessage().replaceAll("<br/>&nbsp", "\n"));
        }
    };

    private Observer<DataWrapper<Address>> updateZipcodeStatusObserver = dataWrapper -> {
        // Closes the keyboard, passes the zip code check to the view model and hides the loading
        // indicator for either status.
        hideKeyboard();
        vm.onZipcodeValidateResponseReceived(dataWrapper);
        if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
            hideLoading();
        } else {
            hideLoading();
        }

    };

    @Override
    public void onBackPressed() {
        // Compares the current first address line with the copy taken on arrival. If it changed,
        // the user is asked whether to save; otherwise the fragment leaves at once.
        if(!vm.address.get().getAddress1().equals(address1)){
            // Yes starts a save, and the fragment leaves only once a successful response arrives.
            // No drops the edit and leaves.
            DialogButton cancelButton = new DialogButton("Yes", (dialog, which) -> {
                dialog.dismiss();
                handleUpdateDeliveryAddress();
            });
            DialogButton okButton = new DialogButton("No", (dialog, which) -> {
                dialog.dismiss();
                goBack();
            });

            Utils.showMessageDialog(activity.getString(R.string.account_email_edit__cancel_title), activity.getString(R.string.account_email_edit__message),
                    cancelButton, okButton, null, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }else{
            goBack();
        }
    }

    private void goBack() {
        // Leaving pops the activity's fragment back stack, so this fragment must have been added
        // to it.
        activity.getSupportFragmentManager().popBackStack();
    }


    public void setAddressType(String id) {
        vm.setAddressType(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observers were bound to the fragment rather than to its view, so they are detached
        // here and do not act after the view is gone.
        vm.getObservableAddress().removeObserver(updateAddressObserver);
        vm.getObservableZipcodeValidation().removeObserver(updateZipcodeStatusObserver);
    }

}
