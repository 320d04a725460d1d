/*
 * Declares the typed view references and the bindable presenter slot for the in-app login layout,
 * together with static factories that inflate that layout or wrap an already inflated view of it.
 * Every factory ends in DataBindingUtil, which builds the concrete subclass, and its result is
 * cast to this type. The presenter setter is abstract, so the subclass decides how storing a
 * presenter marks the binding dirty and schedules a rebind.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.presenter.LoginPresenter;

/**
 * Every view field is final and set once in the constructor, so a binding refers to one inflated
 * view tree for its whole life.
 */
public abstract class PlLoginScreenInsideAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonForgotPassword;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final ImageView imgLemon;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final RelativeLayout rootContent;

  @NonNull
  public final ScrollView scrollMain;

  @NonNull
  public final View sepLine;

  @NonNull
  public final TextView signupButton;

  @NonNull
  public final TextView textNewToTomThumb;

  @NonNull
  public final TextView textViewPleaseSign;

  @NonNull
  public final TextView textViewServerError;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvRightHint;

  @NonNull
  public final TextView txtHeader;

  @Bindable
  protected LoginPresenter mLogInPresenter;

  /**
   * Values are assigned by position, so the subclass's cast list must follow this exact order;
   * swapping two TextView arguments would still compile but point the fields at the wrong views.
   */
  protected PlLoginScreenInsideAppBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView buttonForgotPassword, Button buttonLogin, EditText editTextEmail,
      TextInputEditText editTextPassword, ImageView imageViewBanner, ImageView imgLemon,
      TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutPassword,
      RelativeLayout rootContent, ScrollView scrollMain, View sepLine, TextView signupButton,
      TextView textNewToTomThumb, TextView textViewPleaseSign, TextView textViewServerError,
      TextView title, TextView tvRightHint, TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.imageViewBanner = imageViewBanner;
    this.imgLemon = imgLemon;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPassword = inputLayoutPassword;
    this.rootContent = rootContent;
    this.scrollMain = scrollMain;
    this.sepLine = sepLine;
    this.signupButton = signupButton;
    this.textNewToTomThumb = textNewToTomThumb;
    this.textViewPleaseSign = textViewPleaseSign;
    this.textViewServerError = textViewServerError;
    this.title = title;
    this.tvRightHint = tvRightHint;
    this.txtHeader = txtHeader;
  }

  /**
   * The subclass stores the presenter here, sets its dirty bit and requests a rebind.
   */
  public abstract void setLogInPresenter(@Nullable LoginPresenter LogInPresenter);

  @Nullable
  public LoginPresenter getLogInPresenter() {
    return mLogInPresenter;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot behaves as in LayoutInflater and adds the
   * inflated root to root when true.
   */
  @NonNull
  public static PlLoginScreenInsideAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlLoginScreenInsideAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PlLoginScreenInsideAppBinding)DataBindingUtil.inflate(inflater, R.layout.pl_login_screen_inside_app, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static PlLoginScreenInsideAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlLoginScreenInsideAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PlLoginScreenInsideAppBinding)DataBindingUtil.inflate(inflater, R.layout.pl_login_screen_inside_app, null, false, component);
  }

  /**
   * Wraps a view already inflated from pl_login_screen_inside_app instead of inflating a new one,
   * using the default component.
   */
  public static PlLoginScreenInsideAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PlLoginScreenInsideAppBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PlLoginScreenInsideAppBinding)bind(component, view, R.layout.pl_login_screen_inside_app);
  }
}
