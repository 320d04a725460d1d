/*
 * Holds typed references to the views of the deltaregistrationpage2 layout: a header text,
 * first-name and last-name EditTexts each wrapped in a TextInputLayout, two LinearLayout
 * containers, and the binding of the included registration button layout. Every static inflate and
 * bind overload passes R.layout.deltaregistrationpage2 to DataBindingUtil or ViewDataBinding.bind.
 * When no component is given, they use DataBindingUtil.getDefaultComponent(). The views arrive
 * through the protected constructor, which Deltaregistrationpage2BindingImpl calls with slots from
 * its mapped binding array.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;

@SuppressWarnings("unchecked")
public abstract class Deltaregistrationpage2Binding extends ViewDataBinding {
  /**
   * Unlike the other fields, this is a child binding rather than a view, and the button layout's
   * views are reached through its own fields.
   */
  @NonNull
  public final RegistrationButtonLayoutBinding bottomLayout;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final TextView reg2HeaderText;

  @NonNull
  public final LinearLayout userNameParentLayout;

  /**
   * _localFieldCount sizes the base class's table of observed fields;
   * Deltaregistrationpage2BindingImpl passes 1, the slot it uses for bottomLayout.
   */
  protected Deltaregistrationpage2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RegistrationButtonLayoutBinding bottomLayout, LinearLayout clParent,
      EditText editTextFirstName, EditText editTextLastName, TextInputLayout inputLayoutFirstName,
      TextInputLayout inputLayoutLastName, TextView reg2HeaderText,
      LinearLayout userNameParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    // Makes this binding the container of the included one, so rebind requests from the child are
    // routed through this binding instead of being scheduled alone.
    setContainedBinding(this.bottomLayout);
    this.clParent = clParent;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.reg2HeaderText = reg2HeaderText;
    this.userNameParentLayout = userNameParentLayout;
  }

  @NonNull
  public static Deltaregistrationpage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form only adds the default component and delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Deltaregistrationpage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (Deltaregistrationpage2Binding)DataBindingUtil.<Deltaregistrationpage2Binding>inflate(inflater, R.layout.deltaregistrationpage2, root, attachToRoot, component);
  }

  @NonNull
  public static Deltaregistrationpage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Deltaregistrationpage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the inflated tree comes back unattached and the
    // layout attributes on its root element are not applied.
    return (Deltaregistrationpage2Binding)DataBindingUtil.<Deltaregistrationpage2Binding>inflate(inflater, R.layout.deltaregistrationpage2, null, false, component);
  }

  public static Deltaregistrationpage2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Deltaregistrationpage2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding by layout id for a view tree that was already inflated from this
    // layout, rather than inflating a new one.
    return (Deltaregistrationpage2Binding)bind(component, view, R.layout.deltaregistrationpage2);
  }
}
