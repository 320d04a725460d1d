/*
 * Holds typed references to the views of the fragment_my_account_new layout, plus two bindable
 * variables, a MyAccountFragmentMVVM and an AccountViewModel. Most sections of the screen share
 * one shape: a LinearLayout head, a RelativeLayout row, usually a content TextView, and an error
 * pair made of a plain View and a TextView message. That shape repeats for email, password update,
 * store phone, delivery contact, delivery address, dug address and communication preferences.
 * Savings appear as label-and-amount TextView pairs inside panels. The static inflate and bind
 * overloads resolve R.layout.fragment_my_account_new, falling back to
 * DataBindingUtil.getDefaultComponent(), while the variable setters are left abstract.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM;
import com.dornerel.mcommerce.android.viewmodel.AccountViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentMyAccountNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountFirstname;

  /**
   * Each error marker is typed View, not TextView; only the matching ErrorMsg field can take text.
   */
  @NonNull
  public final View commPrefError;

  @NonNull
  public final TextView commPrefErrorMsg;

  @NonNull
  public final LinearLayout commPrefHead;

  /**
   * Row container for the communication-preferences section; this section and the password one
   * have no content TextView.
   */
  @NonNull
  public final RelativeLayout commPrefRl;

  @NonNull
  public final TextView currentYear;

  /**
   * Amount paired with the currentYear label; lifetimeAmt pairs with lifetime the same way.
   */
  @NonNull
  public final TextView currentYearAmt;

  @NonNull
  public final TextView deliveryAddressContent;

  @NonNull
  public final View deliveryAddressError;

  @NonNull
  public final TextView deliveryAddressErrorMsg;

  @NonNull
  public final LinearLayout deliveryAddressHead;

  @NonNull
  public final RelativeLayout deliveryAddressRl;

  /**
   * Only the delivery address section has this extra TextView beside its content field.
   */
  @NonNull
  public final TextView deliveryAddressType;

  @NonNull
  public final TextView deliveryContactContent;

  @NonNull
  public final View deliveryContactError;

  @NonNull
  public final TextView deliveryContactErrorMsg;

  @NonNull
  public final LinearLayout deliveryContactHead;

  @NonNull
  public final RelativeLayout deliveryContactRl;

  /**
   * Divider fields run 1 to 3 and 5 to 9; there is no dividerLine4 field.
   */
  @NonNull
  public final View dividerLine1;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final View dividerLine3;

  @NonNull
  public final View dividerLine5;

  @NonNull
  public final View dividerLine6;

  @NonNull
  public final View dividerLine7;

  @NonNull
  public final View dividerLine8;

  @NonNull
  public final View dividerLine9;

  @NonNull
  public final TextView dugAddressContent;

  @NonNull
  public final View dugAddressError;

  @NonNull
  public final TextView dugAddressErrorMsg;

  @NonNull
  public final LinearLayout dugAddressHead;

  @NonNull
  public final RelativeLayout dugAddressRl;

  @NonNull
  public final TextView emailContent;

  @NonNull
  public final View emailError;

  @NonNull
  public final TextView emailErrorMsg;

  @NonNull
  public final LinearLayout emailHead;

  @NonNull
  public final RelativeLayout emailRl;

  @NonNull
  public final ImageView icJ4u;

  @NonNull
  public final TextView lifetime;

  @NonNull
  public final TextView lifetimeAmt;

  /**
   * The only CardView among the panels; panel2, panel4 and panel5 are LinearLayouts, and there is
   * no panel3 field.
   */
  @NonNull
  public final CardView panel1;

  @NonNull
  public final LinearLayout panel2;

  @NonNull
  public final LinearLayout panel4;

  @NonNull
  public final LinearLayout panel5;

  @NonNull
  public final TextView savingsSummary;

  @NonNull
  public final TextView storePhoneContent;

  @NonNull
  public final View storePhoneError;

  @NonNull
  public final TextView storePhoneErrorMsg;

  @NonNull
  public final LinearLayout storePhoneHead;

  @NonNull
  public final RelativeLayout storePhoneRl;

  @NonNull
  public final View updatePasswordError;

  @NonNull
  public final TextView updatePasswordErrorMsg;

  @NonNull
  public final LinearLayout updatePasswordHead;

  @NonNull
  public final RelativeLayout updatePasswordRl;

  /**
   * Bindable fields start null, and getFragment and getViewModel return them unchanged, so callers
   * must handle null until a value is stored.
   */
  @Bindable
  protected MyAccountFragmentMVVM mFragment;

  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * Arguments follow alphabetical field order, not the order of the views on screen. Many share
   * the type View or TextView, so a swapped argument still compiles and quietly assigns the wrong
   * view.
   */
  protected FragmentMyAccountNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView accountFirstname, View commPrefError,
      TextView commPrefErrorMsg, LinearLayout commPrefHead, RelativeLayout commPrefRl,
      TextView currentYear, TextView currentYearAmt, TextView deliveryAddressContent,
      View deliveryAddressError, TextView deliveryAddressErrorMsg, LinearLayout deliveryAddressHead,
      RelativeLayout deliveryAddressRl, TextView deliveryAddressType,
      TextView deliveryContactContent, View deliveryContactError,
      TextView deliveryContactErrorMsg, LinearLayout deliveryContactHead,
      RelativeLayout deliveryContactRl, View dividerLine1, View dividerLine2, View dividerLine3,
      View dividerLine5, View dividerLine6, View dividerLine7, View dividerLine8, View dividerLine9,
      TextView dugAddressContent, View dugAddressError, TextView dugAddressErrorMsg,
      LinearLayout dugAddressHead, RelativeLayout dugAddressRl, TextView emailContent,
      View emailError, TextView emailErrorMsg, LinearLayout emailHead, RelativeLayout emailRl,
      ImageView icJ4u, TextView lifetime, TextView lifetimeAmt, CardView panel1,
      LinearLayout panel2, LinearLayout panel4, LinearLayout panel5, TextView savingsSummary,
      TextView storePhoneContent, View storePhoneError, TextView storePhoneErrorMsg,
      LinearLayout storePhoneHead, RelativeLayout storePhoneRl, View updatePasswordError,
      TextView updatePasswordErrorMsg, LinearLayout updatePasswordHead,
      RelativeLayout updatePasswordRl) {
    // _localFieldCount is the number of observable fields the concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountFirstname = accountFirstname;
    this.commPrefError = commPrefError;
    this.commPrefErrorMsg = commPrefErrorMsg;
    this.commPrefHead = commPrefHead;
    this.commPrefRl = commPrefRl;
    this.currentYear = currentYear;
    this.currentYearAmt = currentYearAmt;
    this.deliveryAddressContent = deliveryAddressContent;
    this.deliveryAddressError = deliveryAddressError;
    this.deliveryAddressErrorMsg = deliveryAddressErrorMsg;
    this.deliveryAddressHead = deliveryAddressHead;
    this.deliveryAddressRl = deliveryAddressRl;
    this.deliveryAddressType = deliveryAddressType;
    this.deliveryContactContent = deliveryContactContent;
    this.deliveryContactError = deliveryContactError;
    this.deliveryContactErrorMsg = deliveryContactErrorMsg;
    this.deliveryContactHead = deliveryContactHead;
    this.deliveryContactRl = deliveryContactRl;
    this.dividerLine1 = dividerLine1;
    this.dividerLine2 = dividerLine2;
    this.dividerLine3 = dividerLine3;
    this.dividerLine5 = dividerLine5;
    this.dividerLine6 = dividerLine6;
    this.dividerLine7 = dividerLine7;
    this.dividerLine8 = dividerLine8;
    this.dividerLine9 = dividerLine9;
    this.dugAddressContent = dugAddressContent;
    this.dugAddressError = dugAddressError;
    this.dugAddressErrorMsg = dugAddressErrorMsg;
    this.dugAddressHead = dugAddressHead;
    this.dugAddressRl = dugAddressRl;
    this.emailContent = emailContent;
    this.emailError = emailError;
    this.emailErrorMsg = emailErrorMsg;
    this.emailHead = emailHead;
    this.emailRl = emailRl;
    this.icJ4u = icJ4u;
    this.lifetime = lifetime;
    this.lifetimeAmt = lifetimeAmt;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.savingsSummary = savingsSummary;
    this.storePhoneContent = storePhoneContent;
    this.storePhoneError = storePhoneError;
    this.storePhoneErrorMsg = storePhoneErrorMsg;
    this.storePhoneHead = storePhoneHead;
    this.storePhoneRl = storePhoneRl;
    this.updatePasswordError = updatePasswordError;
    this.updatePasswordErrorMsg = updatePasswordErrorMsg;
    this.updatePasswordHead = updatePasswordHead;
    this.updatePasswordRl = updatePasswordRl;
  }

  /**
   * Declared abstract here; getFragment only sees a value once an implementation writes mFragment.
   */
  public abstract void setFragment(@Nullable MyAccountFragmentMVVM fragment);

  @Nullable
  public MyAccountFragmentMVVM getFragment() {
    return mFragment;
  }

  /**
   * Set independently of the fragment, so either variable may be null while the other is present.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Casts DataBindingUtil's generic result to this type; with attachToRoot true the inflated
    // tree is also added to root.
    return (FragmentMyAccountNewBinding)DataBindingUtil.<FragmentMyAccountNewBinding>inflate(inflater, R.layout.fragment_my_account_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and false attach, the tree comes back unattached and the layout attributes
    // on its root element are ignored.
    return (FragmentMyAccountNewBinding)DataBindingUtil.<FragmentMyAccountNewBinding>inflate(inflater, R.layout.fragment_my_account_new, null, false, component);
  }

  public static FragmentMyAccountNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyAccountNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding by layout id for an existing view tree instead of inflating a new one.
    return (FragmentMyAccountNewBinding)bind(component, view, R.layout.fragment_my_account_new);
  }
}
