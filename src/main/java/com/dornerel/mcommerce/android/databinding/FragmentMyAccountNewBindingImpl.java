/*
 * Binds the my-account screen's layout to an AccountViewModel and a MyAccountFragmentMVVM. The
 * constructor captures 55 views once; after that, every input change only sets bits in the shared
 * mDirtyFlags word. setFragment and setViewModel set bits when an input is replaced, and
 * onChangeViewModel sets one bit per property notification that the observed view model sends.
 * executeBindings copies and clears that word under the object lock, reads only the view-model
 * values whose bits are set, then writes text, visibility, top margins and the shared click
 * listener to the views. Bit 0x1 (view model replaced) and bit 0x10000000 (invalidateAll) are in
 * every view-model mask, so either one refreshes every view-model-driven view.
 */
package com.dornerel.mcommerce.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerel.mcommerce.android.R;

/**
 * Concrete binding for the account layout. The view fields it writes (accountFirstname,
 * emailContent, dividerLine8 and so on) are declared and assigned by the
 * FragmentMyAccountNewBinding superclass through the constructor call below. mFragment and
 * mViewModel are inherited in the same way.
 */
public class FragmentMyAccountNewBindingImpl extends FragmentMyAccountNewBinding {

    /**
     * Stays null because this layout pulls in no included sub-layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots in the bindings array. Views found by id fill slots 36 to 54; slots
     * 0 to 35 are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers stored here must match the indexes the constructor casts from bindings.
        // If a slot is moved without updating the constructor, it will cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dividerLine1, 36);
        sViewsWithIds.put(R.id.ic_j4u, 37);
        sViewsWithIds.put(R.id.savings_summary, 38);
        sViewsWithIds.put(R.id.lifetime, 39);
        sViewsWithIds.put(R.id.panel2, 40);
        sViewsWithIds.put(R.id.delivery_address_head, 41);
        sViewsWithIds.put(R.id.dividerLine2, 42);
        sViewsWithIds.put(R.id.dug_address_head, 43);
        sViewsWithIds.put(R.id.dividerLine3, 44);
        sViewsWithIds.put(R.id.panel4, 45);
        sViewsWithIds.put(R.id.delivery_contact_head, 46);
        sViewsWithIds.put(R.id.dividerLine5, 47);
        sViewsWithIds.put(R.id.store_phone_head, 48);
        sViewsWithIds.put(R.id.dividerLine6, 49);
        sViewsWithIds.put(R.id.email_head, 50);
        sViewsWithIds.put(R.id.dividerLine7, 51);
        sViewsWithIds.put(R.id.panel5, 52);
        sViewsWithIds.put(R.id.comm_pref_head, 53);
        sViewsWithIds.put(R.id.update_password_head, 54);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Holds the untagged-by-name text view in slot 8. executeBindings writes viewModel.addressText
     * into it.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    private OnClickListenerImpl mFragmentOnClickAndroidViewViewOnClickListener;

    /**
     * Public entry point. It scans the root view once through mapBindings, which fills a
     * 55-element array (slots 0 to 54). The scan result is then handed to the private constructor.
     */
    public FragmentMyAccountNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is one more than the highest slot used, 54, which is the last id entry in
        // sViewsWithIds. It has to grow if a slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped views. Casts each slot to its widget type while passing it to the
     * superclass, then resets view tags and schedules the first full bind.
     */
    private FragmentMyAccountNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. It matches the single registration slot
        // 0 that setViewModel uses for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[32]
            );
        // Binding tags on each bound view are cleared once the view has been mapped. This way the
        // tag is free again, and later lookups of a binding by tag do not find stale values.
        this.accountFirstname.setTag(null);
        this.commPrefError.setTag(null);
        this.commPrefErrorMsg.setTag(null);
        this.commPrefRl.setTag(null);
        this.currentYear.setTag(null);
        this.currentYearAmt.setTag(null);
        this.deliveryAddressContent.setTag(null);
        this.deliveryAddressError.setTag(null);
        this.deliveryAddressErrorMsg.setTag(null);
        this.deliveryAddressRl.setTag(null);
        this.deliveryAddressType.setTag(null);
        this.deliveryContactContent.setTag(null);
        this.deliveryContactError.setTag(null);
        this.deliveryContactErrorMsg.setTag(null);
        this.deliveryContactRl.setTag(null);
        this.dividerLine8.setTag(null);
        this.dividerLine9.setTag(null);
        this.dugAddressContent.setTag(null);
        this.dugAddressError.setTag(null);
        this.dugAddressErrorMsg.setTag(null);
        this.dugAddressRl.setTag(null);
        this.emailContent.setTag(null);
        this.emailError.setTag(null);
        this.emailErrorMsg.setTag(null);
        this.emailRl.setTag(null);
        this.lifetimeAmt.setTag(null);
        // The root ScrollView and the slot 8 text view are kept in this class rather than the
        // superclass. They are assigned here, after super returns, because the fields are final.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.panel1.setTag(null);
        this.storePhoneContent.setTag(null);
        this.storePhoneError.setTag(null);
        this.storePhoneErrorMsg.setTag(null);
        this.storePhoneRl.setTag(null);
        this.updatePasswordError.setTag(null);
        this.updatePasswordErrorMsg.setTag(null);
        this.updatePasswordRl.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from it.
        setRootTag(root);
        // The dirty field's -1L initializer runs right after super returns. That makes every bit
        // set until this call replaces it with only the full-refresh bit 0x10000000.
        invalidateAll();
    }

    /**
     * Marks everything stale by overwriting the flags with 0x10000000, which every mask in
     * executeBindings contains. It then asks for a rebind rather than binding at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Any pending per-property bits are dropped,
                // which is harmless because the full-refresh bit already covers them.
                mDirtyFlags = 0x10000000L;
        }
        // requestRebind is called outside the lock, so the scheduling call does not run while this
        // object is held.
        requestRebind();
    }

    /**
     * Reports whether a bind is still owed. It is true whenever any dirty bit, including the
     * full-refresh bit, has not yet been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writers use, so a bit set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the data binding library. It routes by variable id to the typed
     * setters, and returns false for any id this layout does not declare so the caller knows the
     * value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 95 identifies the fragment variable and 75 the view model variable, as the setters' own
        // notifyPropertyChanged calls show. A value of the wrong type fails the cast with
        // ClassCastException; null passes the cast and clears that input.
        if (95 == variableId) {
            setFragment((com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.dornerel.mcommerce.android.viewmodel.AccountViewModel) variable);
        }
        else {
            // An unknown id changes no state and asks for no rebind.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the click target for eight rows. It sets bit 0x2, which only the listener block in
     * executeBindings reads, so replacing the fragment rebinds listeners and leaves view-model
     * text alone.
     */
    @Override
    public void setFragment(@Nullable com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM Fragment) {
        // The field is written before the flag is set. A bind triggered by the flag then reads the
        // new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        // Rebinding is asynchronous. Views show the new listener only after the scheduled
        // executeBindings runs.
        super.requestRebind();
    }
    /**
     * Replaces the observed view model. It sets bit 0x1, which every view-model mask includes, so
     * each text, visibility and margin value is re-read from the new model. A null model makes
     * strings null, flags false and margins zero_height.
     */
    @Override
    public void setViewModel(@Nullable com.dornerel.mcommerce.android.viewmodel.AccountViewModel ViewModel) {
        // Registers on slot 0 before the field is stored. Property changes of this model then
        // arrive through onFieldChange with localFieldId 0, and the previous model in that slot is
        // no longer observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    /**
     * Called for change notifications from observed objects. Only slot 0, the view model, is
     * registered, so any other slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The object is cast to AccountViewModel because slot 0 is only ever registered by
            // setViewModel with that type.
            case 0 :
                return onChangeViewModel((com.dornerel.mcommerce.android.viewmodel.AccountViewModel) object, fieldId);
        }
        // Returning false means nothing was marked dirty for this notification.
        return false;
    }
    /**
     * Turns a property id from the view model into its own dirty bit, so a later bind touches only
     * the views for that property. Returning true tells the caller a rebind is needed; an unlisted
     * property id returns false and is ignored.
     */
    private boolean onChangeViewModel(com.dornerel.mcommerce.android.viewmodel.AccountViewModel ViewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object. It sets the same bit 0x1 as
        // replacing the model, which refreshes every view-model-driven view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 71) {
            // firstName
            synchronized(this) {
                    // Each property owns one power-of-two bit, from 0x4 up to 0x8000000. For
                    // example firstName sets 0x4, and the bind mask 0x10000005 then refreshes
                    // accountFirstname.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 59) {
            // currentYear
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // currentYearSavings
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 84) {
            // lifetimeSavings
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 81) {
            // isDeliveryAddressError
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 69) {
            // addressText
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 83) {
            // deliveryAddressErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // deliveryAddressType
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // deliveryAddress
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 31) {
            // isDUGEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 29) {
            // isDUGAddressError
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            // DUGAddressErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 73) {
            // DUGAddress
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // isContactPhoneNumberError
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            // contactPhoneNumberErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 76) {
            // contactPhoneNumber
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 82) {
            // isStorePhoneNumberError
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // storePhoneNumberErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 48) {
            // storePhoneNumber
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // isEmailError
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // emailErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            // email
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // isCommPrefError
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 70) {
            // commPrefErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            // isUpdatePasswordError
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // updatePasswordErrorText
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // Property ids outside the list above are not bound in this layout, so no flag is set.
        return false;
    }

    /**
     * Applies pending changes to the views. Each value is read only when its mask matches, and
     * each view is written only when the same mask matches. Every mask is one property bit plus
     * 0x1 (model replaced) plus 0x10000000 (full refresh). Example: after only a firstName change
     * the flags are 0x4, so 0x10000005 matches and only accountFirstname is updated.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives during the
        // bind sets fresh bits and triggers another bind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are read into locals once. All reads below then use the same fragment and
        // model even if a setter runs meanwhile.
        com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM fragment = mFragment;
        com.dornerel.mcommerce.android.viewmodel.AccountViewModel viewModel = mViewModel;
        // The defaults here are what the views receive when the model is null: null text, false
        // flags, zero margins and a null listener.
        OnClickListenerImpl fragmentOnClickAndroidViewViewOnClickListener = null;
        boolean viewModelIsEmailError = false;
        float viewModelIsEmailErrorTopMargin = 0;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelAddressText = null;
        java.lang.String viewModelDeliveryAddress = null;
        java.lang.String viewModelDUGAddressErrorText = null;
        java.lang.String viewModelUpdatePasswordErrorText = null;
        java.lang.String viewModelLifetimeSavings = null;
        java.lang.String viewModelEmailErrorText = null;
        java.lang.String viewModelStorePhoneNumberErrorText = null;
        java.lang.String viewModelDUGAddress = null;
        boolean viewModelIsContactPhoneNumberError = false;
        float viewModelIsContactPhoneNumberErrorTopMargin = 0;
        java.lang.String viewModelContactPhoneNumberErrorText = null;
        boolean viewModelIsDeliveryAddressError = false;
        float viewModelIsDeliveryAddressErrorTopMargin = 0;
        boolean viewModelIsDUGEnabled = false;
        java.lang.String viewModelCommPrefErrorText = null;
        boolean viewModelIsCommPrefError = false;
        float viewModelIsCommPrefErrorTopMargin = 0;
        java.lang.String viewModelCurrentYearSavings = null;
        java.lang.String viewModelFirstName = null;
        java.lang.String viewModelDeliveryAddressErrorText = null;
        boolean viewModelIsStorePhoneNumberError = false;
        float viewModelIsStorePhoneNumberErrorTopMargin = 0;
        java.lang.String viewModelContactPhoneNumber = null;
        boolean viewModelIsUpdatePasswordError = false;
        float viewModelIsUpdatePasswordErrorTopMargin = 0;
        java.lang.String viewModelStorePhoneNumber = null;
        boolean viewModelIsDUGAddressError = false;
        float viewModelIsDUGAddressErrorTopMargin = 0;
        java.lang.String viewModelCurrentYear = null;
        java.lang.String viewModelDeliveryAddressType = null;
        boolean deliveryAddressTypeNotEmpty = false;

        // 0x10000002 is the fragment bit 0x2 plus the full-refresh bit. A null fragment leaves the
        // listener null, so the rows below get a null click listener.
        if (((dirtyFlags & 0x10000002L) != 0) && (fragment != null)) {
            // read fragment::onClick
            fragmentOnClickAndroidViewViewOnClickListener = ((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickAndroidViewViewOnClickListener).setValue(fragment);
        }

        // 0x1ffffffd covers bits 0x1 through 0x10000000 except the fragment bit 0x2. A change to
        // the fragment alone therefore skips every view-model read.
        if ((dirtyFlags & 0x1ffffffdL) != 0) {
                // Mask = isEmailError bit 0x200000 + 0x1 + 0x10000000. The same flag drives the
                // email error icon and the top margin of emailContent.
                if ((dirtyFlags & 0x10200001L) != 0) {
                    // read viewModel.isEmailError
                    viewModelIsEmailError = ((viewModel != null) ? viewModel.isEmailError() : false);

                    // Bits above 0x10000000 are set only in the local copy and record which branch
                    // of the margin choice was taken. They do not feed back into mDirtyFlags.
                    if ((dirtyFlags & 0x10200001L) != 0) {
                        if(viewModelIsEmailError) {
                                dirtyFlags |= 0x40000000000L;
                        } else {
                                dirtyFlags |= 0x20000000000L;
                        }
                    }
                    // read viewModel.isEmailError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsEmailErrorTopMargin = (viewModelIsEmailError) ? emailContent.getResources().getDimension(R.dimen.margin_20) : emailContent.getResources().getDimension(R.dimen.zero_height);
                }
                if ((dirtyFlags & 0x10800001L) != 0) {

                    // A null model skips the getter and leaves email as null text.
                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                }
                // Mask = addressText bit 0x80 + 0x1 + 0x10000000. The value goes to the slot 8
                // text view.
                if ((dirtyFlags & 0x10000081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressText
                        viewModelAddressText = viewModel.getAddressText();
                    }
                }
                // Mask = deliveryAddress bit 0x400 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10000401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deliveryAddress
                        viewModelDeliveryAddress = viewModel.getDeliveryAddress();
                    }
                }
                // Mask = DUGAddressErrorText bit 0x2000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10002001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.DUGAddressErrorText
                        viewModelDUGAddressErrorText = viewModel.getDUGAddressErrorText();
                    }
                }
                // Mask = updatePasswordErrorText bit 0x8000000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x18000001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updatePasswordErrorText
                        viewModelUpdatePasswordErrorText = viewModel.getUpdatePasswordErrorText();
                    }
                }
                // Mask = lifetimeSavings bit 0x20 + 0x1 + 0x10000000. The string is shown as
                // given, with no formatting here.
                if ((dirtyFlags & 0x10000021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lifetimeSavings
                        viewModelLifetimeSavings = viewModel.getLifetimeSavings();
                    }
                }
                // Mask = emailErrorText bit 0x400000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10400001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailErrorText
                        viewModelEmailErrorText = viewModel.getEmailErrorText();
                    }
                }
                // Mask = storePhoneNumberErrorText bit 0x80000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10080001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storePhoneNumberErrorText
                        viewModelStorePhoneNumberErrorText = viewModel.getStorePhoneNumberErrorText();
                    }
                }
                // Mask = DUGAddress bit 0x4000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10004001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.DUGAddress
                        viewModelDUGAddress = viewModel.getDUGAddress();
                    }
                }
                // Mask = isContactPhoneNumberError bit 0x8000 + 0x1 + 0x10000000. When the flag is
                // true, deliveryContactContent gets the margin_20 top margin; otherwise it gets
                // zero_height.
                if ((dirtyFlags & 0x10008001L) != 0) {
                    // read viewModel.isContactPhoneNumberError
                    viewModelIsContactPhoneNumberError = ((viewModel != null) ? viewModel.isContactPhoneNumberError() : false);

                    if ((dirtyFlags & 0x10008001L) != 0) {
                        if(viewModelIsContactPhoneNumberError) {
                                dirtyFlags |= 0x4000000000L;
                        } else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }
                    // read viewModel.isContactPhoneNumberError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsContactPhoneNumberErrorTopMargin = (viewModelIsContactPhoneNumberError) ? deliveryContactContent.getResources().getDimension(R.dimen.margin_20) : deliveryContactContent.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = contactPhoneNumberErrorText bit 0x10000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10010001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactPhoneNumberErrorText
                        viewModelContactPhoneNumberErrorText = viewModel.getContactPhoneNumberErrorText();
                    }
                }
                // Mask = isDeliveryAddressError bit 0x40 + 0x1 + 0x10000000. This flag sets the
                // top margin of deliveryAddressType, not of deliveryAddressContent.
                if ((dirtyFlags & 0x10000041L) != 0) {
                    // read viewModel.isDeliveryAddressError
                    viewModelIsDeliveryAddressError = ((viewModel != null) ? viewModel.isDeliveryAddressError() : false);

                    if ((dirtyFlags & 0x10000041L) != 0) {
                        if(viewModelIsDeliveryAddressError) {
                                dirtyFlags |= 0x40000000L;
                        } else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                    // read viewModel.isDeliveryAddressError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsDeliveryAddressErrorTopMargin = (viewModelIsDeliveryAddressError) ? deliveryAddressType.getResources().getDimension(R.dimen.margin_20) : deliveryAddressType.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = isDUGEnabled bit 0x800 + 0x1 + 0x10000000. A null model yields false for
                // the dugAddressRl visibility call.
                if ((dirtyFlags & 0x10000801L) != 0) {
                    // read viewModel.isDUGEnabled
                    viewModelIsDUGEnabled = ((viewModel != null) ? viewModel.isDUGEnabled() : false);
                }
                // Mask = commPrefErrorText bit 0x2000000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x12000001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commPrefErrorText
                        viewModelCommPrefErrorText = viewModel.getCommPrefErrorText();
                    }
                }
                // Mask = isCommPrefError bit 0x1000000 + 0x1 + 0x10000000. The margin is applied
                // to dividerLine8, the only row besides update password whose margin goes on a
                // divider rather than its content text.
                if ((dirtyFlags & 0x11000001L) != 0) {
                    // read viewModel.isCommPrefError
                    viewModelIsCommPrefError = ((viewModel != null) ? viewModel.isCommPrefError() : false);

                    if ((dirtyFlags & 0x11000001L) != 0) {
                        if(viewModelIsCommPrefError) {
                                dirtyFlags |= 0x400000000L;
                        } else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // read viewModel.isCommPrefError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsCommPrefErrorTopMargin = (viewModelIsCommPrefError) ? dividerLine8.getResources().getDimension(R.dimen.margin_20) : dividerLine8.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = currentYearSavings bit 0x10 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10000011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentYearSavings
                        viewModelCurrentYearSavings = viewModel.getCurrentYearSavings();
                    }
                }
                // Mask = firstName bit 0x4 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10000005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstName = viewModel.getFirstName();
                    }
                }
                // Mask = deliveryAddressErrorText bit 0x100 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10000101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deliveryAddressErrorText
                        viewModelDeliveryAddressErrorText = viewModel.getDeliveryAddressErrorText();
                    }
                }
                // Mask = isStorePhoneNumberError bit 0x40000 + 0x1 + 0x10000000. The margin goes
                // on storePhoneContent.
                if ((dirtyFlags & 0x10040001L) != 0) {
                    // read viewModel.isStorePhoneNumberError
                    viewModelIsStorePhoneNumberError = ((viewModel != null) ? viewModel.isStorePhoneNumberError() : false);

                    if ((dirtyFlags & 0x10040001L) != 0) {
                        if(viewModelIsStorePhoneNumberError) {
                                dirtyFlags |= 0x1000000000L;
                        } else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                    // read viewModel.isStorePhoneNumberError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsStorePhoneNumberErrorTopMargin = (viewModelIsStorePhoneNumberError) ? storePhoneContent.getResources().getDimension(R.dimen.margin_20) : storePhoneContent.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = contactPhoneNumber bit 0x20000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10020001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactPhoneNumber
                        viewModelContactPhoneNumber = viewModel.getContactPhoneNumber();
                    }
                }
                // Mask = isUpdatePasswordError bit 0x4000000 + 0x1 + 0x10000000. The margin goes
                // on dividerLine9.
                if ((dirtyFlags & 0x14000001L) != 0) {
                    // read viewModel.isUpdatePasswordError
                    viewModelIsUpdatePasswordError = ((viewModel != null) ? viewModel.isUpdatePasswordError() : false);

                    if ((dirtyFlags & 0x14000001L) != 0) {
                        if(viewModelIsUpdatePasswordError) {
                                dirtyFlags |= 0x10000000000L;
                        } else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    // read viewModel.isUpdatePasswordError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsUpdatePasswordErrorTopMargin = (viewModelIsUpdatePasswordError) ? dividerLine9.getResources().getDimension(R.dimen.margin_20) : dividerLine9.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = storePhoneNumber bit 0x100000 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10100001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storePhoneNumber
                        viewModelStorePhoneNumber = viewModel.getStorePhoneNumber();
                    }
                }
                // Mask = isDUGAddressError bit 0x1000 + 0x1 + 0x10000000. The margin goes on
                // dugAddressContent.
                if ((dirtyFlags & 0x10001001L) != 0) {
                    // read viewModel.isDUGAddressError
                    viewModelIsDUGAddressError = ((viewModel != null) ? viewModel.isDUGAddressError() : false);

                    if ((dirtyFlags & 0x10001001L) != 0) {
                        if(viewModelIsDUGAddressError) {
                                dirtyFlags |= 0x100000000L;
                        } else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    // read viewModel.isDUGAddressError ? @dimen/margin_20 : @dimen/zero_height
                    viewModelIsDUGAddressErrorTopMargin = (viewModelIsDUGAddressError) ? dugAddressContent.getResources().getDimension(R.dimen.margin_20) : dugAddressContent.getResources().getDimension(R.dimen.zero_height);
                }
                // Mask = currentYear bit 0x8 + 0x1 + 0x10000000.
                if ((dirtyFlags & 0x10000009L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentYear
                        viewModelCurrentYear = viewModel.getCurrentYear();
                    }
                }
                // Mask = deliveryAddressType bit 0x200 + 0x1 + 0x10000000. TextUtils.isEmpty
                // treats both null and "" as empty, so a null model or a blank type gives false.
                if ((dirtyFlags & 0x10000201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deliveryAddressType
                        viewModelDeliveryAddressType = viewModel.getDeliveryAddressType();
                    }


                    // read !TextUtils.isEmpty(viewModel.deliveryAddressType)
                    deliveryAddressTypeNotEmpty = !android.text.TextUtils.isEmpty(viewModelDeliveryAddressType);
                }
        }

        // From here each write repeats the mask of the read that produced its value. A view is
        // thus never given a default left over from a skipped read, except where the mask matched
        // and the model was null.
        if ((dirtyFlags & 0x10000005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountFirstname, viewModelFirstName);
        }
        // Two views change together: the error icon's state and the divider's top margin both
        // follow isCommPrefError.
        if ((dirtyFlags & 0x11000001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.commPrefError, viewModelIsCommPrefError);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.dividerLine8, viewModelIsCommPrefErrorTopMargin);
        }
        if ((dirtyFlags & 0x12000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commPrefErrorMsg, viewModelCommPrefErrorText);
        }
        // The same listener instance, or null, goes to all eight tappable rows. The fragment's
        // onClick receives the tapped view and has to tell the rows apart by it.
        if ((dirtyFlags & 0x10000002L) != 0) {

            // The instrumentation callback is passed the listener that the row should receive. It
            // is used here in place of a direct View.setOnClickListener call.
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.commPrefRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.deliveryAddressRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.deliveryContactRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.dugAddressRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.emailRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.panel1, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.storePhoneRl, fragmentOnClickAndroidViewViewOnClickListener);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.updatePasswordRl, fragmentOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x10000009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentYear, viewModelCurrentYear);
        }
        if ((dirtyFlags & 0x10000011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentYearAmt, viewModelCurrentYearSavings);
        }
        if ((dirtyFlags & 0x10000401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryAddressContent, viewModelDeliveryAddress);
        }
        if ((dirtyFlags & 0x10000041L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.deliveryAddressError, viewModelIsDeliveryAddressError);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.deliveryAddressType, viewModelIsDeliveryAddressErrorTopMargin);
        }
        if ((dirtyFlags & 0x10000101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryAddressErrorMsg, viewModelDeliveryAddressErrorText);
        }
        // deliveryAddressType gets both its text and its visibility flag in one step, and both
        // come from the same read value.
        if ((dirtyFlags & 0x10000201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryAddressType, viewModelDeliveryAddressType);
            // The boolean passed is true only for non-empty text, so a blank type is not shown
            // with the true flag.
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setVisibility(this.deliveryAddressType, deliveryAddressTypeNotEmpty);
        }
        if ((dirtyFlags & 0x10008001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.deliveryContactContent, viewModelIsContactPhoneNumberErrorTopMargin);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.deliveryContactError, viewModelIsContactPhoneNumberError);
        }
        if ((dirtyFlags & 0x10020001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryContactContent, viewModelContactPhoneNumber);
        }
        if ((dirtyFlags & 0x10010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryContactErrorMsg, viewModelContactPhoneNumberErrorText);
        }
        if ((dirtyFlags & 0x14000001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.dividerLine9, viewModelIsUpdatePasswordErrorTopMargin);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.updatePasswordError, viewModelIsUpdatePasswordError);
        }
        if ((dirtyFlags & 0x10001001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.dugAddressContent, viewModelIsDUGAddressErrorTopMargin);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.dugAddressError, viewModelIsDUGAddressError);
        }
        if ((dirtyFlags & 0x10004001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dugAddressContent, viewModelDUGAddress);
        }
        if ((dirtyFlags & 0x10002001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dugAddressErrorMsg, viewModelDUGAddressErrorText);
        }
        // The whole DUG address row follows isDUGEnabled, so with a null model this call receives
        // false.
        if ((dirtyFlags & 0x10000801L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setVisibility(this.dugAddressRl, viewModelIsDUGEnabled);
        }
        if ((dirtyFlags & 0x10800001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailContent, viewModelEmail);
        }
        if ((dirtyFlags & 0x10200001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.emailContent, viewModelIsEmailErrorTopMargin);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.emailError, viewModelIsEmailError);
        }
        if ((dirtyFlags & 0x10400001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailErrorMsg, viewModelEmailErrorText);
        }
        if ((dirtyFlags & 0x10000021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lifetimeAmt, viewModelLifetimeSavings);
        }
        if ((dirtyFlags & 0x10000081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelAddressText);
        }
        if ((dirtyFlags & 0x10100001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storePhoneContent, viewModelStorePhoneNumber);
        }
        if ((dirtyFlags & 0x10040001L) != 0) {

            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setTopMargin(this.storePhoneContent, viewModelIsStorePhoneNumberErrorTopMargin);
            com.dornerel.mcommerce.android.util.CustomBindingAdapters.setInvisible(this.storePhoneError, viewModelIsStorePhoneNumberError);
        }
        if ((dirtyFlags & 0x10080001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storePhoneErrorMsg, viewModelStorePhoneNumberErrorText);
        }
        // This is the last write. Its mask is the update password error text bit 0x8000000 + 0x1 +
        // 0x10000000.
        if ((dirtyFlags & 0x18000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updatePasswordErrorMsg, viewModelUpdatePasswordErrorText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the click target. It is reused across binds by swapping this reference instead of
         * creating a new listener.
         */
        private com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM value;
        /**
         * The binding uses the return value as the listener. A null fragment therefore yields a
         * null listener, not one that would call into null.
         */
        public OnClickListenerImpl setValue(com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM value) {
            this.value = value;
            // The reference is stored even when it is null. The binding only reaches this method
            // with a non-null fragment.
            return value == null ? null : this;
        }
        /**
         * Forwards every click to the fragment's onClick with the clicked view, so one handler
         * serves all the rows.
         */
        @Override
        public void onClick(android.view.View arg0) {
            // value is set to a non-null fragment before this instance is attached to any view, so
            // it is non-null whenever a row can be clicked.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
