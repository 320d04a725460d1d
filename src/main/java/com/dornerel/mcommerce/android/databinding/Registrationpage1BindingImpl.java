/*
 * Implements the registrationpage1 binding. Static tables give each included layout and each view
 * with an id its own slot in a 24-entry array. The public constructor lets mapBindings fill that
 * array from the inflated tree, and the private constructor hands the entries to the superclass.
 * executeBindings sets no view values itself. After construction, the class tracks one dirty-flag
 * word and passes invalidation, lifecycle owner, pending checks and execution on to the toolbar
 * and button-bar includes. Every access to mDirtyFlags after its initializer happens inside
 * synchronized(this).
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

public class Registrationpage1BindingImpl extends Registrationpage1Binding {

    /**
     * Slot 0, the root LinearLayout, includes custom_toolbar_bar, whose binding lands in slot 2.
     * Slot 1 includes registration_button_layout, whose binding lands in slot 3. The table has 24
     * slots in all.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_bar"},
            new int[] {2},
            new int[] {R.layout.custom_toolbar_bar});
        sIncludes.setIncludes(1, 
            new String[] {"registration_button_layout"},
            new int[] {3},
            new int[] {R.layout.registration_button_layout});
        // Maps view ids to array slots. For example, R.id.editTextEmail sits in slot 18, which the
        // private constructor casts to TextInputEditText and passes as the editTextEmail argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reg1_header_text, 4);
        sViewsWithIds.put(R.id.phoneNumberParentLayout, 5);
        sViewsWithIds.put(R.id.ll_input_layout_link_to_existing_card, 6);
        sViewsWithIds.put(R.id.input_layout_link_to_existing_card, 7);
        sViewsWithIds.put(R.id.editTextLoyaltyCard, 8);
        sViewsWithIds.put(R.id.img_info, 9);
        sViewsWithIds.put(R.id.textError1, 10);
        sViewsWithIds.put(R.id.userNameParentLayout, 11);
        sViewsWithIds.put(R.id.input_layout_first_name, 12);
        sViewsWithIds.put(R.id.editTextFirstName, 13);
        sViewsWithIds.put(R.id.input_layout_last_name, 14);
        sViewsWithIds.put(R.id.editTextLastName, 15);
        sViewsWithIds.put(R.id.ll_input_layout_email, 16);
        sViewsWithIds.put(R.id.input_layout_email, 17);
        sViewsWithIds.put(R.id.editTextEmail, 18);
        sViewsWithIds.put(R.id.textError, 19);
        sViewsWithIds.put(R.id.ll_input_layout_password, 20);
        sViewsWithIds.put(R.id.input_layout_password, 21);
        sViewsWithIds.put(R.id.editTextPassword, 22);
        sViewsWithIds.put(R.id.img_check, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Toolbar include binding from slot 2. It has no public field, so it is kept here for
     * forwarding. mboundView1 above is the slot-1 LinearLayout that holds the button-bar include.
     */
    @Nullable
    private final com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding mboundView0;

    /**
     * Builds the binding for an inflated root. mapBindings walks the tree once and returns the
     * filled 24-slot array, which the private constructor unpacks.
     */
    public Registrationpage1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private Registrationpage1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observable fields. The arguments must follow the superclass
        // parameter order; for example, slot 0 (the root) becomes clParent and slot 11 becomes
        // userNameParentLayout.
        super(bindingComponent, root, 1
            , (com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tag that mapBindings used to find this view, for both slot-0 and slot-1
        // layouts.
        this.clParent.setTag(null);
        this.mboundView0 = (com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding) bindings[2];
        // Registers the toolbar binding as contained, as the superclass does for bottomLayout, so
        // its rebind requests go through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding and bind can find
        // it later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Resets the flag word to the single bit 0x8, distinct from the 0x1 bit that
        // onChangeBottomLayout sets. Any nonzero value counts as pending.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Included bindings keep their own flags, so each is invalidated before a single rebind is
        // requested for the tree.
        mboundView0.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The includes are then asked in
        // turn, and the first true answer ends the check.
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
        // Any id not matched below returns false, telling the caller this layout has no such
        // variable. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        // variable ids as generated in the BR class
        if (12 == variableId) {
            setRegistrationPageFirstPresenter((com.dornerel.mcommerce.android.presenter.RegistrationFirstPagePresenter) variable);
        }
        else if (96 == variableId) {
            setRegistrationFirstPageViewModel((com.dornerel.mcommerce.android.viewmodel.RegistrationFirstPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationPageFirstPresenter(@Nullable com.dornerel.mcommerce.android.presenter.RegistrationFirstPagePresenter RegistrationPageFirstPresenter) {
        // Only stores the reference for the getter. Neither variable is read by executeBindings.
        this.mRegistrationPageFirstPresenter = RegistrationPageFirstPresenter;
    }
    @Override
    public void setRegistrationFirstPageViewModel(@Nullable com.dornerel.mcommerce.android.viewmodel.RegistrationFirstPageViewModel RegistrationFirstPageViewModel) {
        this.mRegistrationFirstPageViewModel = RegistrationFirstPageViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class records the owner first, then both included bindings get the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the button-bar binding, is the only observed field. Any other id returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding BottomLayout, int fieldId) {
        // 0 is the id reported for a change of all fields
        if (fieldId == 0) {
            // Only the all-fields id sets bit 0x1, and returning true tells the base class a
            // rebind is needed. Specific field ids return false.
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
        // Reading and clearing the flags in one locked step means bits set while the pass runs
        // stay set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings first, then the button bar's.
        executeBindingsOn(mboundView0);
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
