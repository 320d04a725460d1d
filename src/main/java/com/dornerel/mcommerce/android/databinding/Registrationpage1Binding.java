/*
 * Declares the typed handle for the registrationpage1 layout. Public final fields hold each view
 * that has an id, plus the binding of the included button bar. Two bindable slots hold a presenter
 * and a view model. Callers get an instance through the static inflate or bind methods, which pass
 * R.layout.registrationpage1 to DataBindingUtil and cast the result. The subclass in this package
 * supplies the two setters and finds each view. The constructor only stores references, so every
 * field is filled once and never reassigned.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dornerel.mcommerce.android.presenter.RegistrationFirstPagePresenter;
import com.dornerel.mcommerce.android.viewmodel.RegistrationFirstPageViewModel;

/**
 * Abstract so that the two variable setters come from Registrationpage1BindingImpl, which also
 * locates each view in the inflated tree and passes it to the constructor below.
 */
public abstract class Registrationpage1Binding extends ViewDataBinding {
    @NonNull
    public final RegistrationButtonLayoutBinding bottomLayout;
    @NonNull
    public final LinearLayout clParent;
    @NonNull
    public final TextInputEditText editTextEmail;
    @NonNull
    public final TextInputEditText editTextFirstName;
    @NonNull
    public final TextInputEditText editTextLastName;
    @NonNull
    public final TextInputEditText editTextLoyaltyCard;
    @NonNull
    public final TextInputEditText editTextPassword;
    @NonNull
    public final ImageView imgCheck;
    @NonNull
    public final ImageView imgInfo;
    @NonNull
    public final TextInputLayout inputLayoutEmail;
    @NonNull
    public final TextInputLayout inputLayoutFirstName;
    @NonNull
    public final TextInputLayout inputLayoutLastName;
    @NonNull
    public final TextInputLayout inputLayoutLinkToExistingCard;
    @NonNull
    public final TextInputLayout inputLayoutPassword;
    @NonNull
    public final RelativeLayout llInputLayoutEmail;
    @NonNull
    public final FrameLayout llInputLayoutLinkToExistingCard;
    @NonNull
    public final FrameLayout llInputLayoutPassword;
    @NonNull
    public final RelativeLayout phoneNumberParentLayout;
    @NonNull
    public final TextView reg1HeaderText;
    @NonNull
    public final TextView textError;
    @NonNull
    public final TextView textError1;
    @NonNull
    public final LinearLayout userNameParentLayout;
    /**
     * Backing fields for the two getters below. They are written only through the abstract
     * setters, whose Impl versions assign them directly, and they stay null until a setter runs.
     */
    @Bindable
    protected RegistrationFirstPagePresenter mRegistrationPageFirstPresenter;
    @Bindable
    protected RegistrationFirstPageViewModel mRegistrationFirstPageViewModel;

    /**
     * Receives every view already located and cast by the subclass, in this fixed order.
     * _localFieldCount tells the base class how many observable local fields to track; the Impl
     * passes 1, and onFieldChange treats that field as the button-bar binding.
     */
    protected Registrationpage1Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       RegistrationButtonLayoutBinding bottomLayout, LinearLayout clParent,
                                       TextInputEditText editTextEmail, TextInputEditText editTextFirstName,
                                       TextInputEditText editTextLastName, TextInputEditText editTextLoyaltyCard,
                                       TextInputEditText editTextPassword, ImageView imgCheck, ImageView imgInfo,
                                       TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutFirstName,
                                       TextInputLayout inputLayoutLastName, TextInputLayout inputLayoutLinkToExistingCard,
                                       TextInputLayout inputLayoutPassword, RelativeLayout llInputLayoutEmail,
                                       FrameLayout llInputLayoutLinkToExistingCard, FrameLayout llInputLayoutPassword,
                                       RelativeLayout phoneNumberParentLayout, TextView reg1HeaderText,
                                       TextView textError, TextView textError1, LinearLayout userNameParentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        // Links the included binding to this one as its container, so rebind requests from the
        // included layout go through this binding. It must follow the assignment because it uses
        // the field just set.
        setContainedBinding(this.bottomLayout);
        this.clParent = clParent;
        this.editTextEmail = editTextEmail;
        this.editTextFirstName = editTextFirstName;
        this.editTextLastName = editTextLastName;
        this.editTextLoyaltyCard = editTextLoyaltyCard;
        this.editTextPassword = editTextPassword;
        this.imgCheck = imgCheck;
        this.imgInfo = imgInfo;
        this.inputLayoutEmail = inputLayoutEmail;
        this.inputLayoutFirstName = inputLayoutFirstName;
        this.inputLayoutLastName = inputLayoutLastName;
        this.inputLayoutLinkToExistingCard = inputLayoutLinkToExistingCard;
        this.inputLayoutPassword = inputLayoutPassword;
        this.llInputLayoutEmail = llInputLayoutEmail;
        this.llInputLayoutLinkToExistingCard = llInputLayoutLinkToExistingCard;
        this.llInputLayoutPassword = llInputLayoutPassword;
        this.phoneNumberParentLayout = phoneNumberParentLayout;
        this.reg1HeaderText = reg1HeaderText;
        this.textError = textError;
        this.textError1 = textError1;
        this.userNameParentLayout = userNameParentLayout;
    }

    /**
     * Implemented by the subclass. Null is accepted, and the getter then returns null.
     */
    public abstract void setRegistrationPageFirstPresenter(@Nullable RegistrationFirstPagePresenter registrationPageFirstPresenter);

    @Nullable
    public RegistrationFirstPagePresenter getRegistrationPageFirstPresenter() {
        return mRegistrationPageFirstPresenter;
    }

    public abstract void setRegistrationFirstPageViewModel(@Nullable RegistrationFirstPageViewModel registrationFirstPageViewModel);

    @Nullable
    public RegistrationFirstPageViewModel getRegistrationFirstPageViewModel() {
        return mRegistrationFirstPageViewModel;
    }

    /**
     * Inflates registrationpage1 under an optional parent with the default DataBindingComponent.
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * params.
     */
    @NonNull
    public static Registrationpage1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Core inflate for the parent form. The cast holds because DataBindingUtil builds the binding
     * registered for R.layout.registrationpage1, a subclass of this type.
     */
    @NonNull
    public static Registrationpage1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (Registrationpage1Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage1, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the root view gets no parent layout params.
     * This is the same as passing null and false to the four-argument form.
     */
    @NonNull
    public static Registrationpage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (Registrationpage1Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage1, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from registrationpage1, using the default component.
     */
    public static Registrationpage1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding's protected bind with this layout id, then narrows the returned
     * binding to this type.
     */
    public static Registrationpage1Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (Registrationpage1Binding)bind(component, view, R.layout.registrationpage1);
    }
}
