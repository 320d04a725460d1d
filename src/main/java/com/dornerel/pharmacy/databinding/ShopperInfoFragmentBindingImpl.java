/*
 * Binds the shopper information form to a ShopperInformationViewModel. Views are mapped once into
 * a 40-slot array. The view model, its FormEditTextModel fields and the enableContinueButton
 * LiveData are watched through observer slots 0 to 10, and each reported change only sets a bit in
 * mDirtyFlags. executeBindings then takes and clears those bits under a lock, reads just the
 * values whose bits are set and writes them to the views. Edited text, spinner picks and the
 * checkbox flow back through inverse listeners, the radio groups call the view model's handlers,
 * and the continue button calls submit. The included provider layout gets the same view model and
 * lifecycle owner.
 */
package com.dornerel.pharmacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.pharmacy.BR;
import com.dornerel.pharmacy.R;

/**
 * Implements the click callback listener so that mCallback18, built with this binding and source
 * id 1, delivers continue-button clicks to _internalCallbackOnClick. That method ignores the
 * source id because this is the only click callback here.
 */
public class ShopperInfoFragmentBindingImpl extends ShopperInfoFragmentBinding implements com.dornerel.pharmacy.generated.callback.OnClickListener.Listener {

    /**
     * Include table for the 40 view slots: the ConstraintLayout in slot 1 includes the primary
     * care provider layout, whose binding goes into slot 31 and is later stored as mboundView11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry only an id and no binding expression, mapped to slots 32 to 39. The
     * constructor hands them to the base class but never clears their tags, because they were
     * found by id and not by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 40 must match the count passed to mapBindings in the public constructor
        // and stay above the highest slot used, 39, or the casts from the bindings array would go
        // out of range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // Slot 1 is the parent, the name array holds the include's layout name, 31 is the slot
        // that receives its binding, and the layout id says which layout fills that include.
        sIncludes.setIncludes(1, 
            new String[] {"shopper_info_primary_care_provider"},
            new int[] {31},
            new int[] {R.layout.shopper_info_primary_care_provider});
        // Each put pairs a view id with its slot; for example scrollView goes to slot 32 and
        // barrier to slot 39, matching the casts of those slots in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 32);
        sViewsWithIds.put(R.id.fieldRequired, 33);
        sViewsWithIds.put(R.id.dropDownImageRace, 34);
        sViewsWithIds.put(R.id.dropDownImageEthnicity, 35);
        sViewsWithIds.put(R.id.manufacturerTextView, 36);
        sViewsWithIds.put(R.id.dropDowImage, 37);
        sViewsWithIds.put(R.id.empty, 38);
        sViewsWithIds.put(R.id.barrier, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1 container that holds the include filling slot 31; it is kept so its binding tag can
     * be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included provider layout. Each invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings call here is forwarded to it, and the view-model block
     * passes it the same view model.
     */
    @Nullable
    private final com.dornerel.pharmacy.databinding.ShopperInfoPrimaryCareProviderBinding mboundView11;
    // listeners
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Listener holders for the three radio groups. Each is created the first time a non-null view
     * model is bound and then reused; later rebinds only swap the view model it forwards to
     * through setValue.
     */
    private com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl mViewModelOnGenderChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    private com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl1 mViewModelOnPhoneTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    private com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl2 mViewModelOnPreferredArmChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener addressvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when the address field reports an edit. It reads the current text with getValue
        // and stores it as the address model's label, the same property that executeBindings
        // writes back into the field with setValue.
        @Override
        public void onChange() {
            // Inverse of viewModel.address.value
            //         is viewModel.address.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(address);
            // localize variables for thread safety
            // viewModel.address != null
            boolean viewModelAddressJavaLangObjectNull = false;
            // viewModel.address
            com.dornerel.coreui.model.FormEditTextModel viewModelAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            // The view model is copied to a local before the checks, so a setViewModel running
            // meanwhile cannot swap it between the null test and the call. A null view model drops
            // the edit without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // getAddress can return null, and then the edit is dropped as well.
                viewModelAddress = viewModel.getAddress();

                viewModelAddressJavaLangObjectNull = (viewModelAddress) != (null);
                if (viewModelAddressJavaLangObjectNull) {




                    // If the model then reports BR.label, onChangeViewModelAddress sets 0x10000
                    // and the next pass writes this same text back through setValue.
                    viewModelAddress.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Same two-way path for the city field: its text goes into viewModel.city's label, and a
     * BR.label report from that model sets 0x400000000, which gates the city setValue write in
     * executeBindings.
     */
    private androidx.databinding.InverseBindingListener cityvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city.value
            //         is viewModel.city.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(city);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.city != null
            boolean viewModelCityJavaLangObjectNull = false;
            // viewModel.city
            com.dornerel.coreui.model.FormEditTextModel viewModelCity = null;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCity = viewModel.getCity();

                viewModelCityJavaLangObjectNull = (viewModelCity) != (null);
                if (viewModelCityJavaLangObjectNull) {




                    viewModelCity.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Date-of-birth edits are read with the shared getValue adapter although the view is a
     * DateEditText, and they go into the dateOfBirth model's label. A label report sets
     * 0x1000000000000, the highest mapped flag, 48.
     */
    private androidx.databinding.InverseBindingListener dateOfBirthvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dateOfBirth.value
            //         is viewModel.dateOfBirth.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(dateOfBirth);
            // localize variables for thread safety
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel.dateOfBirth != null
            boolean viewModelDateOfBirthJavaLangObjectNull = false;
            // viewModel.dateOfBirth
            com.dornerel.coreui.model.FormEditTextModel viewModelDateOfBirth = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDateOfBirth = viewModel.getDateOfBirth();

                viewModelDateOfBirthJavaLangObjectNull = (viewModelDateOfBirth) != (null);
                if (viewModelDateOfBirthJavaLangObjectNull) {




                    viewModelDateOfBirth.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * The field named email is backed by viewModel.mail, not by a property named email. Edits go
     * to getMail's label, and a label report sets 0x80000000 for the email setValue write.
     */
    private androidx.databinding.InverseBindingListener emailvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mail.value
            //         is viewModel.mail.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(email);
            // localize variables for thread safety
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel.mail != null
            boolean viewModelMailJavaLangObjectNull = false;
            // viewModel.mail
            com.dornerel.coreui.model.FormEditTextModel viewModelMail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMail = viewModel.getMail();

                viewModelMailJavaLangObjectNull = (viewModelMail) != (null);
                if (viewModelMailJavaLangObjectNull) {




                    viewModelMail.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Spinner selections are read with captureSelectedValue and written straight to the view model
     * with setEthnicity, with no FormEditTextModel in between. If the view model then reports
     * BR.ethnicity, 0x8000000000 rebinds the selection and its description.
     */
    private androidx.databinding.InverseBindingListener ethnicitySpinnerselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ethnicity
            //         is viewModel.setEthnicity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomBindingAdaptersKt.captureSelectedValue(ethnicitySpinner);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setEthnicity(((java.lang.String)callbackArg_0));
            }
        }
    };
    /**
     * First-name edits go to viewModel.firstName's label; a label report sets 0x2000000, and the
     * first-name setValue write runs on the next pass.
     */
    private androidx.databinding.InverseBindingListener firstNamevalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName.value
            //         is viewModel.firstName.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(firstName);
            // localize variables for thread safety
            // viewModel.firstName != null
            boolean viewModelFirstNameJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel.firstName
            com.dornerel.coreui.model.FormEditTextModel viewModelFirstName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstName = viewModel.getFirstName();

                viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {




                    viewModelFirstName.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Last-name edits go to viewModel.lastName's label; a label report sets 0x400000 for the
     * last-name setValue write.
     */
    private androidx.databinding.InverseBindingListener lastNamevalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName.value
            //         is viewModel.lastName.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(lastName);
            // localize variables for thread safety
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel.lastName
            com.dornerel.coreui.model.FormEditTextModel viewModelLastName = null;
            // viewModel.lastName != null
            boolean viewModelLastNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLastName = viewModel.getLastName();

                viewModelLastNameJavaLangObjectNull = (viewModelLastName) != (null);
                if (viewModelLastNameJavaLangObjectNull) {




                    viewModelLastName.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Middle-name edits go to viewModel.middleName's label; a label report sets 0x10000000 for the
     * middle-name setValue write.
     */
    private androidx.databinding.InverseBindingListener middleNamevalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.middleName.value
            //         is viewModel.middleName.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(middleName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.middleName != null
            boolean viewModelMiddleNameJavaLangObjectNull = false;
            // viewModel.middleName
            com.dornerel.coreui.model.FormEditTextModel viewModelMiddleName = null;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMiddleName = viewModel.getMiddleName();

                viewModelMiddleNameJavaLangObjectNull = (viewModelMiddleName) != (null);
                if (viewModelMiddleNameJavaLangObjectNull) {




                    viewModelMiddleName.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * The checkbox side of two-way binding reads isChecked and calls setMobileUpdatesCheckbox. It
     * is attached alongside a null plain listener in the full-rebind block. A
     * BR.mobileUpdatesCheckbox report sets 0x80000000000, so setChecked restores the stored state.
     */
    private androidx.databinding.InverseBindingListener mobileUpdatesCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobileUpdatesCheckbox
            //         is viewModel.setMobileUpdatesCheckbox((boolean) callbackArg_0)
            boolean callbackArg_0 = mobileUpdatesCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setMobileUpdatesCheckbox(((boolean)callbackArg_0));
            }
        }
    };
    /**
     * Phone edits go to viewModel.phone's label; a label report sets 0x2000 and rewrites only the
     * phone text.
     */
    private androidx.databinding.InverseBindingListener phonevalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.value
            //         is viewModel.phone.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(phone);
            // localize variables for thread safety
            // viewModel.phone
            com.dornerel.coreui.model.FormEditTextModel viewModelPhone = null;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };
    /**
     * Race selections go straight to setRace. A BR.race report sets 0x2000000000, which rebinds
     * the race spinner's value and its " selected" description.
     */
    private androidx.databinding.InverseBindingListener raceSpinnerselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.race
            //         is viewModel.setRace((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomBindingAdaptersKt.captureSelectedValue(raceSpinner);
            // localize variables for thread safety
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setRace(((java.lang.String)callbackArg_0));
            }
        }
    };
    /**
     * State selections go straight to setState. A BR.state report sets 0x20000000000, which
     * rebinds the state spinner and its description.
     */
    private androidx.databinding.InverseBindingListener spinnerStateselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state
            //         is viewModel.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomBindingAdaptersKt.captureSelectedValue(spinnerState);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setState(((java.lang.String)callbackArg_0));
            }
        }
    };
    /**
     * Zip code edits go to viewModel.zipCode's label; a label report sets 0x80000 for the zip code
     * setValue write.
     */
    private androidx.databinding.InverseBindingListener zipcodevalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.zipCode.value
            //         is viewModel.zipCode.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.getValue(zipcode);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
            // viewModel.zipCode
            com.dornerel.coreui.model.FormEditTextModel viewModelZipCode = null;
            // viewModel.zipCode != null
            boolean viewModelZipCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelZipCode = viewModel.getZipCode();

                viewModelZipCodeJavaLangObjectNull = (viewModelZipCode) != (null);
                if (viewModelZipCodeJavaLangObjectNull) {




                    viewModelZipCode.setLabel(((java.lang.String)callbackArg_0));
                }
            }
        }
    };

    /**
     * Inflation entry point: mapBindings walks the root view once and fills a 40-element array
     * using the include and id tables, then the private constructor casts each slot to its view
     * type.
     */
    public ShopperInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ShopperInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed before the views is the number of observer slots, matching the local field
        // ids 0 to 10 handled in onFieldChange. The rest are the named views in the order the base
        // class expects.
        super(bindingComponent, root, 11
            , (com.dornerel.coreui.customviews.FormEditText) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[39]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (com.dornerel.coreui.customviews.DateEditText) bindings[6]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[34]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[19]
            , (android.view.View) bindings[38]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[33]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[3]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[29]
            , (android.widget.RadioButton) bindings[24]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[5]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[4]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.RadioButton) bindings[10]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[20]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.RadioGroup) bindings[26]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.ScrollView) bindings[32]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[25]
            , (com.dornerel.coreui.customviews.FormEditText) bindings[18]
            );
        // Clearing the tag of every expression-bound view removes the binding marker that
        // mapBindings used to find it. Slots 32 to 39, found by id, are left untouched.
        this.address.setTag(null);
        this.city.setTag(null);
        this.continueButton.setTag(null);
        this.dateOfBirth.setTag(null);
        this.email.setTag(null);
        this.ethnicitySpinner.setTag(null);
        this.ethnicityTextView.setTag(null);
        this.femaleRadioButton.setTag(null);
        this.firstName.setTag(null);
        this.genderRadioGroup.setTag(null);
        this.group.setTag(null);
        this.homeRadioButton.setTag(null);
        this.lastName.setTag(null);
        this.leftRadioButton.setTag(null);
        this.maleRadioButton.setTag(null);
        // The outer ConstraintLayout in slot 0 is the root; setRootTag below stores this binding
        // on the root so it can later be looked up from that view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setContainedBinding makes the included binding a child of this one, so its own rebind
        // requests are routed through this binding.
        this.mboundView11 = (com.dornerel.pharmacy.databinding.ShopperInfoPrimaryCareProviderBinding) bindings[31];
        setContainedBinding(this.mboundView11);
        this.middleName.setTag(null);
        this.mobileRadioButton.setTag(null);
        this.mobileUpdatesCheckbox.setTag(null);
        this.otherRadioButton.setTag(null);
        this.phone.setTag(null);
        this.phoneTypeRadioGroup.setTag(null);
        this.preferArmRadioGroup.setTag(null);
        this.raceSpinner.setTag(null);
        this.raceTextView.setTag(null);
        this.rightRadioButton.setTag(null);
        this.spinnerState.setTag(null);
        this.title.setTag(null);
        this.workRadioButton.setTag(null);
        this.zipcode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.dornerel.pharmacy.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and requests the first rebind. mCallback18 must already exist at
        // this point, because the full-rebind pass attaches it to the continue button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the full-rebind bit 0x2000000000000 is set. Every mask tested in executeBindings
        // includes that bit, so this one bit forces every value to be read and every view written,
        // and it also selects the block that attaches listeners and fixed descriptions.
        synchronized(this) {
                mDirtyFlags = 0x2000000000000L;
                // The second word holds only branch bits computed during executeBindings, so it
                // starts empty.
                mDirtyFlags_1 = 0x0L;
        }
        // The included binding is invalidated as well, so a reset also covers the included layout.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is any bit left in either word, read under the same lock that the change
        // handlers and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        // The included layout's pending state counts too, so a caller waiting until nothing is
        // pending also waits for it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and the value is ignored, so
        // another variable passed through setVariable is not stored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel ViewModel) {
        // Slot 9 observes the view model itself: a different object replaces the old listener, and
        // null leaves the slot unobserved. Property reports then arrive in onChangeViewModel.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200, flag 9, appears in every view-model-derived mask, so a new view model
            // refreshes all fields, spinners, radio groups and listeners on the next pass.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings; until it runs, the views still show the previous model's
        // values.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData such as enableContinueButton is only observed while a lifecycle owner is set.
        // The included binding gets the same owner, so its observations follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change report by observer slot: 0 is the enableContinueButton LiveData, 1 to 8
        // and 10 are the FormEditTextModel fields, and 9 is the view model. A true result means a
        // flag was set and the base class schedules a rebind. Unknown slots or properties return
        // false and cause nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableContinueButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 2 :
                return onChangeViewModelAddress((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 3 :
                return onChangeViewModelZipCode((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 4 :
                return onChangeViewModelLastName((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 5 :
                return onChangeViewModelFirstName((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 6 :
                return onChangeViewModelMiddleName((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 7 :
                return onChangeViewModelMail((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 8 :
                return onChangeViewModelCity((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
            case 9 :
                return onChangeViewModel((com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel) object, fieldId);
            case 10 :
                return onChangeViewModelDateOfBirth((com.dornerel.coreui.model.FormEditTextModel) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive only as BR._all, so the single flag 0x1 covers the button's enabled
     * state, color and description together.
     */
    private boolean onChangeViewModelEnableContinueButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableContinueButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each FormEditTextModel handler sets a broad flag for BR._all and one narrow flag per
     * property. For phone, errorMessage sets 0x800, showError 0x1000 and label 0x2000, and each
     * narrow flag rewrites only its one setter on the phone field. BR._all sets 0x2, which every
     * phone mask contains.
     */
    private boolean onChangeViewModelPhone(com.dornerel.coreui.model.FormEditTextModel ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Address uses showError 0x4000, errorMessage 0x8000 and label 0x10000. The checks come in a
     * different order than for phone, but each property still maps to exactly one bit.
     */
    private boolean onChangeViewModelAddress(com.dornerel.coreui.model.FormEditTextModel ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Zip code uses showError 0x20000, errorMessage 0x40000 and label 0x80000, and BR._all sets
     * 0x8, which rereads all three.
     */
    private boolean onChangeViewModelZipCode(com.dornerel.coreui.model.FormEditTextModel ViewModelZipCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Last name uses showError 0x100000, errorMessage 0x200000 and label 0x400000, and BR._all
     * sets 0x10.
     */
    private boolean onChangeViewModelLastName(com.dornerel.coreui.model.FormEditTextModel ViewModelLastName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * First name uses showError 0x800000, errorMessage 0x1000000 and label 0x2000000, and BR._all
     * sets 0x20.
     */
    private boolean onChangeViewModelFirstName(com.dornerel.coreui.model.FormEditTextModel ViewModelFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Middle name uses showError 0x4000000, errorMessage 0x8000000 and label 0x10000000, and
     * BR._all sets 0x40.
     */
    private boolean onChangeViewModelMiddleName(com.dornerel.coreui.model.FormEditTextModel ViewModelMiddleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The mail model behind the email field uses errorMessage 0x20000000, showError 0x40000000 and
     * label 0x80000000, and BR._all sets 0x80.
     */
    private boolean onChangeViewModelMail(com.dornerel.coreui.model.FormEditTextModel ViewModelMail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * City uses showError 0x100000000, errorMessage 0x200000000 and label 0x400000000, and BR._all
     * sets 0x100.
     */
    private boolean onChangeViewModelCity(com.dornerel.coreui.model.FormEditTextModel ViewModelCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * View-model reports: BR._all sets 0x200 and reloads everything derived from the view model,
     * while each observable property from gender (0x800000000) to preferredArm (0x200000000000)
     * sets its own bit. Values not listed here, such as the race-and-ethnicity switch and the
     * required-label choice, are reread only when 0x200 or the full-rebind bit is set.
     */
    private boolean onChangeViewModel(com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.gender) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == BR.listOfRace) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == BR.race) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == BR.listOfEthnicity) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == BR.ethnicity) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == BR.mappedStateList) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        else if (fieldId == BR.phoneType) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        else if (fieldId == BR.mobileUpdatesCheckbox) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        else if (fieldId == BR.mobileUpdatesCheckboxText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        else if (fieldId == BR.preferredArm) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Date of birth uses showError 0x400000000000, errorMessage 0x800000000000 and label
     * 0x1000000000000, and BR._all sets 0x400.
     */
    private boolean onChangeViewModelDateOfBirth(com.dornerel.coreui.model.FormEditTextModel ViewModelDateOfBirth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.showError) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both words are copied and zeroed in one locked step. A change reported while the views
        // are being written therefore sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;
        // viewModel.enableContinueButton
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableContinueButton = null;
        // safeUnbox(viewModel.enableContinueButton.getValue())
        boolean viewModelEnableContinueButtonGetValue = false;
        // !safeUnbox(viewModel.enableContinueButton.getValue())
        boolean notViewModelEnableContinueButtonGetValue = false;
        // continue button description, disabled or enabled
        java.lang.String continueButtonDescription = null;
        // viewModel.gender == @string/shopper_info_gender_female
        boolean viewModelGenderIsFemale = false;
        // viewModel.gender == @string/shopper_info_gender_other
        boolean viewModelGenderIsOther = false;
        // viewModel.gender == @string/shopper_info_gender_male
        boolean viewModelGenderIsMale = false;
        // Typeface names passed to the custom setTypeface adapter: "bold" for the gender radio
        // button that matches the view model's value and "normal" for the others.
        java.lang.String femaleTypeface = null;
        java.lang.String otherTypeface = null;
        java.lang.String maleTypeface = null;
        // viewModel.state
        java.lang.String viewModelState = null;
        // viewModel.state + " selected"
        java.lang.String viewModelStateSelected = null;
        // viewModel.mobileUpdatesCheckbox
        boolean viewModelMobileUpdatesCheckbox = false;
        // viewModel.phone.label
        java.lang.String viewModelPhoneLabel = null;
        // viewModel.phone.errorMessage
        java.lang.String viewModelPhoneErrorMessage = null;
        // viewModel.phone.showError
        boolean viewModelPhoneShowError = false;
        // viewModel.mappedStateList
        java.lang.String[] viewModelMappedStateList = null;
        // viewModel.address.showError
        boolean viewModelAddressShowError = false;
        // viewModel.address.label
        java.lang.String viewModelAddressLabel = null;
        // viewModel.address.errorMessage
        java.lang.String viewModelAddressErrorMessage = null;
        // viewModel.zipCode.showError
        boolean viewModelZipCodeShowError = false;
        // viewModel.zipCode.label
        java.lang.String viewModelZipCodeLabel = null;
        // viewModel.zipCode.errorMessage
        java.lang.String viewModelZipCodeErrorMessage = null;
        // viewModel.lastName.label
        java.lang.String viewModelLastNameLabel = null;
        // viewModel.lastName.showError
        boolean viewModelLastNameShowError = false;
        // viewModel.lastName.errorMessage
        java.lang.String viewModelLastNameErrorMessage = null;
        // viewModel.firstName.errorMessage
        java.lang.String viewModelFirstNameErrorMessage = null;
        // viewModel.firstName.showError
        boolean viewModelFirstNameShowError = false;
        // viewModel.firstName.label
        java.lang.String viewModelFirstNameLabel = null;
        // viewModel.listOfRace
        java.lang.String[] viewModelListOfRace = null;
        // viewModel.shopperInfoRaceAndEthnicityEnabled()
        boolean viewModelShopperInfoRaceAndEthnicityEnabled = false;
        // Listener objects handed to the radio groups. They stay null when the view model is null,
        // and a null listener removes the group's current one when set.
        com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl viewModelOnGenderChangedListener = null;
        com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl1 viewModelOnPhoneTypeChangedListener = null;
        com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl2 viewModelOnPreferredArmChangedListener = null;
        // Race and ethnicity captions, chosen between the required and the plain string resources
        // by isCovidVaccine.
        java.lang.String raceLabel = null;
        java.lang.String ethnicityLabel = null;
        // viewModel.listOfEthnicity
        java.lang.String[] viewModelListOfEthnicity = null;
        // viewModel.preferredArm == @string/shopper_info_left_arm
        boolean viewModelPreferredArmIsLeft = false;
        // viewModel.preferredArm == @string/shopper_info_right_arm
        boolean viewModelPreferredArmIsRight = false;
        // viewModel.mobileUpdatesCheckboxText
        java.lang.CharSequence viewModelMobileUpdatesCheckboxText = null;
        // Checkbox accessibility text: the checkbox text followed by the x_of_n_desc string
        // formatted with 1 and 1.
        java.lang.String mobileUpdatesCheckboxDescription = null;
        // viewModel.phoneType == @string/shopper_info_phone_type_work
        boolean viewModelPhoneTypeIsWork = false;
        // mobile updates checkbox is shown for a mobile phone only
        boolean mobileUpdatesCheckboxVisible = false;
        // viewModel.phoneType == @string/shopper_info_phone_type_mobile
        boolean viewModelPhoneTypeIsMobile = false;
        // viewModel.phoneType == @string/shopper_info_phone_type_home
        boolean viewModelPhoneTypeIsHome = false;
        // Typeface names for the phone type radio buttons, bold only for the one matching
        // viewModel.phoneType.
        java.lang.String workTypeface = null;
        java.lang.String mobileTypeface = null;
        java.lang.String homeTypeface = null;
        // viewModel.ethnicity
        java.lang.String viewModelEthnicity = null;
        // viewModel.ethnicity + " selected"
        java.lang.String viewModelEthnicitySelected = null;
        // viewModel.race
        java.lang.String viewModelRace = null;
        // viewModel.race + " selected"
        java.lang.String viewModelRaceSelected = null;
        // viewModel.middleName.errorMessage
        java.lang.String viewModelMiddleNameErrorMessage = null;
        // viewModel.middleName.showError
        boolean viewModelMiddleNameShowError = false;
        // viewModel.middleName.label
        java.lang.String viewModelMiddleNameLabel = null;
        // viewModel.mail.label
        java.lang.String viewModelMailLabel = null;
        // viewModel.mail.showError
        boolean viewModelMailShowError = false;
        // viewModel.mail.errorMessage
        java.lang.String viewModelMailErrorMessage = null;
        // viewModel.city.label
        java.lang.String viewModelCityLabel = null;
        // viewModel.city.errorMessage
        java.lang.String viewModelCityErrorMessage = null;
        // viewModel.city.showError
        boolean viewModelCityShowError = false;
        // viewModel.dateOfBirth.showError
        boolean viewModelDateOfBirthShowError = false;
        // viewModel.dateOfBirth.label
        java.lang.String viewModelDateOfBirthLabel = null;
        // viewModel.dateOfBirth.errorMessage
        java.lang.String viewModelDateOfBirthErrorMessage = null;


        // 0x3ffffffffffffL covers flags 0 to 49, that is, all observed bits plus the full-rebind
        // bit, so when none is set every read is skipped. The branch bits above bit 49 are set
        // only inside this block.
        if ((dirtyFlags & 0x3ffffffffffffL) != 0) {


            // 0x2000000000201L is full rebind, view model (0x200) or the LiveData (0x1). For
            // example, if the LiveData holds true, the button is enabled, its description uses
            // continue_button_title, and dirtyFlags_1 bit 0x1 asks for the configured color below.
            // Null or false gives continue_disabled and light gray.
            if ((dirtyFlags & 0x2000000000201L) != 0) {

                    // A null view model leaves the LiveData null, so the button binds as disabled.
                    if(viewModel != null) {
                        // read viewModel.enableContinueButton
                        viewModelEnableContinueButton = viewModel.getEnableContinueButton();
                    }
                    // Re-registers slot 0 on every such pass, so a new view model's LiveData
                    // replaces the old one. A null LiveData clears the slot, and safeUnbox then
                    // yields false.
                    updateLiveDataRegistration(0, viewModelEnableContinueButton);


                    // read safeUnbox(viewModel.enableContinueButton.getValue())
                    viewModelEnableContinueButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableContinueButton != null ? viewModelEnableContinueButton.getValue() : null);
                    notViewModelEnableContinueButtonGetValue = !viewModelEnableContinueButtonGetValue;
                    // The branch bits record which side was taken: 0x1 in dirtyFlags_1 for an
                    // enabled button, 0x2 for a disabled one. Bit 0x1 gates the color lookup after
                    // this block.
                    if((dirtyFlags & 0x2000000000201L) != 0) {
                        if(notViewModelEnableContinueButtonGetValue) {
                                dirtyFlags |= 0x2000000000000000L;
                                dirtyFlags_1 |= 0x2L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000000L;
                                dirtyFlags_1 |= 0x1L;
                        }
                    }
                    // The button's spoken description follows its state and is read through the
                    // button's own resources.
                    continueButtonDescription = continueButton.getResources().getString(notViewModelEnableContinueButtonGetValue ? R.string.continue_disabled : R.string.continue_button_title);
            }
            // Gender is reread on a full rebind, a view model change or BR.gender (0x800000000).
            // Each radio button's checked state and typeface come from comparing the value with
            // that button's string resource.
            if ((dirtyFlags & 0x2000800000200L) != 0) {
                    // viewModel.gender
                    java.lang.String viewModelGender = null;
                    if(viewModel != null) {
                        // read viewModel.gender
                        viewModelGender = viewModel.getGender();
                    }
                    // the gender is compared by reference with the string resources
                    viewModelGenderIsFemale = viewModelGender == femaleRadioButton.getResources().getString(R.string.shopper_info_gender_female);
                    viewModelGenderIsOther = viewModelGender == otherRadioButton.getResources().getString(R.string.shopper_info_gender_other);
                    viewModelGenderIsMale = viewModelGender == maleRadioButton.getResources().getString(R.string.shopper_info_gender_male);
                    if((dirtyFlags & 0x2000800000200L) != 0) {
                        if(viewModelGenderIsFemale) {
                                dirtyFlags |= 0x20000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x2000800000200L) != 0) {
                        if(viewModelGenderIsOther) {
                                dirtyFlags_1 |= 0x20L;
                        }
                        else {
                                dirtyFlags_1 |= 0x10L;
                        }
                    }
                    if((dirtyFlags & 0x2000800000200L) != 0) {
                        if(viewModelGenderIsMale) {
                                dirtyFlags |= 0x200000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000000L;
                        }
                    }
                    // Example: if gender matches the female string, femaleTypeface is "bold", the
                    // other two are "normal", and only the female button is checked. If it matches
                    // none of the three, all are normal and unchecked.
                    femaleTypeface = viewModelGenderIsFemale ? "bold" : "normal";
                    otherTypeface = viewModelGenderIsOther ? "bold" : "normal";
                    maleTypeface = viewModelGenderIsMale ? "bold" : "normal";
            }
            // Example: a state of "TX" gives the description "TX selected"; a null state gives
            // "null selected" under Java string concatenation.
            if ((dirtyFlags & 0x2020000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // read viewModel.state + " selected"
                    viewModelStateSelected = viewModelState + " selected";
            }
            // The stored checkbox value is reread on a full rebind, a view model change or
            // BR.mobileUpdatesCheckbox (0x80000000000).
            if ((dirtyFlags & 0x2080000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.mobileUpdatesCheckbox
                        viewModelMobileUpdatesCheckbox = viewModel.getMobileUpdatesCheckbox();
                    }
            }
            // 0x2000000003a02L is full rebind, view model, the phone model's BR._all (0x2) or any
            // of its three properties (0x800, 0x1000, 0x2000). The model is refetched whenever any
            // of its values might be written.
            if ((dirtyFlags & 0x2000000003a02L) != 0) {
                    // viewModel.phone
                    com.dornerel.coreui.model.FormEditTextModel viewModelPhone = null;
                    if(viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Slot 1 follows whatever phone model the view model now returns, so reports
                    // from a replaced model stop and those from the new one start.
                    updateRegistration(1, viewModelPhone);

                // Each property read is narrowed further: a BR.label report (0x2000) rereads only
                // the label and leaves the error text and error flag alone.
                if ((dirtyFlags & 0x2000000002202L) != 0) {
                    if(viewModelPhone != null) {
                        // read viewModel.phone.label
                        viewModelPhoneLabel = viewModelPhone.getLabel();
                    }
                }
                // The error text is reread on BR.errorMessage (0x800), and the error flag below on
                // BR.showError (0x1000).
                if ((dirtyFlags & 0x2000000000a02L) != 0) {
                    if(viewModelPhone != null) {
                        // read viewModel.phone.errorMessage
                        viewModelPhoneErrorMessage = viewModelPhone.getErrorMessage();
                    }
                }
                if ((dirtyFlags & 0x2000000001202L) != 0) {
                    if(viewModelPhone != null) {
                        // read viewModel.phone.showError
                        viewModelPhoneShowError = viewModelPhone.getShowError();
                    }
                }
            }
            // State entries come from mappedStateList and are reread only on their own bit
            // 0x10000000000, a view model change or a full rebind.
            if ((dirtyFlags & 0x2010000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.mappedStateList
                        viewModelMappedStateList = viewModel.getMappedStateList();
                    }
            }
            // Address follows the same pattern with slot 2 and bits 0x4, 0x4000, 0x8000 and
            // 0x10000; with the view model bit they sum to 0x1c204.
            if ((dirtyFlags & 0x200000001c204L) != 0) {
                    // viewModel.address
                    com.dornerel.coreui.model.FormEditTextModel viewModelAddress = null;
                    if(viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    updateRegistration(2, viewModelAddress);

                if ((dirtyFlags & 0x2000000004204L) != 0) {
                    if(viewModelAddress != null) {
                        // read viewModel.address.showError
                        viewModelAddressShowError = viewModelAddress.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000000010204L) != 0) {
                    if(viewModelAddress != null) {
                        // read viewModel.address.label
                        viewModelAddressLabel = viewModelAddress.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2000000008204L) != 0) {
                    if(viewModelAddress != null) {
                        // read viewModel.address.errorMessage
                        viewModelAddressErrorMessage = viewModelAddress.getErrorMessage();
                    }
                }
            }
            // Zip code uses slot 3 and bits 0x8, 0x20000, 0x40000 and 0x80000, which with 0x200
            // sum to 0xe0208.
            if ((dirtyFlags & 0x20000000e0208L) != 0) {
                    // viewModel.zipCode
                    com.dornerel.coreui.model.FormEditTextModel viewModelZipCode = null;
                    if(viewModel != null) {
                        // read viewModel.zipCode
                        viewModelZipCode = viewModel.getZipCode();
                    }
                    updateRegistration(3, viewModelZipCode);

                if ((dirtyFlags & 0x2000000020208L) != 0) {
                    if(viewModelZipCode != null) {
                        // read viewModel.zipCode.showError
                        viewModelZipCodeShowError = viewModelZipCode.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000000080208L) != 0) {
                    if(viewModelZipCode != null) {
                        // read viewModel.zipCode.label
                        viewModelZipCodeLabel = viewModelZipCode.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2000000040208L) != 0) {
                    if(viewModelZipCode != null) {
                        // read viewModel.zipCode.errorMessage
                        viewModelZipCodeErrorMessage = viewModelZipCode.getErrorMessage();
                    }
                }
            }
            // Last name uses slot 4 and bits 0x10, 0x100000, 0x200000 and 0x400000, which with
            // 0x200 give 0x700210.
            if ((dirtyFlags & 0x2000000700210L) != 0) {
                    // viewModel.lastName
                    com.dornerel.coreui.model.FormEditTextModel viewModelLastName = null;
                    if(viewModel != null) {
                        // read viewModel.lastName
                        viewModelLastName = viewModel.getLastName();
                    }
                    updateRegistration(4, viewModelLastName);

                if ((dirtyFlags & 0x2000000400210L) != 0) {
                    if(viewModelLastName != null) {
                        // read viewModel.lastName.label
                        viewModelLastNameLabel = viewModelLastName.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2000000100210L) != 0) {
                    if(viewModelLastName != null) {
                        // read viewModel.lastName.showError
                        viewModelLastNameShowError = viewModelLastName.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000000200210L) != 0) {
                    if(viewModelLastName != null) {
                        // read viewModel.lastName.errorMessage
                        viewModelLastNameErrorMessage = viewModelLastName.getErrorMessage();
                    }
                }
            }
            // First name uses slot 5 and bits 0x20, 0x800000, 0x1000000 and 0x2000000, which with
            // 0x200 give 0x3800220.
            if ((dirtyFlags & 0x2000003800220L) != 0) {
                    // viewModel.firstName
                    com.dornerel.coreui.model.FormEditTextModel viewModelFirstName = null;
                    if(viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstName = viewModel.getFirstName();
                    }
                    updateRegistration(5, viewModelFirstName);

                if ((dirtyFlags & 0x2000001000220L) != 0) {
                    if(viewModelFirstName != null) {
                        // read viewModel.firstName.errorMessage
                        viewModelFirstNameErrorMessage = viewModelFirstName.getErrorMessage();
                    }
                }
                if ((dirtyFlags & 0x2000000800220L) != 0) {
                    if(viewModelFirstName != null) {
                        // read viewModel.firstName.showError
                        viewModelFirstNameShowError = viewModelFirstName.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000002000220L) != 0) {
                    if(viewModelFirstName != null) {
                        // read viewModel.firstName.label
                        viewModelFirstNameLabel = viewModelFirstName.getLabel();
                    }
                }
            }
            // Race entries are reread on BR.listOfRace (0x1000000000), a view model change or a
            // full rebind.
            if ((dirtyFlags & 0x2001000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.listOfRace
                        viewModelListOfRace = viewModel.getListOfRace();
                    }
            }
            // Runs only for a full rebind or a new view model (0x200), so the race-and-ethnicity
            // switch, the required labels and the radio-group listeners are not refreshed by
            // property reports. A null view model leaves the switch false, the labels plain and
            // the listeners null.
            if ((dirtyFlags & 0x2000000000200L) != 0) {
                    // viewModel.isCovidVaccine()
                    boolean viewModelCovidVaccine = false;
                    if(viewModel != null) {
                        // read viewModel.shopperInfoRaceAndEthnicityEnabled()
                        viewModelShopperInfoRaceAndEthnicityEnabled = viewModel.shopperInfoRaceAndEthnicityEnabled();
                        // The holder is created once and kept in a field, so rebinding the same or
                        // another view model reuses one object per radio group.
                        if (mViewModelOnGenderChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                            mViewModelOnGenderChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl();
                        }
                        // setValue stores the view model and returns the holder itself, which then
                        // becomes the group's listener.
                        viewModelOnGenderChangedListener = mViewModelOnGenderChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(viewModel);
                        if (mViewModelOnPhoneTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                            mViewModelOnPhoneTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl1();
                        }
                        viewModelOnPhoneTypeChangedListener = mViewModelOnPhoneTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(viewModel);
                        if (mViewModelOnPreferredArmChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                            mViewModelOnPreferredArmChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl.OnCheckedChangeListenerImpl2();
                        }
                        viewModelOnPreferredArmChangedListener = mViewModelOnPreferredArmChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(viewModel);
                        // read viewModel.isCovidVaccine()
                        viewModelCovidVaccine = viewModel.isCovidVaccine();
                    }
                    // Branch bits for the required-label choice; the labels below are resolved
                    // directly from viewModelCovidVaccine.
                    if((dirtyFlags & 0x2000000000200L) != 0) {
                        if(viewModelCovidVaccine) {
                                dirtyFlags |= 0x80000000000000L;
                                dirtyFlags |= 0x8000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000000L;
                                dirtyFlags |= 0x4000000000000000L;
                        }
                    }
                    // the labels are marked as required for a COVID vaccine
                    raceLabel = raceTextView.getResources().getString(viewModelCovidVaccine ? R.string.shopper_info_race_required_label : R.string.shopper_info_race_label);
                    ethnicityLabel = ethnicityTextView.getResources().getString(viewModelCovidVaccine ? R.string.shopper_info_ethnicity_required_label : R.string.shopper_info_ethnicity_label);
            }
            // Ethnicity entries are reread on BR.listOfEthnicity (0x4000000000), a view model
            // change or a full rebind.
            if ((dirtyFlags & 0x2004000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.listOfEthnicity
                        viewModelListOfEthnicity = viewModel.getListOfEthnicity();
                    }
            }
            // Preferred arm sets only the checked state of the left and right buttons, with no
            // typeface change, and is reread on BR.preferredArm (0x200000000000).
            if ((dirtyFlags & 0x2200000000200L) != 0) {
                    // viewModel.preferredArm
                    java.lang.String viewModelPreferredArm = null;
                    if(viewModel != null) {
                        // read viewModel.preferredArm
                        viewModelPreferredArm = viewModel.getPreferredArm();
                    }
                    viewModelPreferredArmIsLeft = viewModelPreferredArm == leftRadioButton.getResources().getString(R.string.shopper_info_left_arm);
                    viewModelPreferredArmIsRight = viewModelPreferredArm == rightRadioButton.getResources().getString(R.string.shopper_info_right_arm);
            }
            // The checkbox text is reread on BR.mobileUpdatesCheckboxText (0x100000000000) and
            // converted to a String only to build the description.
            if ((dirtyFlags & 0x2100000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.mobileUpdatesCheckboxText
                        viewModelMobileUpdatesCheckboxText = viewModel.getMobileUpdatesCheckboxText();
                    }
                    java.lang.String viewModelMobileUpdatesCheckboxTextString = null;
                    if(viewModelMobileUpdatesCheckboxText != null) {
                        viewModelMobileUpdatesCheckboxTextString = viewModelMobileUpdatesCheckboxText.toString();
                    }
                    if(viewModelMobileUpdatesCheckboxTextString != null) {
                        // Example: the text "Get updates" followed by the x_of_n_desc string
                        // formatted with 1 and 1 becomes the checkbox's description. A null text
                        // leaves the description null.
                        mobileUpdatesCheckboxDescription = viewModelMobileUpdatesCheckboxTextString.concat(mobileUpdatesCheckbox.getResources().getString(R.string.x_of_n_desc, 1, 1));
                    }
            }
            // Phone type drives three radio buttons and the checkbox: each button is checked and
            // bold when the value matches its string resource.
            if ((dirtyFlags & 0x2040000000200L) != 0) {
                    // viewModel.phoneType
                    java.lang.String viewModelPhoneType = null;
                    if(viewModel != null) {
                        // read viewModel.phoneType
                        viewModelPhoneType = viewModel.getPhoneType();
                    }
                    viewModelPhoneTypeIsWork = viewModelPhoneType == workRadioButton.getResources().getString(R.string.shopper_info_phone_type_work);
                    // The checkbox compares against the same mobile string as the mobile radio
                    // button, read through its own resources, so its visibility flag is true only
                    // while mobile is the stored phone type.
                    mobileUpdatesCheckboxVisible = viewModelPhoneType == mobileUpdatesCheckbox.getResources().getString(R.string.shopper_info_phone_type_mobile);
                    viewModelPhoneTypeIsMobile = viewModelPhoneType == mobileRadioButton.getResources().getString(R.string.shopper_info_phone_type_mobile);
                    viewModelPhoneTypeIsHome = viewModelPhoneType == homeRadioButton.getResources().getString(R.string.shopper_info_phone_type_home);
                    if((dirtyFlags & 0x2040000000200L) != 0) {
                        if(viewModelPhoneTypeIsWork) {
                                dirtyFlags |= 0x800000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x2040000000200L) != 0) {
                        if(viewModelPhoneTypeIsMobile) {
                                dirtyFlags_1 |= 0x8L;
                        }
                        else {
                                dirtyFlags_1 |= 0x4L;
                        }
                    }
                    if((dirtyFlags & 0x2040000000200L) != 0) {
                        if(viewModelPhoneTypeIsHome) {
                                dirtyFlags |= 0x8000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000000L;
                        }
                    }
                    // Example: a phoneType matching the work string gives workTypeface "bold",
                    // "normal" for the other two, and false for the checkbox visibility.
                    workTypeface = viewModelPhoneTypeIsWork ? "bold" : "normal";
                    mobileTypeface = viewModelPhoneTypeIsMobile ? "bold" : "normal";
                    homeTypeface = viewModelPhoneTypeIsHome ? "bold" : "normal";
            }
            // The ethnicity value and its " selected" description are reread on BR.ethnicity
            // (0x8000000000).
            if ((dirtyFlags & 0x2008000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.ethnicity
                        viewModelEthnicity = viewModel.getEthnicity();
                    }
                    // read viewModel.ethnicity + " selected"
                    viewModelEthnicitySelected = viewModelEthnicity + " selected";
            }
            // The race value and its " selected" description are reread on BR.race (0x2000000000).
            if ((dirtyFlags & 0x2002000000200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.race
                        viewModelRace = viewModel.getRace();
                    }
                    // read viewModel.race + " selected"
                    viewModelRaceSelected = viewModelRace + " selected";
            }
            // Middle name uses slot 6 and bits 0x40, 0x4000000, 0x8000000 and 0x10000000, which
            // with 0x200 give 0x1c000240.
            if ((dirtyFlags & 0x200001c000240L) != 0) {
                    // viewModel.middleName
                    com.dornerel.coreui.model.FormEditTextModel viewModelMiddleName = null;
                    if(viewModel != null) {
                        // read viewModel.middleName
                        viewModelMiddleName = viewModel.getMiddleName();
                    }
                    updateRegistration(6, viewModelMiddleName);

                if ((dirtyFlags & 0x2000008000240L) != 0) {
                    if(viewModelMiddleName != null) {
                        // read viewModel.middleName.errorMessage
                        viewModelMiddleNameErrorMessage = viewModelMiddleName.getErrorMessage();
                    }
                }
                if ((dirtyFlags & 0x2000004000240L) != 0) {
                    if(viewModelMiddleName != null) {
                        // read viewModel.middleName.showError
                        viewModelMiddleNameShowError = viewModelMiddleName.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000010000240L) != 0) {
                    if(viewModelMiddleName != null) {
                        // read viewModel.middleName.label
                        viewModelMiddleNameLabel = viewModelMiddleName.getLabel();
                    }
                }
            }
            // The mail model uses slot 7 and bits 0x80, 0x20000000, 0x40000000 and 0x80000000,
            // which with 0x200 give 0xe0000280.
            if ((dirtyFlags & 0x20000e0000280L) != 0) {
                    // viewModel.mail
                    com.dornerel.coreui.model.FormEditTextModel viewModelMail = null;
                    if(viewModel != null) {
                        // read viewModel.mail
                        viewModelMail = viewModel.getMail();
                    }
                    updateRegistration(7, viewModelMail);

                if ((dirtyFlags & 0x2000080000280L) != 0) {
                    if(viewModelMail != null) {
                        // read viewModel.mail.label
                        viewModelMailLabel = viewModelMail.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2000040000280L) != 0) {
                    if(viewModelMail != null) {
                        // read viewModel.mail.showError
                        viewModelMailShowError = viewModelMail.getShowError();
                    }
                }
                if ((dirtyFlags & 0x2000020000280L) != 0) {
                    if(viewModelMail != null) {
                        // read viewModel.mail.errorMessage
                        viewModelMailErrorMessage = viewModelMail.getErrorMessage();
                    }
                }
            }
            // City uses slot 8 and bits 0x100, 0x100000000, 0x200000000 and 0x400000000, which
            // with 0x200 give 0x700000300.
            if ((dirtyFlags & 0x2000700000300L) != 0) {
                    // viewModel.city
                    com.dornerel.coreui.model.FormEditTextModel viewModelCity = null;
                    if(viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
                    updateRegistration(8, viewModelCity);

                if ((dirtyFlags & 0x2000400000300L) != 0) {
                    if(viewModelCity != null) {
                        // read viewModel.city.label
                        viewModelCityLabel = viewModelCity.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2000200000300L) != 0) {
                    if(viewModelCity != null) {
                        // read viewModel.city.errorMessage
                        viewModelCityErrorMessage = viewModelCity.getErrorMessage();
                    }
                }
                if ((dirtyFlags & 0x2000100000300L) != 0) {
                    if(viewModelCity != null) {
                        // read viewModel.city.showError
                        viewModelCityShowError = viewModelCity.getShowError();
                    }
                }
            }
            // Date of birth uses slot 10 and bits 0x400, 0x400000000000, 0x800000000000 and
            // 0x1000000000000; adding 0x200 and the full-rebind bit 0x2000000000000 gives
            // 0x3c00000000600.
            if ((dirtyFlags & 0x3c00000000600L) != 0) {
                    // viewModel.dateOfBirth
                    com.dornerel.coreui.model.FormEditTextModel viewModelDateOfBirth = null;
                    if(viewModel != null) {
                        // read viewModel.dateOfBirth
                        viewModelDateOfBirth = viewModel.getDateOfBirth();
                    }
                    updateRegistration(10, viewModelDateOfBirth);

                if ((dirtyFlags & 0x2400000000600L) != 0) {
                    if(viewModelDateOfBirth != null) {
                        // read viewModel.dateOfBirth.showError
                        viewModelDateOfBirthShowError = viewModelDateOfBirth.getShowError();
                    }
                }
                if ((dirtyFlags & 0x3000000000600L) != 0) {
                    if(viewModelDateOfBirth != null) {
                        // read viewModel.dateOfBirth.label
                        viewModelDateOfBirthLabel = viewModelDateOfBirth.getLabel();
                    }
                }
                if ((dirtyFlags & 0x2800000000600L) != 0) {
                    if(viewModelDateOfBirth != null) {
                        // read viewModel.dateOfBirth.errorMessage
                        viewModelDateOfBirthErrorMessage = viewModelDateOfBirth.getErrorMessage();
                    }
                }
            }
        }

        // primary call-to-action color of the module, used while the continue button is enabled
        int continueButtonEnabledColor = 0;
        // The configured color is looked up only when the button came out enabled in this pass,
        // which set bit 0x1 of dirtyFlags_1.
        if ((dirtyFlags_1 & 0x1L) != 0) {
            android.content.Context viewModelContext = null;
            if(viewModel != null) {
                // read viewModel.context
                viewModelContext = viewModel.getContext();
            }
            // The call-to-action color comes from the shared module configuration, and its
            // resource id is 0 when no configuration is loaded.
            com.dornerel.pharmacy.config.PharmacyConfig moduleData = com.dornerel.pharmacy.util.PharmacyDataHelper.INSTANCE.getModuleData();
            int primaryCTAColor = moduleData != null ? moduleData.getPrimaryCTAColor() : 0;
            // getColor resolves the id against the view model's context; with no context the color
            // stays 0.
            if(viewModelContext != null) {
                continueButtonEnabledColor = viewModelContext.getColor(primaryCTAColor);
            }
        }
        int continueButtonBackgroundColor = 0;
        if ((dirtyFlags & 0x2000000000201L) != 0) {
            // A disabled button uses the light gray color resource read through the button; an
            // enabled one uses the resolved configuration color.
            continueButtonBackgroundColor = notViewModelEnableContinueButtonGetValue ? getColorFromResource(continueButton, R.color.coreui_light_gray_rect_color) : continueButtonEnabledColor;
        }

        // For address, the single showError value drives both setShowStatus and setShowError.
        if ((dirtyFlags & 0x2000000004204L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.address, viewModelAddressShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.address, viewModelAddressShowError);
        }
        if ((dirtyFlags & 0x2000000008204L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.address, viewModelAddressErrorMessage);
        }
        if ((dirtyFlags & 0x2000000010204L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.address, viewModelAddressLabel);
        }
        // Runs only on a full rebind: listeners and fixed descriptions are attached once here, and
        // later passes that set only narrower bits leave them in place.
        if ((dirtyFlags & 0x2000000000000L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.address, addressvalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.city, cityvalueAttrChanged);
            // The continue button's click listener, mCallback18, is handed to an instrumentation
            // helper together with the button, rather than set with setOnClickListener here.
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.continueButton, mCallback18);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.dateOfBirth, dateOfBirthvalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.email, emailvalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.firstName, firstNamevalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.lastName, lastNamevalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.middleName, middleNamevalueAttrChanged);
            // The checkbox gets no plain change listener, only the inverse one that copies
            // isChecked into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mobileUpdatesCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, mobileUpdatesCheckboxandroidCheckedAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.phone, phonevalueAttrChanged);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValueChanged(this.zipcode, zipcodevalueAttrChanged);
            // setContentDescription exists from API level 4, so every description write is guarded
            // by that level.
            if (getBuildSdkInt() >= 4) {
                // Each fixed description is the option label followed by x_of_n_desc formatted
                // with two integers: male 1/3, female 2/3, other 3/3, mobile 1/3, home 2/3, work
                // 3/3, left 1/2, right 2/2. They are set only on a full rebind.
                this.femaleRadioButton.setContentDescription(femaleRadioButton.getResources().getString(R.string.shopper_info_gender_female) + femaleRadioButton.getResources().getString(R.string.x_of_n_desc, 2, 3));
                this.homeRadioButton.setContentDescription(homeRadioButton.getResources().getString(R.string.shopper_info_phone_type_home) + homeRadioButton.getResources().getString(R.string.x_of_n_desc, 2, 3));
                this.leftRadioButton.setContentDescription(leftRadioButton.getResources().getString(R.string.shopper_info_left_arm) + leftRadioButton.getResources().getString(R.string.x_of_n_desc, 1, 2));
                this.maleRadioButton.setContentDescription(maleRadioButton.getResources().getString(R.string.shopper_info_gender_male) + maleRadioButton.getResources().getString(R.string.x_of_n_desc, 1, 3));
                this.mobileRadioButton.setContentDescription(mobileRadioButton.getResources().getString(R.string.shopper_info_phone_type_mobile) + mobileRadioButton.getResources().getString(R.string.x_of_n_desc, 1, 3));
                this.otherRadioButton.setContentDescription(otherRadioButton.getResources().getString(R.string.shopper_info_gender_other) + otherRadioButton.getResources().getString(R.string.x_of_n_desc, 3, 3));
                this.rightRadioButton.setContentDescription(rightRadioButton.getResources().getString(R.string.shopper_info_right_arm) + rightRadioButton.getResources().getString(R.string.x_of_n_desc, 2, 2));
                // The title's description is its string followed by " heading".
                this.title.setContentDescription(title.getResources().getString(R.string.shopper_info_title) + " heading");
                this.workRadioButton.setContentDescription(workRadioButton.getResources().getString(R.string.shopper_info_phone_type_work) + workRadioButton.getResources().getString(R.string.x_of_n_desc, 3, 3));
            }
        }
        // City writes: showError feeds both status and error display, then the error text, then
        // the value.
        if ((dirtyFlags & 0x2000100000300L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.city, viewModelCityShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.city, viewModelCityShowError);
        }
        if ((dirtyFlags & 0x2000200000300L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.city, viewModelCityErrorMessage);
        }
        if ((dirtyFlags & 0x2000400000300L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.city, viewModelCityLabel);
        }
        // Background, enabled state and description are written together from the same LiveData
        // value, so they cannot disagree after a pass.
        if ((dirtyFlags & 0x2000000000201L) != 0) {
            // convertColorToDrawable wraps the chosen int color as a drawable for setBackground.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.continueButton, androidx.databinding.adapters.Converters.convertColorToDrawable(continueButtonBackgroundColor));
            this.continueButton.setEnabled(viewModelEnableContinueButtonGetValue);
            if (getBuildSdkInt() >= 4) {
                this.continueButton.setContentDescription(continueButtonDescription);
            }
        }
        // The date field's status is set with the view's own setShowStatus method, while the other
        // fields use the adapter function of that name; showError still drives both calls.
        if ((dirtyFlags & 0x2400000000600L) != 0) {
            this.dateOfBirth.setShowStatus(viewModelDateOfBirthShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.dateOfBirth, viewModelDateOfBirthShowError);
        }
        if ((dirtyFlags & 0x2800000000600L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.dateOfBirth, viewModelDateOfBirthErrorMessage);
        }
        if ((dirtyFlags & 0x3000000000600L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.dateOfBirth, viewModelDateOfBirthLabel);
        }
        // Email writes take their values and bits from the mail model.
        if ((dirtyFlags & 0x2000020000280L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.email, viewModelMailErrorMessage);
        }
        if ((dirtyFlags & 0x2000040000280L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.email, viewModelMailShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.email, viewModelMailShowError);
        }
        if ((dirtyFlags & 0x2000080000280L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.email, viewModelMailLabel);
        }
        // The entries are written before the selected value further down in the same pass, so when
        // both change together the selection is bound after the new list is in place.
        if ((dirtyFlags & 0x2004000000200L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.ethnicitySpinner, viewModelListOfEthnicity);
        }
        if ((dirtyFlags & 0x2008000000200L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.ethnicitySpinner.setContentDescription(viewModelEthnicitySelected);
            }
            // bindSpinnerData receives the stored ethnicity and the inverse listener, which reads
            // the selection back with captureSelectedValue.
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.bindSpinnerData(this.ethnicitySpinner, viewModelEthnicity, ethnicitySpinnerselectedValueAttrChanged);
        }
        // View-model-only writes: the race and ethnicity captions, the group visibility, the three
        // radio-group listeners and the included binding's view model.
        if ((dirtyFlags & 0x2000000000200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ethnicityTextView, ethnicityLabel);
            // The inverse listener is null, so gender changes reach the view model only through
            // onGenderChanged, not through a two-way property.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderRadioGroup, viewModelOnGenderChangedListener, (androidx.databinding.InverseBindingListener)null);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setVisibility(this.group, viewModelShopperInfoRaceAndEthnicityEnabled);
            // The included layout receives the same view model; its own bindings run at the end of
            // this method.
            this.mboundView11.setViewModel(viewModel);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.phoneTypeRadioGroup, viewModelOnPhoneTypeChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.preferArmRadioGroup, viewModelOnPreferredArmChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raceTextView, raceLabel);
        }
        // Gender writes set each button's checked state and its typeface from the booleans and
        // names computed above.
        if ((dirtyFlags & 0x2000800000200L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.femaleRadioButton, viewModelGenderIsFemale);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.femaleRadioButton, femaleTypeface);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.maleRadioButton, viewModelGenderIsMale);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.maleRadioButton, maleTypeface);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.otherRadioButton, viewModelGenderIsOther);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.otherRadioButton, otherTypeface);
        }
        if ((dirtyFlags & 0x2000000800220L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.firstName, viewModelFirstNameShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.firstName, viewModelFirstNameShowError);
        }
        if ((dirtyFlags & 0x2000001000220L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.firstName, viewModelFirstNameErrorMessage);
        }
        if ((dirtyFlags & 0x2000002000220L) != 0) {

            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.firstName, viewModelFirstNameLabel);
        }
        // Phone type writes cover the three radio buttons and the checkbox visibility in one
        // block, all from the same phoneType read.
        if ((dirtyFlags & 0x2040000000200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.homeRadioButton, viewModelPhoneTypeIsHome);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.homeRadioButton, homeTypeface);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mobileRadioButton, viewModelPhoneTypeIsMobile);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.mobileRadioButton, mobileTypeface);
            // The custom setVisibility adapter receives true only for the mobile phone type.
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setVisibility(this.mobileUpdatesCheckbox, mobileUpdatesCheckboxVisible);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workRadioButton, viewModelPhoneTypeIsWork);
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.setTypeface(this.workRadioButton, workTypeface);
        }
        if ((dirtyFlags & 0x2000000100210L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.lastName, viewModelLastNameShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.lastName, viewModelLastNameShowError);
        }
        if ((dirtyFlags & 0x2000000200210L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.lastName, viewModelLastNameErrorMessage);
        }
        if ((dirtyFlags & 0x2000000400210L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.lastName, viewModelLastNameLabel);
        }
        // Arm writes change only the checked state of the two buttons.
        if ((dirtyFlags & 0x2200000000200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.leftRadioButton, viewModelPreferredArmIsLeft);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rightRadioButton, viewModelPreferredArmIsRight);
        }
        if ((dirtyFlags & 0x2000004000240L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.middleName, viewModelMiddleNameShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.middleName, viewModelMiddleNameShowError);
        }
        if ((dirtyFlags & 0x2000008000240L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.middleName, viewModelMiddleNameErrorMessage);
        }
        if ((dirtyFlags & 0x2000010000240L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.middleName, viewModelMiddleNameLabel);
        }
        // Restores the checkbox from the stored value; the inverse listener then reports the
        // user's own toggles.
        if ((dirtyFlags & 0x2080000000200L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mobileUpdatesCheckbox, viewModelMobileUpdatesCheckbox);
        }
        // Text and description change together from the same mobileUpdatesCheckboxText read.
        if ((dirtyFlags & 0x2100000000200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileUpdatesCheckbox, viewModelMobileUpdatesCheckboxText);
            if (getBuildSdkInt() >= 4) {
                this.mobileUpdatesCheckbox.setContentDescription(mobileUpdatesCheckboxDescription);
            }
        }
        // Phone writes: the error text, then showError feeding both error and status display, then
        // the value.
        if ((dirtyFlags & 0x2000000000a02L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.phone, viewModelPhoneErrorMessage);
        }
        if ((dirtyFlags & 0x2000000001202L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.phone, viewModelPhoneShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.phone, viewModelPhoneShowError);
        }
        if ((dirtyFlags & 0x2000000002202L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.phone, viewModelPhoneLabel);
        }
        // Race entries are written before the race selection further down in this pass.
        if ((dirtyFlags & 0x2001000000200L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.raceSpinner, viewModelListOfRace);
        }
        if ((dirtyFlags & 0x2002000000200L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.raceSpinner.setContentDescription(viewModelRaceSelected);
            }
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.bindSpinnerData(this.raceSpinner, viewModelRace, raceSpinnerselectedValueAttrChanged);
        }
        // State entries come from mappedStateList and are written before the selection below.
        if ((dirtyFlags & 0x2010000000200L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerState, viewModelMappedStateList);
        }
        // The state selection and its description come from the same viewModel.state read.
        if ((dirtyFlags & 0x2020000000200L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.spinnerState.setContentDescription(viewModelStateSelected);
            }
            com.dornerel.coreui.customviews.CustomBindingAdaptersKt.bindSpinnerData(this.spinnerState, viewModelState, spinnerStateselectedValueAttrChanged);
        }
        // Zip code writes: showError for status and error display, then the error text, then the
        // value.
        if ((dirtyFlags & 0x2000000020208L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowStatus(this.zipcode, viewModelZipCodeShowError);
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setShowError(this.zipcode, viewModelZipCodeShowError);
        }
        if ((dirtyFlags & 0x2000000040208L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setErrorMessage(this.zipcode, viewModelZipCodeErrorMessage);
        }
        if ((dirtyFlags & 0x2000000080208L) != 0) {
            com.dornerel.coreui.customviews.CustomFormEditTextBindingAdaptersKt.setValue(this.zipcode, viewModelZipCodeLabel);
        }
        // Runs the included binding's pending bindings last, after it has received the view model
        // earlier in this pass.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel viewModel = mViewModel;



        // Continue-button clicks read the current view model once; with none bound the click is
        // ignored, otherwise submit is called.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submit();
        }
    }
    /**
     * Forwards gender radio-group changes to the stored view model's onGenderChanged, passing the
     * group and the checked id.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings pass null to the radio
            // group, so no listener can call onGenderChanged on a null value.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
            // value is whatever setValue last stored; the holder is attached to a group only while
            // that value is non-null.
            this.value.onGenderChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Same holder pattern for the phone type group, forwarding to onPhoneTypeChanged.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
            this.value.onPhoneTypeChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Same holder pattern for the preferred arm group, forwarding to onPreferredArmChanged.
     */
    public static class OnCheckedChangeListenerImpl2 implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value;
        public OnCheckedChangeListenerImpl2 setValue(com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
            this.value.onPreferredArmChanged(callbackArg_0, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second dirty word for branch bits beyond the 64 of mDirtyFlags: 0x1 and 0x2 for the continue
     * button's enabled and disabled sides, 0x4 and 0x8 for the mobile comparison, 0x10 and 0x20
     * for the other-gender comparison. Both words start as all ones, but the constructor's
     * invalidateAll resets them.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enableContinueButton
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.address
        flag 3 (0x8L): viewModel.zipCode
        flag 4 (0x10L): viewModel.lastName
        flag 5 (0x20L): viewModel.firstName
        flag 6 (0x40L): viewModel.middleName
        flag 7 (0x80L): viewModel.mail
        flag 8 (0x100L): viewModel.city
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): viewModel.dateOfBirth
        flag 11 (0x800L): viewModel.phone.errorMessage
        flag 12 (0x1000L): viewModel.phone.showError
        flag 13 (0x2000L): viewModel.phone.label
        flag 14 (0x4000L): viewModel.address.showError
        flag 15 (0x8000L): viewModel.address.errorMessage
        flag 16 (0x10000L): viewModel.address.label
        flag 17 (0x20000L): viewModel.zipCode.showError
        flag 18 (0x40000L): viewModel.zipCode.errorMessage
        flag 19 (0x80000L): viewModel.zipCode.label
        flag 20 (0x100000L): viewModel.lastName.showError
        flag 21 (0x200000L): viewModel.lastName.errorMessage
        flag 22 (0x400000L): viewModel.lastName.label
        flag 23 (0x800000L): viewModel.firstName.showError
        flag 24 (0x1000000L): viewModel.firstName.errorMessage
        flag 25 (0x2000000L): viewModel.firstName.label
        flag 26 (0x4000000L): viewModel.middleName.showError
        flag 27 (0x8000000L): viewModel.middleName.errorMessage
        flag 28 (0x10000000L): viewModel.middleName.label
        flag 29 (0x20000000L): viewModel.mail.errorMessage
        flag 30 (0x40000000L): viewModel.mail.showError
        flag 31 (0x80000000L): viewModel.mail.label
        flag 32 (0x100000000L): viewModel.city.showError
        flag 33 (0x200000000L): viewModel.city.errorMessage
        flag 34 (0x400000000L): viewModel.city.label
        flag 35 (0x800000000L): viewModel.gender
        flag 36 (0x1000000000L): viewModel.listOfRace
        flag 37 (0x2000000000L): viewModel.race
        flag 38 (0x4000000000L): viewModel.listOfEthnicity
        flag 39 (0x8000000000L): viewModel.ethnicity
        flag 40 (0x10000000000L): viewModel.mappedStateList
        flag 41 (0x20000000000L): viewModel.state
        flag 42 (0x40000000000L): viewModel.phoneType
        flag 43 (0x80000000000L): viewModel.mobileUpdatesCheckbox
        flag 44 (0x100000000000L): viewModel.mobileUpdatesCheckboxText
        flag 45 (0x200000000000L): viewModel.preferredArm
        flag 46 (0x400000000000L): viewModel.dateOfBirth.showError
        flag 47 (0x800000000000L): viewModel.dateOfBirth.errorMessage
        flag 48 (0x1000000000000L): viewModel.dateOfBirth.label
    flag mapping end*/
}
