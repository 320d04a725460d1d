/*
 * Binds the delivery-address update form to an AccountDeliveryAddressViewModel and an
 * AccountDeliveryAddressUpdateFragment. It pushes view-model values into the zip-code field, the
 * address lines, city, state and the two address-type buttons, and pushes edits back. Property
 * changes from the observed view model arrive in onChangeViewModel, which maps each field id to
 * one bit of mDirtyFlags. requestRebind then leads to executeBindings, which snapshots and clears
 * those bits and re-reads and re-applies only the values whose masks they hit. Inverse listeners
 * copy typed text back into the view model, and four numbered click callbacks route through
 * _internalCallbackOnClick to the view model or the fragment. Every method that reads or writes
 * mDirtyFlags does so inside synchronized(this).
 */
package com.dornerel.mcommerce.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters;
import com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel;

/**
 * Implements the click-callback Listener so that the four OnClickListener instances built in the
 * constructor call back into _internalCallbackOnClick with their source ids.
 */
public class DeliveryAddressUpdateBindingImpl extends DeliveryAddressUpdateBinding implements com.dornerel.mcommerce.android.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array that mapBindings fills. Slots 10–21
        // are views reached by id alone, while slots 0–9 hold views that this binding updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root, 10);
        sViewsWithIds.put(R.id.root_content, 11);
        sViewsWithIds.put(R.id.zipCodeMessage, 12);
        sViewsWithIds.put(R.id.tvZipCodeError, 13);
        sViewsWithIds.put(R.id.form, 14);
        sViewsWithIds.put(R.id.tvAddressType, 15);
        sViewsWithIds.put(R.id.selectAddressType, 16);
        sViewsWithIds.put(R.id.llCityState, 17);
        sViewsWithIds.put(R.id.tvCity, 18);
        sViewsWithIds.put(R.id.tvState, 19);
        sViewsWithIds.put(R.id.llCityTxt, 20);
        sViewsWithIds.put(R.id.llStateTxt, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnEditorActionListenerImpl mViewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener;
    /**
     * Each click listener is final and created once in the constructor. It carries the source id
     * that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback17;
    // Inverse Binding Event Handlers
    private InverseBindingListener editApartmentNovalueAttrChanged = new InverseBindingListener() {
        // Runs when the apartment field's value changes. It reads the value through
        // FormedEditTextBindingAdapters.getValue and stores it as address2 on the current view
        // model's Address. If either the view model or its Address is null, the edit is dropped
        // without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.address.address2
            String value = FormedEditTextBindingAdapters.getValue(editApartmentNo);
            // Reading mViewModel once into a local keeps the null check and the write on the same
            // object, even if setViewModel swaps it in between.
            AccountDeliveryAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Address viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddress.setAddress2(value);
                }
            }
        }
    };
    /**
     * City is a plain EditText, so its text comes from TextViewBindingAdapter.getTextString and
     * lands in Address.setCity, under the same null rule as the apartment field.
     */
    private InverseBindingListener editCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address.city
            String value = TextViewBindingAdapter.getTextString(editCity);
            AccountDeliveryAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Address viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddress.setCity(value);
                }
            }
        }
    };
    /**
     * Mirrors the city listener, writing into Address.setState.
     */
    private InverseBindingListener editStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address.state
            String value = TextViewBindingAdapter.getTextString(editState);
            AccountDeliveryAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Address viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddress.setState(value);
                }
            }
        }
    };
    private InverseBindingListener tvAddressline1valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address.address1
            String value = FormedEditTextBindingAdapters.getValue(tvAddressline1);
            AccountDeliveryAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Address viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddress.setAddress1(value);
                }
            }
        }
    };
    /**
     * Zip code is stored on the view model itself through setZipCode, not on its Address, so only
     * a null view model skips the write.
     */
    private InverseBindingListener zipCodeEditTextvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.zipCode
            String value = FormedEditTextBindingAdapters.getValue(zipCodeEditText);
            AccountDeliveryAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setZipCode(value);
            }
        }
    };

    /**
     * mapBindings walks the root's view tree into a 22-slot array (indices 0–21), using
     * sViewsWithIds for the id-only views. It then hands the array to the private constructor.
     */
    public DeliveryAddressUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DeliveryAddressUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 given to super is the count of observed objects: slot 0 is the view model,
        // registered in setViewModel and dispatched in onFieldChange. Each cast pulls a view from
        // a fixed slot, so these indices must stay in step with sViewsWithIds and the layout's
        // tagged views.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.dornerel.mcommerce.android.customviews.AccountFormedEditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.dornerel.mcommerce.android.customviews.AccountFormedEditText) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (com.dornerel.mcommerce.android.customviews.AccountFormedEditText) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        // Bound views are located through their binding tags during mapBindings. Once the views
        // are cast into fields, the tags are cleared, and setRootTag then tags root itself.
        this.Business.setTag(null);
        this.editApartmentNo.setTag(null);
        this.editCity.setTag(null);
        this.editState.setTag(null);
        // Slot 0 is the outer ScrollView. It is the only view kept in a field of this class rather
        // than passed to super.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.residential.setTag(null);
        this.rootForm.setTag(null);
        this.saveBtn.setTag(null);
        this.tvAddressline1.setTag(null);
        this.zipCodeEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.dornerel.mcommerce.android.generated.callback.OnClickListener(this, 4);
        // invalidateAll sets bit 0x20000 and schedules the first executeBindings pass. That pass
        // attaches all listeners and, because every mask there contains 0x20000, reads every
        // view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x20000 is contained in every mask that
                // executeBindings tests, so any bits set earlier would add nothing.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update. Zero means the views
            // reflect the last values read.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 95 routes to setFragment and 75 to setViewModel. Any other id returns false,
        // so the caller can tell this layout has no such variable. A value of the wrong type for a
        // matching id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (95 == variableId) {
            setFragment((com.dornerel.mcommerce.android.ui.AccountDeliveryAddressUpdateFragment) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.dornerel.mcommerce.android.ui.AccountDeliveryAddressUpdateFragment Fragment) {
        // The fragment is not registered for change observation and only sets bit 0x2, which no
        // executeBindings mask tests. mFragment is read only when the save button is clicked.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that variable 95 changed. requestRebind then schedules
        // an executeBindings pass.
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel ViewModel) {
        // updateRegistration in slot 0 moves the property-change listener from any previous view
        // model to the new one, or drops it for null. Later notifications then reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 appears in every view-model mask in executeBindings, so swapping the view
            // model re-reads all of its values on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed. Any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel ViewModel, int fieldId) {
        // fieldId 0 signals that all properties changed, so it sets 0x1, the same bit as replacing
        // the view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets mDirtyFlags inside the lock. Bits set by notifications that arrive
        // while views are being updated then survive for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the view model is null, every read below is skipped, and these null strings and
        // false flags are what the setters receive.
        java.lang.String viewModelAddressAddress2 = null;
        boolean viewModelZipCodeError = false;
        boolean viewModelIsShowButtonNext = false;
        java.lang.String viewModelZipCodeErrorMessage = null;
        java.lang.String viewModelAddress1ErrorMessage = null;
        boolean viewModelIsAddress2Error = false;
        boolean viewModelIsAddressesVisible = false;
        java.lang.String viewModelAddressType = null;
        java.lang.String viewModelAddressAddress1 = null;
        com.dornerel.mcommerce.android.ui.AccountDeliveryAddressUpdateFragment fragment = mFragment;
        java.lang.String viewModelZipCode = null;
        java.lang.String viewModelAddress2ErrorMessage = null;
        boolean viewModelIsAddress1Error = false;
        java.lang.String viewModelAddressCity = null;
        java.lang.String viewModelAddressState = null;
        com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel viewModel = mViewModel;
        boolean viewModelIsLoading = false;
        com.dornerel.mcommerce.android.model.account.Address viewModelAddress = null;
        boolean viewModelIsShowZipCodeStatus = false;
        boolean viewModelIsShowAddress2Status = false;
        boolean viewModelIsShowAddress1Status = false;
        OnEditorActionListenerImpl viewModelOnEditorActionListener = null;
        int residentialBackgroundColor = 0;
        int residentialTextColor = 0;
        int businessTextColor = 0;
        int businessBackgroundColor = 0;

        // Each read block tests 0x1 (view model replaced or all fields), 0x20000 (full rebind) and
        // the one bit for its own property. Here that bit is 0x1000, set by fieldId 79.
        if ((dirtyFlags & 0x21001L) != 0) {
            if (viewModel != null) {
                // read viewModel.isShowAddress1Status()
                viewModelIsShowAddress1Status = viewModel.isShowAddress1Status();
            }
        }
        // The address-2 message, error flag and status flag each have their own bit: 0x4000,
        // 0x8000 and 0x10000, from field ids 88, 11 and 16. A change to one does not reread the
        // others.
        if ((dirtyFlags & 0x24001L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAddress2ErrorMessage()
                viewModelAddress2ErrorMessage = viewModel.getAddress2ErrorMessage();
            }
        }
        if ((dirtyFlags & 0x28001L) != 0) {
            if (viewModel != null) {
                // read viewModel.isAddress2Error()
                viewModelIsAddress2Error = viewModel.isAddress2Error();
            }
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            if (viewModel != null) {
                // read viewModel.isShowAddress2Status()
                viewModelIsShowAddress2Status = viewModel.isShowAddress2Status();
            }
        }
        // Bit 0x2000 (fieldId 41) covers the whole Address, so one change reloads all four of its
        // fields together. A null Address leaves all four null.
        if ((dirtyFlags & 0x22001L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAddress()
                viewModelAddress = viewModel.getAddress();
            }


            if (viewModelAddress != null) {
                // read viewModel.address.address2
                viewModelAddressAddress2 = viewModelAddress.getAddress2();
                // read viewModel.address.address1
                viewModelAddressAddress1 = viewModelAddress.getAddress1();
                // read viewModel.address.city
                viewModelAddressCity = viewModelAddress.getCity();
                // read viewModel.address.state
                viewModelAddressState = viewModelAddress.getState();
            }
        }
        // Zip value uses bit 0x80 (fieldId 56), and address-form visibility below uses 0x100
        // (fieldId 58).
        if ((dirtyFlags & 0x20081L) != 0) {
            if (viewModel != null) {
                // read viewModel.getZipCode()
                viewModelZipCode = viewModel.getZipCode();
            }
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            if (viewModel != null) {
                // read viewModel.isAddressesVisible()
                viewModelIsAddressesVisible = viewModel.isAddressesVisible();
            }
        }
        // The editor-action listener depends only on which view model is bound, so its mask has no
        // property bit. One OnEditorActionListenerImpl is created lazily and re-pointed at the
        // current view model on each such pass.
        if ((dirtyFlags & 0x20001L) != 0) {
            if (viewModel != null) {
                if (mViewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener == null) {
                    mViewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener = new OnEditorActionListenerImpl();
                }
                viewModelOnEditorActionListener = mViewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener.setValue(viewModel);
            }
        }
        // Loading uses bit 0x10 (fieldId 21), and zip status below uses 0x40 (fieldId 89).
        if ((dirtyFlags & 0x20011L) != 0) {
            if (viewModel != null) {
                // read viewModel.isLoading()
                viewModelIsLoading = viewModel.isLoading();
            }
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            if (viewModel != null) {
                // read viewModel.isShowZipCodeStatus()
                viewModelIsShowZipCodeStatus = viewModel.isShowZipCodeStatus();
            }
        }
        // Next-button visibility uses 0x4 (fieldId 27), the zip error message 0x8 (fieldId 20) and
        // the zip error flag 0x20 (fieldId 64).
        if ((dirtyFlags & 0x20005L) != 0) {
            if (viewModel != null) {
                // read viewModel.isShowButtonNext()
                viewModelIsShowButtonNext = viewModel.isShowButtonNext();
            }
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            if (viewModel != null) {
                // read viewModel.getZipCodeErrorMessage()
                viewModelZipCodeErrorMessage = viewModel.getZipCodeErrorMessage();
            }
        }
        if ((dirtyFlags & 0x20021L) != 0) {
            if (viewModel != null) {
                // read viewModel.isZipCodeError()
                viewModelZipCodeError = viewModel.isZipCodeError();
            }
        }
        // Address-1 error flag and message use 0x800 and 0x400 (field ids 4 and 91).
        if ((dirtyFlags & 0x20801L) != 0) {
            if (viewModel != null) {
                // read viewModel.isAddress1Error()
                viewModelIsAddress1Error = viewModel.isAddress1Error();
            }
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAddress1ErrorMessage()
                viewModelAddress1ErrorMessage = viewModel.getAddress1ErrorMessage();
            }
        }
        // Address type is compared with the strings "1" and "2", and equals on the constant
        // tolerates a null type. For type "2", Business gets a charcoal background with white text
        // while residential gets a white background with charcoal text. A null or other value
        // selects neither, leaving both buttons white with charcoal text.
        if ((dirtyFlags & 0x20201L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAddressType()
                viewModelAddressType = viewModel.getAddressType();
            }


            // read addressType == "1"
            boolean addressTypeInt1Int2 = "1".equals(viewModelAddressType);
            // read addressType == "2"
            boolean addressTypeInt2Int2 = "2".equals(viewModelAddressType);
            if((dirtyFlags & 0x20201L) != 0) {
                if(addressTypeInt1Int2) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x20201L) != 0) {
                if(addressTypeInt2Int2) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                }
            }

            // the selected address type button is charcoal with white text, the other one the reverse
            residentialBackgroundColor = addressTypeInt1Int2 ? getColorFromResource(residential, R.color.charcoal) : getColorFromResource(residential, android.R.color.white);
            residentialTextColor = addressTypeInt1Int2 ? getColorFromResource(residential, android.R.color.white) : getColorFromResource(residential, R.color.charcoal);
            businessTextColor = addressTypeInt2Int2 ? getColorFromResource(Business, android.R.color.white) : getColorFromResource(Business, R.color.charcoal);
            businessBackgroundColor = addressTypeInt2Int2 ? getColorFromResource(Business, R.color.charcoal) : getColorFromResource(Business, android.R.color.white);
        }

        // Colors become background drawables through Converters.convertColorToDrawable. They are
        // applied only when the type mask is hit, so other property changes leave the buttons
        // untouched.
        if ((dirtyFlags & 0x20201L) != 0) {

            ViewBindingAdapter.setBackground(this.Business, Converters.convertColorToDrawable(businessBackgroundColor));
            this.Business.setTextColor(businessTextColor);
            ViewBindingAdapter.setBackground(this.residential, Converters.convertColorToDrawable(residentialBackgroundColor));
            this.residential.setTextColor(residentialTextColor);
        }
        // Listener wiring depends on 0x20000 alone, which only invalidateAll sets. Listeners are
        // therefore attached on the first pass and not re-attached on ordinary property changes.
        // The inverse listeners are fields, so the same objects are passed each time.
        if ((dirtyFlags & 0x20000L) != 0) {

            // The click callbacks for Business, residential and the save button are handed to
            // InstrumentationCallbacks.setOnClickListenerCalled.
            InstrumentationCallbacks.setOnClickListenerCalled(this.Business, mCallback16);
            // Formed edit texts take their inverse listeners through
            // FormedEditTextBindingAdapters.setValueChanged. editCity and editState use
            // TextViewBindingAdapter.setTextWatcher, with the three text-change callbacks null and
            // only the inverse listener given.
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValueChanged(this.editApartmentNo, editApartmentNovalueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editStateandroidTextAttrChanged);
            InstrumentationCallbacks.setOnClickListenerCalled(this.residential, mCallback15);
            InstrumentationCallbacks.setOnClickListenerCalled(this.saveBtn, mCallback17);
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValueChanged(this.tvAddressline1, tvAddressline1valueAttrChanged);
            // The zip field gets both a click callback (source id 1) and a value listener.
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setOnClick(this.zipCodeEditText, mCallback14);
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValueChanged(this.zipCodeEditText, zipCodeEditTextvalueAttrChanged);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            // Message, error flag and status are pushed by separate adapter calls, each guarded by
            // its own mask.
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setErrorMessage(this.editApartmentNo, viewModelAddress2ErrorMessage);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowError(this.editApartmentNo, viewModelIsAddress2Error);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowStatus(this.editApartmentNo, viewModelIsShowAddress2Status);
        }
        // The four address fields are refreshed together from the single Address read above.
        if ((dirtyFlags & 0x22001L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValue(this.editApartmentNo, viewModelAddressAddress2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCity, viewModelAddressCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editState, viewModelAddressState);
            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValue(this.tvAddressline1, viewModelAddressAddress1);
        }
        // CustomBindingAdapters.setVisibility receives the flag as a boolean. A null view model
        // yields false.
        if ((dirtyFlags & 0x20101L) != 0) {


            if(viewModelIsAddressesVisible) {
                    com.dornerel.mcommerce.android.util.CustomBindingAdapters.setVisibility(rootForm, true);
            }
            else {
                    com.dornerel.mcommerce.android.util.CustomBindingAdapters.setVisibility(rootForm, false);
            }
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setErrorMessage(this.tvAddressline1, viewModelAddress1ErrorMessage);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowError(this.tvAddressline1, viewModelIsAddress1Error);
        }
        if ((dirtyFlags & 0x21001L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowStatus(this.tvAddressline1, viewModelIsShowAddress1Status);
        }
        // Next-button visibility on the zip field follows isShowButtonNext.
        if ((dirtyFlags & 0x20005L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowButton(this.zipCodeEditText, viewModelIsShowButtonNext);
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setErrorMessage(this.zipCodeEditText, viewModelZipCodeErrorMessage);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setLoading(this.zipCodeEditText, viewModelIsLoading);
        }
        // The editor listener is reattached whenever the view model changes. A null view model
        // leaves the local null, so the zip field receives a null listener.
        if ((dirtyFlags & 0x20001L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setOnEditorAction(this.zipCodeEditText, viewModelOnEditorActionListener);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowError(this.zipCodeEditText, viewModelZipCodeError);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setShowStatus(this.zipCodeEditText, viewModelIsShowZipCodeStatus);
        }
        // This zip value comes from the view model's own zipCode, the same property the zip
        // inverse listener writes through setZipCode.
        if ((dirtyFlags & 0x20081L) != 0) {

            com.dornerel.mcommerce.android.util.FormedEditTextBindingAdapters.setValue(this.zipCodeEditText, viewModelZipCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids 1–3 act on mViewModel and id 4 on mFragment. Each case does nothing when its target
        // is null, and an unknown id matches no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // A click on the zip field asks the view model to validate the current zip
                    // code.
                    viewModel.validateZipCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The residential button selects type "1". The buttons recolor once the view
                    // model reports a change for fieldId 68.
                    viewModel.setAddressType("1");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The Business button selects type "2".
                    viewModel.setAddressType("2");
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.dornerel.mcommerce.android.ui.AccountDeliveryAddressUpdateFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    // The save button hands off to the fragment. This is the only place mFragment
                    // is read, which is why no view depends on the fragment bit.
                    fragment.handleUpdateDeliveryAddress();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnEditorActionListenerImpl implements android.widget.TextView.OnEditorActionListener{
        /**
         * Holds the view model that editor actions are forwarded to. The instance is kept in a
         * field of the binding and reused across rebinds.
         */
        private com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel value;
        /**
         * Returns itself, or null when given null, so the caller can pass the result straight to
         * the view as no listener at all.
         */
        public OnEditorActionListenerImpl setValue(com.dornerel.mcommerce.android.viewmodel.AccountDeliveryAddressViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Forwards the view, action id and key event unchanged. It returns the view model's
            // answer on whether the action was handled.
            return this.value.onEditorAction(arg0, arg1, arg2); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
