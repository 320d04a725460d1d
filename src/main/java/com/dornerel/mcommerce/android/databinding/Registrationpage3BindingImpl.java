/*
 * Builds the concrete page-3 binding in one pass: static tables map the two includes and seven
 * view ids to slots of an 11-entry array, mapBindings fills the array from the inflated root, and
 * the private constructor passes the typed slots to the parent constructor. A 64-bit dirty-flag
 * word guarded by synchronized(this) records pending work, with one bit for the button layout and
 * one for invalidate-all. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to the toolbar and button-layout bindings, so both includes follow this binding's
 * lifecycle and rebind passes.
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

/**
 * Concrete binding for registrationpage3 over an 11-slot array. Slot 0 is the root LinearLayout and
 * slot 1 an inner LinearLayout. Slots 2 and 3 hold the toolbar and button-layout includes, and
 * slots 4 to 10 hold views found by id. No expressions are bound at this level.
 */
public class Registrationpage3BindingImpl extends Registrationpage3Binding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized for the 11 slots; setIncludes(0, ...) says the root view in
        // slot 0 contains the custom_toolbar_bar include, whose binding goes to slot 2.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_bar"},
            new int[] {2},
            new int[] {R.layout.custom_toolbar_bar});
        // The inner LinearLayout in slot 1 contains the registration_button_layout include, bound
        // to slot 3, which the constructor hands up as bottomLayout.
        sIncludes.setIncludes(1, 
            new String[] {"registration_button_layout"},
            new int[] {3},
            new int[] {R.layout.registration_button_layout});
        // Each id maps to its slot; e.g. the editTextPassword view lands in slot 5, and slot 5
        // becomes the editTextPassword field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_layout_password, 4);
        sViewsWithIds.put(R.id.editTextPassword, 5);
        sViewsWithIds.put(R.id.img_check, 6);
        sViewsWithIds.put(R.id.input_layout_security, 7);
        sViewsWithIds.put(R.id.editTextSecurityQuestion, 8);
        sViewsWithIds.put(R.id.input_layout_security_answer, 9);
        sViewsWithIds.put(R.id.editTextAnswer, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The toolbar include's binding from slot 2; it has no public field, so only this class
     * forwards calls to it.
     */
    @Nullable
    private final com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding mboundView0;

    public Registrationpage3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 11-slot array filled per sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private Registrationpage3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: bottomLayout as local field 0, the only case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            );
        // Making the toolbar binding contained too routes its changes and rebinds through this
        // binding, as for bottomLayout.
        this.mboundView0 = (com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so a later bind or getBinding call on the same view can
        // return this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2L), the invalidate-all bit in the mapping below; both includes
                // are then dirtied before a single rebind is requested.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 from the button layout or 0x2 from invalidateAll, counts as
            // pending.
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
        // The layout declares no variables.
        boolean variableSet = true;
            // Returns true for any id and ignores the value.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives both includes the same lifecycle owner as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is bottomLayout, the one field counted by the 1 passed to the
                // parent constructor.
                return onChangeBottomLayout((com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding BottomLayout, int fieldId) {
        // 0 is the id reported for a change of all fields
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets flag 0 (0x1L); returning true tells the base class the change matters,
                    // so a rebind is scheduled.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included layouts' pending bindings run.
        executeBindingsOn(mboundView0);
        // executeBindingsOn runs each include's pending bindings now, the toolbar first, then the
        // button layout.
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
