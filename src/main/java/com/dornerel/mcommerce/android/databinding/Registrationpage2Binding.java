/*
 * Declares the typed handle for the registrationpage2 layout. Public final fields reference the
 * text inputs and their layouts, the radio group and its buttons, the header and error texts, and
 * the included button-bar binding. One bindable slot holds a RegistrationSecondPageViewModel.
 * Instances come from the static inflate or bind methods, which pass R.layout.registrationpage2 to
 * DataBindingUtil and cast the result. The subclass in this package supplies the setter and
 * locates each view for the constructor, which only stores references.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.viewmodel.RegistrationSecondPageViewModel;

/**
 * Unlike the page-one handle, this one has a single bindable variable and no presenter.
 */
public abstract class Registrationpage2Binding extends ViewDataBinding {
    /**
     * Binding object for the included registration_button_layout. The Impl forwards invalidation,
     * pending checks, lifecycle owner and execution to it.
     */
    @NonNull
    public final RegistrationButtonLayoutBinding bottomLayout;
    @NonNull
    public final EditText editTextAddress1;
    @NonNull
    public final EditText editTextAddress2;
    @NonNull
    public final EditText editTextFirstName;
    @NonNull
    public final EditText editTextSelectCity;
    @NonNull
    public final TextView errorSummary;
    @NonNull
    public final TextInputLayout inputLayoutAddress1;
    @NonNull
    public final TextInputLayout inputLayoutAddress2;
    @NonNull
    public final TextInputLayout inputLayoutCity;
    @NonNull
    public final TextInputLayout inputLayoutFirstName;
    @NonNull
    public final LinearLayout lastNameParentLayout;
    @NonNull
    public final RadioButton radioBussiness;
    @NonNull
    public final RadioButton radioResidential;
    @NonNull
    public final RadioGroup radioSelect;
    @NonNull
    public final TextView reg2AccountType;
    @NonNull
    public final TextView reg2HeaderText;
    /**
     * Backing field for the getter, assigned directly by the Impl's setter. It stays null until a
     * view model is set.
     */
    @Bindable
    protected RegistrationSecondPageViewModel mRegistrationSecondPageViewModel;

    /**
     * Takes views already cast by the subclass, in a fixed order that must match the Impl's
     * argument list. For example, editTextSelectCity comes from slot 18.
     */
    protected Registrationpage2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       RegistrationButtonLayoutBinding bottomLayout, EditText editTextAddress1,
                                       EditText editTextAddress2, EditText editTextFirstName, EditText editTextSelectCity,
                                       TextView errorSummary, TextInputLayout inputLayoutAddress1,
                                       TextInputLayout inputLayoutAddress2, TextInputLayout inputLayoutCity,
                                       TextInputLayout inputLayoutFirstName, LinearLayout lastNameParentLayout,
                                       RadioButton radioBussiness, RadioButton radioResidential, RadioGroup radioSelect,
                                       TextView reg2AccountType, TextView reg2HeaderText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        // Links the included binding to this one as its container. It must follow the assignment
        // because it uses the field just set.
        setContainedBinding(this.bottomLayout);
        this.editTextAddress1 = editTextAddress1;
        this.editTextAddress2 = editTextAddress2;
        this.editTextFirstName = editTextFirstName;
        this.editTextSelectCity = editTextSelectCity;
        this.errorSummary = errorSummary;
        this.inputLayoutAddress1 = inputLayoutAddress1;
        this.inputLayoutAddress2 = inputLayoutAddress2;
        this.inputLayoutCity = inputLayoutCity;
        this.inputLayoutFirstName = inputLayoutFirstName;
        this.lastNameParentLayout = lastNameParentLayout;
        this.radioBussiness = radioBussiness;
        this.radioResidential = radioResidential;
        this.radioSelect = radioSelect;
        this.reg2AccountType = reg2AccountType;
        this.reg2HeaderText = reg2HeaderText;
    }

    /**
     * Implemented by the subclass. Null is accepted and stored as is.
     */
    public abstract void setRegistrationSecondPageViewModel(@Nullable RegistrationSecondPageViewModel registrationSecondPageViewModel);

    @Nullable
    public RegistrationSecondPageViewModel getRegistrationSecondPageViewModel() {
        return mRegistrationSecondPageViewModel;
    }

    /**
     * Inflates under an optional parent with the default DataBindingComponent. attachToRoot
     * decides whether the tree is added to root or root only provides layout params.
     */
    @NonNull
    public static Registrationpage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds because DataBindingUtil builds the binding registered for
     * R.layout.registrationpage2, a subclass of this type.
     */
    @NonNull
    public static Registrationpage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (Registrationpage2Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage2, root, attachToRoot, component);
    }
    /**
     * No parent and no attachment; this is the same as the four-argument form with null and false.
     */
    @NonNull
    public static Registrationpage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (Registrationpage2Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage2, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from registrationpage2, using the default component.
     */
    public static Registrationpage2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Narrows the binding returned by ViewDataBinding's protected bind for this layout id.
     */
    public static Registrationpage2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (Registrationpage2Binding)bind(component, view, R.layout.registrationpage2);
    }
}
