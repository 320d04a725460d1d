/*
 * Turns an inflated root view and its R.layout id into the generated binding class for one of
 * eleven layouts. getDataBinder maps the resource id to a small local key through
 * INTERNAL_LAYOUT_ID_LOOKUP, switches on that key, and checks the root's tag before constructing
 * the binding. getLayoutId runs the other way through InnerLayoutIdLookup. convertBrIdToString
 * reads InnerBrLookup, whose id-name pairs match the constants in BR. The tables are filled only
 * in static initializers and are not changed afterwards. A null or 0 answer means the layout or id
 * is not this module's, leaving the merged mapper to ask the other mappers, including the one
 * collectDependencies returns.
 */
package com.dornerel.mcommerce.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.databinding.CustomToolbarBarBindingImpl;
import com.dornerel.mcommerce.android.databinding.DeliveryAddressUpdateBindingImpl;
import com.dornerel.mcommerce.android.databinding.Deltaregistrationpage2BindingImpl;
import com.dornerel.mcommerce.android.databinding.FragmentMyAccountNewBindingImpl;
import com.dornerel.mcommerce.android.databinding.PlLoginScreenBindingImpl;
import com.dornerel.mcommerce.android.databinding.PlLoginScreenInsideAppBindingImpl;
import com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBindingImpl;
import com.dornerel.mcommerce.android.databinding.Registrationpage1BindingImpl;
import com.dornerel.mcommerce.android.databinding.Registrationpage2BindingImpl;
import com.dornerel.mcommerce.android.databinding.Registrationpage3BindingImpl;
import com.dornerel.mcommerce.android.databinding.Registrationpage4BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes and binding-property ids to their
 * names. Layouts from other modules are served by the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout keys run from 1 to 11 and must stay positive and distinct, because 0 is what the
   * lookup in getDataBinder returns for an unknown layout.
   */
  private static final int LAYOUT_CUSTOMTOOLBARBAR = 1;

  private static final int LAYOUT_DELIVERYADDRESSUPDATE = 2;

  private static final int LAYOUT_DELTAREGISTRATIONPAGE2 = 3;

  private static final int LAYOUT_FRAGMENTMYACCOUNTNEW = 4;

  private static final int LAYOUT_PLLOGINSCREEN = 5;

  private static final int LAYOUT_PLLOGINSCREENINSIDEAPP = 6;

  private static final int LAYOUT_REGISTRATIONBUTTONLAYOUT = 7;

  private static final int LAYOUT_REGISTRATIONPAGE1 = 8;

  private static final int LAYOUT_REGISTRATIONPAGE2 = 9;

  private static final int LAYOUT_REGISTRATIONPAGE3 = 10;

  /**
   * Adding a layout means adding a key here, a put in the static block below, a case in
   * getDataBinder's switch and a tag in InnerLayoutIdLookup. A key that is in the table but
   * missing from the switch falls through to the final return null.
   */
  private static final int LAYOUT_REGISTRATIONPAGE4 = 11;

  /**
   * Translates R.layout resource ids into the local keys above. The capacity of 11 matches the
   * number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // The static block runs once when the class is loaded, before any method can read the table.
    // The R.layout ids on the left come from the resource build, while the local keys on the right
    // are fixed here; for example, the id of registrationpage2 maps to key 9.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.custom_toolbar_bar, LAYOUT_CUSTOMTOOLBARBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.delivery_address_update, LAYOUT_DELIVERYADDRESSUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.deltaregistrationpage2, LAYOUT_DELTAREGISTRATIONPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.fragment_my_account_new, LAYOUT_FRAGMENTMYACCOUNTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.pl_login_screen, LAYOUT_PLLOGINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.pl_login_screen_inside_app, LAYOUT_PLLOGINSCREENINSIDEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.registration_button_layout, LAYOUT_REGISTRATIONBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.registrationpage1, LAYOUT_REGISTRATIONPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.registrationpage2, LAYOUT_REGISTRATIONPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.registrationpage3, LAYOUT_REGISTRATIONPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.mcommerce.android.R.layout.registrationpage4, LAYOUT_REGISTRATIONPAGE4);
  }

  /**
   * Builds the binding for a single root view, or returns null when the layout id is not one of
   * this module's. The view's tag must be exactly "layout/<name>_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id from another module yields 0.
    // That fails the positive check and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for this module's layouts, so a view from another module without a
      // tag is not rejected here.
      final Object tag = view.getTag();
      // For a known layout, a missing tag is an error rather than a miss: the method throws
      // instead of returning null, so no other mapper is asked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag string. Any other tag on a known layout throws
      // IllegalArgumentException naming the received tag, again without falling back to another
      // mapper.
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMTOOLBARBAR: {
          // equals is called on the string literal, so a tag of a non-String type fails the check
          // instead of causing a cast error.
          if ("layout/custom_toolbar_bar_0".equals(tag)) {
            return new CustomToolbarBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DELIVERYADDRESSUPDATE: {
          if ("layout/delivery_address_update_0".equals(tag)) {
            return new DeliveryAddressUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delivery_address_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DELTAREGISTRATIONPAGE2: {
          if ("layout/deltaregistrationpage2_0".equals(tag)) {
            return new Deltaregistrationpage2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deltaregistrationpage2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYACCOUNTNEW: {
          if ("layout/fragment_my_account_new_0".equals(tag)) {
            return new FragmentMyAccountNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account_new is invalid. Received: " + tag);
        }
        case  LAYOUT_PLLOGINSCREEN: {
          if ("layout/pl_login_screen_0".equals(tag)) {
            return new PlLoginScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pl_login_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_PLLOGINSCREENINSIDEAPP: {
          if ("layout/pl_login_screen_inside_app_0".equals(tag)) {
            return new PlLoginScreenInsideAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pl_login_screen_inside_app is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONBUTTONLAYOUT: {
          if ("layout/registration_button_layout_0".equals(tag)) {
            return new RegistrationButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registration_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONPAGE1: {
          if ("layout/registrationpage1_0".equals(tag)) {
            return new Registrationpage1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registrationpage1 is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONPAGE2: {
          if ("layout/registrationpage2_0".equals(tag)) {
            return new Registrationpage2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registrationpage2 is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONPAGE3: {
          if ("layout/registrationpage3_0".equals(tag)) {
            return new Registrationpage3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registrationpage3 is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTRATIONPAGE4: {
          if ("layout/registrationpage4_0".equals(tag)) {
            return new Registrationpage4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for registrationpage4 is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in the table, and for a table key that has no case in
    // the switch.
    return null;
  }

  /**
   * Multi-root variant. None of these layouts has several root views, so this returns null once
   * the first view's tag has been checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array counts as no match rather than an error.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as the single-view variant; 0 again means the layout belongs to
    // another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. A missing tag on a known layout throws, while a tag
      // of any value passes.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for known and unknown layouts alike, so a multi-root inflation of these layouts
    // gets no binding from this mapper.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a root tag back into the R.layout id, or 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early gives the same answer the table would give, since it holds no null key.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and unboxing a missing entry would throw a
    // NullPointerException, so null is turned into 0 first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a binding id, or null for an id with no entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 5 gives null, while 0
    // gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one depends on, so lookups this class answers with null
   * or 0 can be tried elsewhere: the data-binding adapters library's. Each call builds new
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-property names (see BR), built on first use of convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Holds 50 entries, one for each constant of BR including _all, with the same ids. Ids left
     * out, such as 1 to 3, give null. A new BR constant needs a matching put here, or its name is
     * reported as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(51);

    static {
      sKeys.put(0, "_all");
      sKeys.put(4, "address1Error");
      sKeys.put(6, "currentYearSavings");
      sKeys.put(10, "deliveryAddress");
      sKeys.put(11, "address2Error");
      sKeys.put(12, "registrationPageFirstPresenter");
      sKeys.put(15, "commPrefError");
      sKeys.put(16, "showAddress2Status");
      sKeys.put(19, "updatePasswordErrorText");
      sKeys.put(20, "zipCodeErrorMessage");
      sKeys.put(21, "loading");
      sKeys.put(25, "updatePasswordError");
      sKeys.put(27, "showButtonNext");
      sKeys.put(29, "DUGAddressError");
      sKeys.put(31, "DUGEnabled");
      sKeys.put(33, "storePhoneNumberErrorText");
      sKeys.put(35, "contactPhoneNumberError");
      sKeys.put(36, "logInPresenter");
      sKeys.put(37, "registrationSecondPageViewModel");
      sKeys.put(38, "email");
      sKeys.put(39, "emailErrorText");
      sKeys.put(41, "address");
      sKeys.put(42, "deliveryAddressType");
      sKeys.put(47, "DUGAddressErrorText");
      sKeys.put(48, "storePhoneNumber");
      sKeys.put(56, "zipCode");
      sKeys.put(57, "contactPhoneNumberErrorText");
      sKeys.put(58, "addressesVisible");
      sKeys.put(59, "currentYear");
      sKeys.put(64, "zipCodeError");
      sKeys.put(68, "addressType");
      sKeys.put(69, "addressText");
      sKeys.put(70, "commPrefErrorText");
      sKeys.put(71, "firstName");
      sKeys.put(73, "DUGAddress");
      sKeys.put(75, "viewModel");
      sKeys.put(76, "contactPhoneNumber");
      sKeys.put(79, "showAddress1Status");
      sKeys.put(81, "deliveryAddressError");
      sKeys.put(82, "storePhoneNumberError");
      sKeys.put(83, "deliveryAddressErrorText");
      sKeys.put(84, "lifetimeSavings");
      sKeys.put(87, "emailError");
      sKeys.put(88, "address2ErrorMessage");
      sKeys.put(89, "showZipCodeStatus");
      sKeys.put(91, "address1ErrorMessage");
      sKeys.put(95, "fragment");
      sKeys.put(96, "registrationFirstPageViewModel");
      sKeys.put(97, "registrationFourthPagePresenter");
      sKeys.put(98, "registrationFourthPageViewModel");
    }
  }

  /**
   * Holds the root-tag to layout-id table, built on first use of getLayoutId. Its keys are the
   * tags getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds eleven tags, one per local layout key. Each string must equal the one that the
     * matching case in getDataBinder accepts, or the two lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // The values are R.layout ids, the same keys INTERNAL_LAYOUT_ID_LOOKUP uses, so the two
      // tables connect. For example, "layout/registrationpage4_0" gives
      // R.layout.registrationpage4, which maps to key 11, whose case accepts that same tag and
      // builds Registrationpage4BindingImpl.
      sKeys.put("layout/custom_toolbar_bar_0", com.dornerel.mcommerce.android.R.layout.custom_toolbar_bar);
      sKeys.put("layout/delivery_address_update_0", com.dornerel.mcommerce.android.R.layout.delivery_address_update);
      sKeys.put("layout/deltaregistrationpage2_0", com.dornerel.mcommerce.android.R.layout.deltaregistrationpage2);
      sKeys.put("layout/fragment_my_account_new_0", com.dornerel.mcommerce.android.R.layout.fragment_my_account_new);
      sKeys.put("layout/pl_login_screen_0", com.dornerel.mcommerce.android.R.layout.pl_login_screen);
      sKeys.put("layout/pl_login_screen_inside_app_0", com.dornerel.mcommerce.android.R.layout.pl_login_screen_inside_app);
      sKeys.put("layout/registration_button_layout_0", com.dornerel.mcommerce.android.R.layout.registration_button_layout);
      sKeys.put("layout/registrationpage1_0", com.dornerel.mcommerce.android.R.layout.registrationpage1);
      sKeys.put("layout/registrationpage2_0", com.dornerel.mcommerce.android.R.layout.registrationpage2);
      sKeys.put("layout/registrationpage3_0", com.dornerel.mcommerce.android.R.layout.registrationpage3);
      sKeys.put("layout/registrationpage4_0", com.dornerel.mcommerce.android.R.layout.registrationpage4);
    }
  }
}
