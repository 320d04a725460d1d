/*
 * Concrete binding for the deltaregistrationpage2 layout. Two static tables tell mapBindings how
 * to fill a 10-slot array. Slots 0 and 1 are the root and an inner LinearLayout, each of which
 * includes a layout. Slots 2 and 3 receive those included bindings, and slots 4 to 9 hold views
 * found by id. The layout has no variables, so a bind pass only flushes the toolbar and
 * button-layout bindings; mDirtyFlags uses bit 0 for a change reported by bottomLayout and bit 1
 * for invalidateAll.
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;

public class Deltaregistrationpage2BindingImpl extends Deltaregistrationpage2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The root in slot 0 includes custom_toolbar_bar; its binding is stored in slot 2 and kept
        // privately as mboundView0.
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_bar"},
            new int[] {2},
            new int[] {R.layout.custom_toolbar_bar});
        // The inner LinearLayout in slot 1 includes registration_button_layout; its binding goes
        // to slot 3 and becomes the public bottomLayout field.
        sIncludes.setIncludes(1, 
            new String[] {"registration_button_layout"},
            new int[] {3},
            new int[] {R.layout.registration_button_layout});
        // Views with an id but no include; each id maps to the slot the parent constructor reads
        // for the matching field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reg2_header_text, 4);
        sViewsWithIds.put(R.id.userNameParentLayout, 5);
        sViewsWithIds.put(R.id.input_layout_first_name, 6);
        sViewsWithIds.put(R.id.editTextFirstName, 7);
        sViewsWithIds.put(R.id.input_layout_last_name, 8);
        sViewsWithIds.put(R.id.editTextLastName, 9);
    }
    @Nullable
    private final com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public Deltaregistrationpage2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array; the count 10
        // matches the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Deltaregistrationpage2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, index 0, which onFieldChange maps to
        // bottomLayout.
        super(bindingComponent, root, 1
            , (com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Removes the marker tags that mapBindings used to locate these views.
        this.clParent.setTag(null);
        this.mboundView0 = (com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so later lookups on the same view return this
        // instance instead of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a full refresh replaces any pending bit 0,
                // since every binding is rerun anyway.
                mDirtyFlags = 0x2L;
        }
        // Included bindings keep their own dirty state, so each must be invalidated separately for
        // a full rebind.
        mboundView0.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock; pending work in either included binding counts as
        // pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id, known or not, is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding BottomLayout, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0 so hasPendingBindings reports true; returning true lets the base
                    // class schedule a rebind.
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
            // Read and reset under the lock so a change arriving mid-bind sets a fresh bit for the
            // next pass; the captured value is never consulted because nothing here depends on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work now, toolbar first, instead of waiting for
        // that binding's own scheduled pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(bottomLayout);
    }
    /**
     * All bits stay set only until construction ends; the constructor's final invalidateAll
     * replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
