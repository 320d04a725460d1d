/*
 * Holds the two views of the registration next-button layout, the button and its LinearLayout
 * container, and provides static factories that inflate that layout or wrap an existing view of it
 * through DataBindingUtil. The layout declares no variables, so the binding exposes only view
 * references.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;

public abstract class RegistrationButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final LinearLayout flBottomNext;

  /**
   * The subclass passes the button first and then the container, and they are assigned by position
   * in that order.
   */
  protected RegistrationButtonLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button buttonNext, LinearLayout flBottomNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.flBottomNext = flBottomNext;
  }

  @NonNull
  public static RegistrationButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates registration_button_layout and casts the binding DataBindingUtil returns; root and
   * attachToRoot behave as in LayoutInflater.
   */
  @NonNull
  public static RegistrationButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RegistrationButtonLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.registration_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RegistrationButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attachment, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static RegistrationButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (RegistrationButtonLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.registration_button_layout, null, false, component);
  }

  public static RegistrationButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view of registration_button_layout instead of creating a new one.
   */
  public static RegistrationButtonLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RegistrationButtonLayoutBinding)bind(component, view, R.layout.registration_button_layout);
  }
}
