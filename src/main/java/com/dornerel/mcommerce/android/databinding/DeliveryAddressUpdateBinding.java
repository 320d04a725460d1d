/*
 * Declares typed fields for the views of the delivery_address_update layout, namely its buttons,
 * edit texts, text views and containers, together with two bindable variables: an update fragment
 * and a delivery-address view model. Subclasses supply the view references through the constructor
 * and implement setViewModel and setFragment, while getViewModel and getFragment only read the
 * stored fields. The static inflate and bind overloads mirror one another: those without a
 * DataBindingComponent substitute DataBindingUtil's default and delegate, and all reach
 * DataBindingUtil with R.layout.delivery_address_update.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.customviews.AccountFormedEditText;
import com.dornerel.mcommerce.android.ui.AccountDeliveryAddressUpdateFragment;
import com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel;

public abstract class DeliveryAddressUpdateBinding extends ViewDataBinding {
    @NonNull
    public final Button Business;
    @NonNull
    public final AccountFormedEditText editApartmentNo;
    @NonNull
    public final EditText editCity;
    @NonNull
    public final EditText editState;
    @NonNull
    public final RelativeLayout form;
    @NonNull
    public final RelativeLayout llCityState;
    @NonNull
    public final RelativeLayout llCityTxt;
    @NonNull
    public final RelativeLayout llStateTxt;
    @NonNull
    public final Button residential;
    /**
     * Bindable variable that this constructor does not set, so it starts null as a field default.
     */
    @Bindable
  protected AccountDeliveryAddressUpdateFragment mFragment;
    /**
     * Bindable variable, likewise null until something assigns it.
     */
    @Bindable
  protected AccountDeliveryAddressViewModel mViewModel;
    /**
     * Kept apart from the _root parameter given to the superclass; the two arrive as separate
     * constructor arguments.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RelativeLayout rootContent;
    @NonNull
    public final RelativeLayout rootForm;
    @NonNull
    public final Button saveBtn;
    @NonNull
    public final RelativeLayout selectAddressType;
    @NonNull
    public final TextView tvAddressType;
    @NonNull
    public final AccountFormedEditText tvAddressline1;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvZipCodeError;
    @NonNull
    public final AccountFormedEditText zipCodeEditText;
    @NonNull
    public final TextView zipCodeMessage;

  /**
   * Parameters follow the field order, which is sorted by name with the capitalised Business
   * first; a subclass must pass views in exactly this order, because several share a type and a
   * swapped pair would still compile.
   */
  protected DeliveryAddressUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button Business, AccountFormedEditText editApartmentNo, EditText editCity, EditText editState,
      RelativeLayout form, RelativeLayout llCityState, RelativeLayout llCityTxt,
      RelativeLayout llStateTxt, Button residential, LinearLayout root,
      RelativeLayout rootContent, RelativeLayout rootForm, Button saveBtn,
      RelativeLayout selectAddressType, TextView tvAddressType, AccountFormedEditText tvAddressline1,
      TextView tvCity, TextView tvState, TextView tvZipCodeError,
      AccountFormedEditText zipCodeEditText, TextView zipCodeMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Business = Business;
    this.editApartmentNo = editApartmentNo;
    this.editCity = editCity;
    this.editState = editState;
    this.form = form;
    this.llCityState = llCityState;
    this.llCityTxt = llCityTxt;
    this.llStateTxt = llStateTxt;
    this.residential = residential;
    this.root = root;
    this.rootContent = rootContent;
    this.rootForm = rootForm;
    this.saveBtn = saveBtn;
    this.selectAddressType = selectAddressType;
    this.tvAddressType = tvAddressType;
    this.tvAddressline1 = tvAddressline1;
    this.tvCity = tvCity;
    this.tvState = tvState;
    this.tvZipCodeError = tvZipCodeError;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeMessage = zipCodeMessage;
  }

    /**
     * Returns the stored field directly, so it reflects whatever the last setViewModel
     * implementation assigned, or null.
     */
    @Nullable
    public AccountDeliveryAddressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Same as getViewModel: a plain read of mFragment with no lookup.
     */
    @Nullable
    public AccountDeliveryAddressUpdateFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static DeliveryAddressUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

  @NonNull
  public static DeliveryAddressUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DeliveryAddressUpdateBinding>inflate(inflater, R.layout.delivery_address_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeliveryAddressUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeliveryAddressUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns the root view unattached, leaving placement to
    // the caller.
    return DataBindingUtil.<DeliveryAddressUpdateBinding>inflate(inflater, R.layout.delivery_address_update, null, false, bindingComponent);
  }

  public static DeliveryAddressUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeliveryAddressUpdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the lookup is keyed by R.layout.delivery_address_update.
    return (DeliveryAddressUpdateBinding)bind(bindingComponent, view, R.layout.delivery_address_update);
  }

  /**
   * Abstract so the subclass decides how a new view model reaches the views; getViewModel reads
   * mViewModel, so an implementation has to keep that field updated for the getter to reflect the
   * change.
   */
  public abstract void setViewModel(@Nullable AccountDeliveryAddressViewModel viewModel);

  /**
   * Same contract as setViewModel, but for mFragment, which getFragment reads.
   */
  public abstract void setFragment(@Nullable AccountDeliveryAddressUpdateFragment fragment);
}
