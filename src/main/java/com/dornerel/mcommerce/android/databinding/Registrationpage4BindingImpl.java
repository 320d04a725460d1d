/*
 * Maps the fourth registration page's view tree into slots, passes the typed views to the parent
 * binding, and keeps two included bindings, the toolbar and the button layout, in step with this
 * one. Construction ends in invalidateAll, which marks the page dirty and asks for a rebind. A
 * rebind only runs the two includes' own bindings, because no expression here reads a variable.
 * mDirtyFlags is shared between threads and is read and written only inside synchronized(this).
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.BR;
import com.dornerel.mcommerce.android.R;

/**
 * Concrete binding for registrationpage4 over an 11-slot array. Slot 0 is the root LinearLayout and
 * slot 1 an inner LinearLayout. Slots 2 and 3 hold the toolbar and button-layout includes, and
 * slots 4 to 10 hold views found by id. The presenter and view model are only held: no expression
 * of the layout reads them.
 */
public class Registrationpage4BindingImpl extends Registrationpage4Binding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include rows are keyed by the slot of the layout that holds the include: the toolbar
        // sits in the root (slot 0) and lands in slot 2, and the button layout sits in the inner
        // layout (slot 1) and lands in slot 3.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_bar"},
            new int[] {2},
            new int[] {R.layout.custom_toolbar_bar});
        sIncludes.setIncludes(1, 
            new String[] {"registration_button_layout"},
            new int[] {3},
            new int[] {R.layout.registration_button_layout});
        // Each id maps to the slot where mapBindings stores the view. The constructor casts views
        // out by these slot numbers, so changing a number here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_root, 4);
        sViewsWithIds.put(R.id.error_summary, 5);
        sViewsWithIds.put(R.id.input_layout_hear_about_us, 6);
        sViewsWithIds.put(R.id.editTextHowHear, 7);
        sViewsWithIds.put(R.id.checkboxTerms, 8);
        sViewsWithIds.put(R.id.checkboxTermsLink, 9);
        sViewsWithIds.put(R.id.disclaimer_text, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding mboundView0;

    public Registrationpage4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills an 11-entry array, which the
        // private constructor then reads by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private Registrationpage4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: bottomLayout as local field 0, the only case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) bindings[3]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            );
        this.mboundView0 = (com.dornerel.mcommerce.android.databinding.CustomToolbarBarBinding) bindings[2];
        // Registers the toolbar binding as contained in this one. The button layout is passed to
        // the parent instead, which is why later calls use bottomLayout for it.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find this view while mapping, so the view carries no leftover
        // marker.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x8 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so earlier flags are replaced. The value is
                // still nonzero, so hasPendingBindings reports true until executeBindings clears
                // it.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are read under the lock. The includes are asked after
            // it is released.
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
        // Ids this layout does not declare return false. A value of the wrong type throws
        // ClassCastException, while null passes.
        boolean variableSet = true;
        // Neither branch sets a dirty flag or requests a rebind, so setting a variable never
        // redraws the page.
        if (BR.registrationFourthPagePresenter == variableId) {
            setRegistrationFourthPagePresenter((com.dornerel.mcommerce.android.presenter.RegistrationFourthPagePresenter) variable);
        }
        else if (BR.registrationFourthPageViewModel == variableId) {
            setRegistrationFourthPageViewModel((com.dornerel.mcommerce.android.viewmodel.RegistrationFourthPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationFourthPagePresenter(@Nullable com.dornerel.mcommerce.android.presenter.RegistrationFourthPagePresenter RegistrationFourthPagePresenter) {
        // Only stores the reference: no view reads it.
        this.mRegistrationFourthPagePresenter = RegistrationFourthPagePresenter;
    }
    @Override
    public void setRegistrationFourthPageViewModel(@Nullable com.dornerel.mcommerce.android.viewmodel.RegistrationFourthPageViewModel RegistrationFourthPageViewModel) {
        this.mRegistrationFourthPageViewModel = RegistrationFourthPageViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to both includes, so their observers follow this page's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 returns false, which means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.dornerel.mcommerce.android.databinding.RegistrationButtonLayoutBinding BottomLayout, int fieldId) {
        // 0 is the id reported for a change of all fields
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps any other flag that is already pending.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh flags for the next pass. The copy itself is never read
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar binding runs before the button layout binding.
        executeBindingsOn(mboundView0);
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomLayout
        flag 1 (0x2L): registrationFourthPagePresenter
        flag 2 (0x4L): registrationFourthPageViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
