/*
 * Declares the abstract binding for the registration password and security-question page: public
 * handles to the password, question and answer fields, the check image and their input layouts,
 * plus the nested binding of the included button layout. A concrete subclass finds the views and
 * hands them to the protected constructor. Callers get an instance only through the static inflate
 * and bind overloads, which all end in DataBindingUtil or ViewDataBinding with this layout id and
 * a binding component, using DataBindingUtil's default component when none is given.
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;

/**
 * Typed view handles for R.layout.registrationpage3, the password and security-question page. The
 * layout declares no variables. Fields are final and set once in the constructor, in the order the
 * subclass passes them.
 */
public abstract class Registrationpage3Binding extends ViewDataBinding {
    @NonNull
    public final RegistrationButtonLayoutBinding bottomLayout;
    @NonNull
    public final EditText editTextAnswer;
    @NonNull
    public final TextInputEditText editTextPassword;
    @NonNull
    public final EditText editTextSecurityQuestion;
    @NonNull
    public final ImageView imgCheck;
    @NonNull
    public final TextInputLayout inputLayoutPassword;
    @NonNull
    public final TextInputLayout inputLayoutSecurity;
    @NonNull
    public final TextInputLayout inputLayoutSecurityAnswer;

    /**
     * _localFieldCount is the number of observed local fields the subclass tracks;
     * Registrationpage3BindingImpl passes 1, for bottomLayout.
     */
    protected Registrationpage3Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       RegistrationButtonLayoutBinding bottomLayout, EditText editTextAnswer,
                                       TextInputEditText editTextPassword, EditText editTextSecurityQuestion,
                                       ImageView imgCheck, TextInputLayout inputLayoutPassword,
                                       TextInputLayout inputLayoutSecurity, TextInputLayout inputLayoutSecurityAnswer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        // Ties the included button layout to this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.bottomLayout);
        this.editTextAnswer = editTextAnswer;
        this.editTextPassword = editTextPassword;
        this.editTextSecurityQuestion = editTextSecurityQuestion;
        this.imgCheck = imgCheck;
        this.inputLayoutPassword = inputLayoutPassword;
        this.inputLayoutSecurity = inputLayoutSecurity;
        this.inputLayoutSecurityAnswer = inputLayoutSecurityAnswer;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned root view itself.
     */
    @NonNull
    public static Registrationpage3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes the binding DataBindingUtil creates for this layout id is a
        // Registrationpage3Binding.
        return (Registrationpage3Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage3, root, attachToRoot, component);
    }
    @NonNull
    public static Registrationpage3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Registrationpage3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attaching, so the caller places binding.getRoot() in a hierarchy
        // itself.
        return (Registrationpage3Binding) DataBindingUtil.inflate(inflater, R.layout.registrationpage3, null, false, component);
    }
    /**
     * view is meant to be the root inflated from R.layout.registrationpage3.
     */
    public static Registrationpage3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static Registrationpage3Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view that is already inflated instead of inflating, via ViewDataBinding's static
        // bind with the layout id; the cast assumes that id yields this binding type.
        return (Registrationpage3Binding)bind(component, view, R.layout.registrationpage3);
    }
}
