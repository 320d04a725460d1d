/*
 * Declares the abstract binding for the registration page with the how-did-you-hear field and
 * terms: final handles to the terms checkbox and its link, the disclaimer and error-summary texts,
 * the how-did-you-hear field and its input layout, the scroll container, and the nested
 * button-layout binding. The presenter and view model fields can only be set through abstract
 * setters the subclass implements, while the getters here return whatever was last stored, or null
 * before any set. Instances come only from the static inflate and bind overloads, which end in
 * DataBindingUtil or ViewDataBinding with this layout id and, unless one is given, the default
 * component.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.presenter.RegistrationFourthPagePresenter;
import com.dornerel.mcommerce.android.viewmodel.RegistrationFourthPageViewModel;

/**
 * Typed view handles for R.layout.registrationpage4, the how-did-you-hear and terms page, plus two
 * bindable variables, the page's presenter and view model. Fields are final and set once in the
 * constructor, in the order the subclass passes them.
 */
public abstract class Registrationpage4Binding extends ViewDataBinding {
    @NonNull
    public final RegistrationButtonLayoutBinding bottomLayout;
    @NonNull
    public final CheckBox checkboxTerms;
    @NonNull
    public final TextView checkboxTermsLink;
    @NonNull
    public final TextView disclaimerText;
    @NonNull
    public final EditText editTextHowHear;
    @NonNull
    public final TextView errorSummary;
    @NonNull
    public final TextInputLayout inputLayoutHearAboutUs;
    @NonNull
    public final ScrollView scrollRoot;
    @Bindable
    protected RegistrationFourthPagePresenter mRegistrationFourthPagePresenter;
    @Bindable
    protected RegistrationFourthPageViewModel mRegistrationFourthPageViewModel;

    /**
     * Registrationpage4BindingImpl passes 1, for bottomLayout; the presenter and view model are
     * not observed fields and are not counted.
     */
    protected Registrationpage4Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       RegistrationButtonLayoutBinding bottomLayout, CheckBox checkboxTerms,
                                       TextView checkboxTermsLink, TextView disclaimerText, EditText editTextHowHear,
                                       TextView errorSummary, TextInputLayout inputLayoutHearAboutUs,
                                       ScrollView scrollRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        // Ties the included button layout to this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.bottomLayout);
        this.checkboxTerms = checkboxTerms;
        this.checkboxTermsLink = checkboxTermsLink;
        this.disclaimerText = disclaimerText;
        this.editTextHowHear = editTextHowHear;
        this.errorSummary = errorSummary;
        this.inputLayoutHearAboutUs = inputLayoutHearAboutUs;
        this.scrollRoot = scrollRoot;
    }

    /**
     * Abstract so the subclass decides what a new presenter triggers; Registrationpage4BindingImpl
     * only stores it.
     */
    public abstract void setRegistrationFourthPagePresenter(@Nullable RegistrationFourthPagePresenter registrationFourthPagePresenter);

    @Nullable
    public RegistrationFourthPagePresenter getRegistrationFourthPagePresenter() {
        // Null until a presenter is set through the setter or setVariable.
        return mRegistrationFourthPagePresenter;
    }

    /**
     * Same pattern as the presenter setter; the subclass only stores the view model.
     */
    public abstract void setRegistrationFourthPageViewModel(@Nullable RegistrationFourthPageViewModel registrationFourthPageViewModel);

    @Nullable
    public RegistrationFourthPageViewModel getRegistrationFourthPageViewModel() {
        // Null until a view model is set through the setter or setVariable.
        return mRegistrationFourthPageViewModel;
    }

    @NonNull
    public static Registrationpage4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes the binding DataBindingUtil creates for this layout id is a
        // Registrationpage4Binding.
        return (Registrationpage4Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage4, root, attachToRoot, component);
    }
    @NonNull
    public static Registrationpage4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage4Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attaching, so the caller places binding.getRoot() in a view hierarchy
        // itself.
        return (Registrationpage4Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage4, null, false, component);
    }
    /**
     * view is meant to be the root inflated from R.layout.registrationpage4.
     */
    public static Registrationpage4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static Registrationpage4Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view that is already inflated, via ViewDataBinding's static bind with the layout
        // id; the cast assumes that id yields this binding type.
        return (Registrationpage4Binding)bind(component, view, R.layout.registrationpage4);
    }
}
