/*
 * Binds the in-app login layout to a LoginPresenter. It resolves eighteen views into the
 * superclass fields, builds click callbacks for forgot password, sign in and sign up, and attaches
 * them on the first binding pass. Clicks go through _internalCallbackOnClick, which looks up the
 * presenter each time, so replacing the presenter needs no new listeners. mDirtyFlags carries
 * pending work between the setters and executeBindings, and each access to it is inside
 * synchronized(this).
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

public class PlLoginScreenInsideAppBindingImpl extends PlLoginScreenInsideAppBinding implements com.dornerel.mcommerce.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Compared with the plain login layout, img_lemon and txt_header take slots 6 and 7, which
        // moves every later id up by two: root_content is slot 8 here instead of 7, and
        // text_new_to_TomThumb is slot 17. The constructor casts must follow these slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBanner, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.img_lemon, 6);
        sViewsWithIds.put(R.id.txt_header, 7);
        sViewsWithIds.put(R.id.root_content, 8);
        sViewsWithIds.put(R.id.textViewPleaseSign, 9);
        sViewsWithIds.put(R.id.textViewServerError, 10);
        sViewsWithIds.put(R.id.input_layout_email, 11);
        sViewsWithIds.put(R.id.editTextEmail, 12);
        sViewsWithIds.put(R.id.input_layout_password, 13);
        sViewsWithIds.put(R.id.editTextPassword, 14);
        sViewsWithIds.put(R.id.tvRightHint, 15);
        sViewsWithIds.put(R.id.sep_line, 16);
        sViewsWithIds.put(R.id.text_new_to_TomThumb, 17);
    }
    /**
     * Field names do not follow the callback ids: mCallback8 is id 1 (forgot password), mCallback9
     * is id 2 (sign in) and mCallback10 is id 3 (sign up).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public PlLoginScreenInsideAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover indices 0 to 17, which is one more than the plain login binding because
        // of the two extra header views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PlLoginScreenInsideAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        // Slots 0 to 3 (scrollMain, buttonForgotPassword, buttonLogin, signupButton) are not in
        // sViewsWithIds and are found by tag, so those tags are cleared after mapping.
        this.buttonForgotPassword.setTag(null);
        this.buttonLogin.setTag(null);
        this.scrollMain.setTag(null);
        this.signupButton.setTag(null);
        setRootTag(root);
        // The id passed to each callback is what the click switch matches; the order of creation
        // does not matter.
        mCallback9 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 3);
        // Raises bit 0x2 so the pending first pass attaches the listeners.
        invalidateAll();
    }
    /* flag mapping
        flag 0 (0x1L): logInPresenter
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Overwrites all flags with 0x2, the full-rebind bit, and then schedules a pass.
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
        // Reports work pending while any bit is still set, for example 0x1 after a presenter is
        // set and before the next pass.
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
        // Only id 36, the id that setLogInPresenter announces, is accepted; any other id returns
        // false.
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
        // The field is written before the bit is set, so the pass that follows sees the new
        // presenter.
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
        // Copies and resets the flags in one locked step, so a concurrent setter's bit survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornerel.mcommerce.android.presenter.LoginPresenter logInPresenter = mLogInPresenter;
        // Only the full-rebind bit leads to listener attachment. A presenter change alone (0x1)
        // skips it, because the handlers read the current presenter on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            InstrumentationCallbacks.setOnClickListenerCalled(this.buttonForgotPassword, mCallback8);
            InstrumentationCallbacks.setOnClickListenerCalled(this.buttonLogin, mCallback9);
            InstrumentationCallbacks.setOnClickListenerCalled(this.signupButton, mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 goes to onForgotPassword, 2 to onSignIn and 3 to onSignUp, each only when a presenter
        // is set.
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
        return false;
    }
}
