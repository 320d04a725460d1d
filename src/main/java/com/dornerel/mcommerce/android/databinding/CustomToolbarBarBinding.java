/*
 * Holds typed references to the cross image and title text of the custom_toolbar_bar layout and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each overload lacking a DataBindingComponent fills in DataBindingUtil's default one and
 * forwards to its sibling, so every path ends in DataBindingUtil with R.layout.custom_toolbar_bar.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;

public abstract class CustomToolbarBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCross;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the views they located in the inflated hierarchy; both fields are final, so
   * they stay fixed for the life of the binding.
   */
  protected CustomToolbarBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCross, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCross = imgCross;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomToolbarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomToolbarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CustomToolbarBarBinding>inflate(inflater, R.layout.custom_toolbar_bar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CustomToolbarBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomToolbarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false means the returned root view belongs to no container,
    // and the caller must add it somewhere.
    return DataBindingUtil.<CustomToolbarBarBinding>inflate(inflater, R.layout.custom_toolbar_bar, null, false, bindingComponent);
  }

  public static CustomToolbarBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CustomToolbarBarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the lookup is keyed by R.layout.custom_toolbar_bar.
    return (CustomToolbarBarBinding)bind(bindingComponent, view, R.layout.custom_toolbar_bar);
  }
}
