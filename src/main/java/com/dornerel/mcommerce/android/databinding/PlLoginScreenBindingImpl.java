/*
 * Binds the login screen layout to a LoginPresenter. The constructor places the layout's views
 * into the superclass fields, creates three click callbacks and marks the whole binding dirty. A
 * later executeBindings pass attaches those callbacks to the forgot-password, login and sign-up
 * views. Each click then comes back through _internalCallbackOnClick, which reads mLogInPresenter
 * when the click happens, so a newly set presenter takes effect without attaching the listeners
 * again. mDirtyFlags is the only mutable binding state, and every reader and writer touches it
 * inside synchronized(this).
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

public class PlLoginScreenBindingImpl extends PlLoginScreenBinding implements com.dornerel.mcommerce.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array, and each slot number must match an index
        // the private constructor reads: editTextEmail goes to slot 11 here and is read as
        // bindings[11] there. Slots 0 to 3 are left out because those views are not found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBanner, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tvFromPwdSentEmail, 6);
        sViewsWithIds.put(R.id.root_content, 7);
        sViewsWithIds.put(R.id.textViewPleaseSign, 8);
        sViewsWithIds.put(R.id.textViewServerError, 9);
        sViewsWithIds.put(R.id.input_layout_email, 10);
        sViewsWithIds.put(R.id.editTextEmail, 11);
        sViewsWithIds.put(R.id.input_layout_password, 12);
        sViewsWithIds.put(R.id.editTextPassword, 13);
        sViewsWithIds.put(R.id.tvRightHint, 14);
        sViewsWithIds.put(R.id.sep_line, 15);
        sViewsWithIds.put(R.id.text_new_to_TomThumb, 16);
    }
    /**
     * The id given to each callback, not its field name, decides the action: mCallback11 carries
     * id 1 (forgot password), mCallback12 carries id 2 (sign in) and mCallback13 carries id 3
     * (sign up).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public PlLoginScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 read below; a
        // smaller count would put the higher casts out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PlLoginScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        // These four are the views missing from sViewsWithIds, which mapBindings finds through
        // their tags; their tags are cleared once that lookup is done.
        this.buttonForgotPassword.setTag(null);
        this.buttonLogin.setTag(null);
        this.scrollMain.setTag(null);
        this.signupButton.setTag(null);
        setRootTag(root);
        // The second argument is the sourceId that _internalCallbackOnClick later switches on, so
        // changing it reroutes which presenter method a view triggers.
        mCallback13 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so that the first executeBindings attaches the three click
        // listeners.
        invalidateAll();
    }
    /* flag mapping
        flag 0 (0x1L): logInPresenter
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Replaces the flags with 0x2 rather than OR-ing into them; this is the bit executeBindings
     * tests before attaching listeners. The constructor call here also overwrites the -1 start
     * value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set: for example from construction until the first
        // executeBindings, or after setLogInPresenter raises 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the same id that setLogInPresenter passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing, and a value of the wrong type under id 36 fails the
        // cast with ClassCastException.
        if (36 == variableId) {
            setLogInPresenter((com.dornerel.mcommerce.android.presenter.LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogInPresenter(@Nullable com.dornerel.mcommerce.android.presenter.LoginPresenter LogInPresenter) {
        // A null presenter is accepted, and after it clicks on the three views do nothing.
        this.mLogInPresenter = LogInPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornerel.mcommerce.android.presenter.LoginPresenter logInPresenter = mLogInPresenter;
        // Example: after only setLogInPresenter, the flags are 0x1, and 0x1 & 0x2 is 0, so the
        // listeners are not attached again. They still reach the new presenter because they read
        // it at click time. Only invalidateAll sets 0x2.
        if ((dirtyFlags & 0x2L) != 0) {
            InstrumentationCallbacks.setOnClickListenerCalled(this.buttonForgotPassword, mCallback11);
            InstrumentationCallbacks.setOnClickListenerCalled(this.buttonLogin, mCallback12);
            InstrumentationCallbacks.setOnClickListenerCalled(this.signupButton, mCallback13);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1, 2 and 3 come from the constructor; an id outside these cases does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.dornerel.mcommerce.android.presenter.LoginPresenter presenterOnForgotPassword = mLogInPresenter;
                boolean presenterJavaLangObjectNull = (presenterOnForgotPassword) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterOnForgotPassword.onForgotPassword();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.dornerel.mcommerce.android.presenter.LoginPresenter presenterOnSignIn = mLogInPresenter;
                boolean presenterJavaLangObjectNull = (presenterOnSignIn) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterOnSignIn.onSignIn();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.dornerel.mcommerce.android.presenter.LoginPresenter presenterOnSignUp = mLogInPresenter;
                boolean presenterJavaLangObjectNull = (presenterOnSignUp) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterOnSignUp.onSignUp();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable field is ever registered
        // and no change can require a rebind.
        return false;
    }
}
