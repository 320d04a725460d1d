/*
 * Holds typed references to the views of the pl_login_screen layout, plus one bindable variable, a
 * LoginPresenter. The views include an email field and a password field, each wrapped in a
 * TextInputLayout, a login Button, and forgot-password and sign-up TextViews. They also include a
 * server error text, a banner image, and the ScrollView and RelativeLayout that contain them. The
 * static inflate and bind overloads resolve R.layout.pl_login_screen, falling back to
 * DataBindingUtil.getDefaultComponent(), and setLogInPresenter is left abstract.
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

@SuppressWarnings("unchecked")
public abstract class PlLoginScreenBinding extends ViewDataBinding {
  /**
   * The forgot-password and sign-up controls are TextViews, not Buttons; only buttonLogin is typed
   * Button.
   */
  @NonNull
  public final TextView buttonForgotPassword;

  @NonNull
  public final Button buttonLogin;

  /**
   * A plain EditText, whereas the password field is a TextInputEditText; both sit inside
   * TextInputLayout wrappers.
   */
  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final ImageView imageViewBanner;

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
  public final TextView tvFromPwdSentEmail;

  @NonNull
  public final TextView tvRightHint;

  /**
   * Starts null, and getLogInPresenter returns it unchanged, so callers see null until a presenter
   * is stored.
   */
  @Bindable
  protected LoginPresenter mLogInPresenter;

  /**
   * Arguments follow alphabetical field order; eight of them are TextViews, so a swap between
   * those still compiles but wires the wrong view.
   */
  protected PlLoginScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView buttonForgotPassword, Button buttonLogin, EditText editTextEmail,
      TextInputEditText editTextPassword, ImageView imageViewBanner,
      TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutPassword,
      RelativeLayout rootContent, ScrollView scrollMain, View sepLine, TextView signupButton,
      TextView textNewToTomThumb, TextView textViewPleaseSign, TextView textViewServerError,
      TextView title, TextView tvFromPwdSentEmail, TextView tvRightHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.imageViewBanner = imageViewBanner;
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
    this.tvFromPwdSentEmail = tvFromPwdSentEmail;
    this.tvRightHint = tvRightHint;
  }

  /**
   * Abstract; the presenter is the only variable this layout declares.
   */
  public abstract void setLogInPresenter(@Nullable LoginPresenter logInPresenter);

  @Nullable
  public LoginPresenter getLogInPresenter() {
    return mLogInPresenter;
  }

  @NonNull
  public static PlLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Casts DataBindingUtil's generic result to this type; with attachToRoot true the inflated
    // tree is also added to root.
    return (PlLoginScreenBinding)DataBindingUtil.<PlLoginScreenBinding>inflate(inflater, R.layout.pl_login_screen, root, attachToRoot, component);
  }

  @NonNull
  public static PlLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the tree is returned unattached and the layout attributes on its
    // root element are not applied.
    return (PlLoginScreenBinding)DataBindingUtil.<PlLoginScreenBinding>inflate(inflater, R.layout.pl_login_screen, null, false, component);
  }

  public static PlLoginScreenBinding bind(@NonNull View view) {
    // Adds only the default component before resolving the binding for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PlLoginScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding by layout id for the given view instead of inflating a new tree.
    return (PlLoginScreenBinding)bind(component, view, R.layout.pl_login_screen);
  }
}
