/*
 * Implements the registrationpage2 binding the same way as page one, but over 19 slots. Static
 * tables give each included layout and each view with an id its slot, mapBindings fills the array
 * from the inflated tree, and the private constructor hands the entries to the superclass.
 * Afterwards the class keeps one dirty-flag word, accessed under synchronized(this). It forwards
 * invalidation, pending checks, lifecycle owner and execution to the toolbar and button-bar
 * includes, and sets no view values itself.
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

public class Registrationpage2BindingImpl extends Registrationpage2Binding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(19);
        // Slot 1 includes registration_button_layout into slot 3, and slot 0 includes
        // custom_toolbar_bar into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"registration_button_layout"},
            new int[] {3},
            new int[] {R.layout.registration_button_layout});
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_bar"},
            new int[] {2},
            new int[] {R.layout.custom_toolbar_bar});
        // Maps view ids to slots. For instance, R.id.editTextFirst_name is slot 16, cast to
        // EditText and stored as editTextFirstName, while R.id.input_layout_first_name is slot 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_summary, 4);
        sViewsWithIds.put(R.id.reg2_header_text, 5);
        sViewsWithIds.put(R.id.reg2_account_type, 6);
        sViewsWithIds.put(R.id.radioSelect, 7);
        sViewsWithIds.put(R.id.radio_residential, 8);
        sViewsWithIds.put(R.id.radio_bussiness, 9);
        sViewsWithIds.put(R.id.input_layout_address1, 10);
        sViewsWithIds.put(R.id.editTextAddress1, 11);
        sViewsWithIds.put(R.id.input_layout_address2, 12);
        sViewsWithIds.put(R.id.editTextAddress2, 13);
        sViewsWithIds.put(R.id.last_name_parent_layout, 14);
        sViewsWithIds.put(R.id.input_layout_first_name, 15);
        sViewsWithIds.put(R.id.editTextFirst_name, 16);
        sViewsWithIds.put(R.id.input_layout_City, 17);
        sViewsWithIds.put(R.id.editTextSelectCity, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Slot 0 is the root LinearLayout (mboundView01), and slot 1 is the LinearLayout holding the
     * button-bar include. Neither is exposed as a public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Toolbar include binding from slot 2, kept privately so calls can be forwarded to it.
     */
    @Nullable
    private final com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding mboundView0;

    /**
     * mapBindings walks root once and returns the filled 19-slot array for the private
     * constructor.
     */
    public Registrationpage2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private Registrationpage2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 covers the local field that onFieldChange treats as the button bar. The
        // casts must follow the superclass parameter order; for example, slot 9 becomes
        // radioBussiness and slot 8 becomes radioResidential.
        super(bindingComponent, root, 1
            , (com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) bindings[3]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used on the two LinearLayouts kept only privately.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag so it can be retrieved from the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x4, separate from the 0x1 bit set when the button bar
                // changes. Any nonzero value means pending.
                mDirtyFlags = 0x4L;
        }
        // Each include tracks its own flags, so each is invalidated before one rebind request for
        // the tree.
        mboundView0.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's flags. The includes are then asked in turn, and the
        // first true answer returns.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than the one matched return false. A value of another type fails at the cast.
        boolean variableSet = true;
        // variable id as generated in the BR class
        if (37 == variableId) {
            setRegistrationSecondPageViewModel((com.dornerel.mcommerce.android.viewmodel.RegistrationSecondPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationSecondPageViewModel(@Nullable com.dornerel.mcommerce.android.viewmodel.RegistrationSecondPageViewModel RegistrationSecondPageViewModel) {
        // Only stores the reference. The getter returns it, and executeBindings does not read it.
        this.mRegistrationSecondPageViewModel = RegistrationSecondPageViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class records the owner first, then both includes get the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field. Other ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding BottomLayout, int fieldId) {
        // 0 is the id reported for a change of all fields
        if (fieldId == 0) {
            // Only the all-fields id marks bit 0x1 and asks for a rebind. Specific field ids
            // return false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means bits set during the pass remain for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar's bindings run before the button bar's.
        executeBindingsOn(mboundView0);
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
