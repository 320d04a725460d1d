/*
 * Holds the shopper information form's views as public final fields, from text fields, the date
 * field, spinners, radio groups and radio buttons to the scroll view and continue button, together
 * with the bound view model. The constructor is the only place the view fields are assigned, so
 * each handle points at one fixed view for the binding's lifetime. Only the view model changes
 * later, through the subclass's setViewModel, and getViewModel reads it back, null before the
 * first set.
 */
package com.dornerel.pharmacy.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerel.coreui.customviews.DateEditText;
import com.dornerel.coreui.customviews.FormEditText;
import com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel;

/**
 * Typed view handles for R.layout.shopper_info_fragment, the shopper information form, and its
 * variable viewModel. Fields are set once in the constructor, in the order the subclass passes
 * them.
 */
public abstract class ShopperInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FormEditText address;
    /**
     * A ConstraintLayout Barrier takes the farthest edge of the views it references, so views
     * constrained to it move whenever any of those grows or shrinks.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final FormEditText city;
    @NonNull
    public final AppCompatButton continueButton;
    @NonNull
    public final DateEditText dateOfBirth;
    @NonNull
    public final ImageView dropDowImage;
    @NonNull
    public final ImageView dropDownImageEthnicity;
    @NonNull
    public final ImageView dropDownImageRace;
    @NonNull
    public final FormEditText email;
    /**
     * Typed only as View, so nothing beyond View's own methods reaches it without a cast.
     */
    @NonNull
    public final View empty;
    @NonNull
    public final AppCompatSpinner ethnicitySpinner;
    @NonNull
    public final AppCompatTextView ethnicityTextView;
    @NonNull
    public final RadioButton femaleRadioButton;
    @NonNull
    public final TextView fieldRequired;
    @NonNull
    public final FormEditText firstName;
    /**
     * A RadioGroup keeps at most one child RadioButton checked, and getCheckedRadioButtonId gives
     * -1 while none is checked; the same holds for phoneTypeRadioGroup and preferArmRadioGroup.
     */
    @NonNull
    public final RadioGroup genderRadioGroup;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references together,
     * overriding any visibility those views set themselves.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final RadioButton homeRadioButton;
    @NonNull
    public final FormEditText lastName;
    @NonNull
    public final RadioButton leftRadioButton;
    @NonNull
    public final RadioButton maleRadioButton;
    @NonNull
    public final AppCompatTextView manufacturerTextView;
    @NonNull
    public final FormEditText middleName;
    @NonNull
    public final RadioButton mobileRadioButton;
    /**
     * Its state is read with isChecked; setChecked fires any OnCheckedChangeListener whenever the
     * state changes, including when the change comes from code.
     */
    @NonNull
    public final CheckBox mobileUpdatesCheckbox;
    @NonNull
    public final RadioButton otherRadioButton;
    @NonNull
    public final FormEditText phone;
    @NonNull
    public final RadioGroup phoneTypeRadioGroup;
    @NonNull
    public final RadioGroup preferArmRadioGroup;
    /**
     * A Spinner's getSelectedItem is null when it has no adapter or the adapter is empty, so code
     * reading raceSpinner, ethnicitySpinner or spinnerState has to allow for that.
     */
    @NonNull
    public final AppCompatSpinner raceSpinner;
    @NonNull
    public final AppCompatTextView raceTextView;
    @NonNull
    public final RadioButton rightRadioButton;
    /**
     * A ScrollView can hold only a single direct child, so the form's fields sit inside one
     * container below it.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatSpinner spinnerState;
    @NonNull
    public final TextView title;
    @NonNull
    public final RadioButton workRadioButton;
    @NonNull
    public final FormEditText zipcode;

    /**
     * Null until the subclass's setViewModel stores a value; getViewModel hands back exactly this
     * value.
     */
    @Nullable
    protected ShopperInformationViewModel mViewModel;

    /**
     * Parameters are matched by position, not by name. Eight are FormEditText, eight RadioButton,
     * three AppCompatSpinner and three ImageView, so two views of one type passed in swapped order
     * still compile but land in each other's fields.
     */
    protected ShopperInfoFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            FormEditText address, Barrier barrier, FormEditText city, AppCompatButton continueButton,
            DateEditText dateOfBirth, ImageView dropDowImage, ImageView dropDownImageEthnicity,
            ImageView dropDownImageRace, FormEditText email, View empty, AppCompatSpinner ethnicitySpinner,
            AppCompatTextView ethnicityTextView, RadioButton femaleRadioButton, TextView fieldRequired,
            FormEditText firstName, RadioGroup genderRadioGroup, Group group, RadioButton homeRadioButton,
            FormEditText lastName, RadioButton leftRadioButton, RadioButton maleRadioButton,
            AppCompatTextView manufacturerTextView, FormEditText middleName, RadioButton mobileRadioButton,
            CheckBox mobileUpdatesCheckbox, RadioButton otherRadioButton, FormEditText phone,
            RadioGroup phoneTypeRadioGroup, RadioGroup preferArmRadioGroup, AppCompatSpinner raceSpinner,
            AppCompatTextView raceTextView, RadioButton rightRadioButton, ScrollView scrollView,
            AppCompatSpinner spinnerState, TextView title, RadioButton workRadioButton, FormEditText zipcode) {
        // _localFieldCount sets how many observables the binding can register, so it has to cover
        // every local field the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.barrier = barrier;
        this.city = city;
        this.continueButton = continueButton;
        this.dateOfBirth = dateOfBirth;
        this.dropDowImage = dropDowImage;
        this.dropDownImageEthnicity = dropDownImageEthnicity;
        this.dropDownImageRace = dropDownImageRace;
        this.email = email;
        this.empty = empty;
        this.ethnicitySpinner = ethnicitySpinner;
        this.ethnicityTextView = ethnicityTextView;
        this.femaleRadioButton = femaleRadioButton;
        this.fieldRequired = fieldRequired;
        this.firstName = firstName;
        this.genderRadioGroup = genderRadioGroup;
        this.group = group;
        this.homeRadioButton = homeRadioButton;
        this.lastName = lastName;
        this.leftRadioButton = leftRadioButton;
        this.maleRadioButton = maleRadioButton;
        this.manufacturerTextView = manufacturerTextView;
        this.middleName = middleName;
        this.mobileRadioButton = mobileRadioButton;
        this.mobileUpdatesCheckbox = mobileUpdatesCheckbox;
        this.otherRadioButton = otherRadioButton;
        this.phone = phone;
        this.phoneTypeRadioGroup = phoneTypeRadioGroup;
        this.preferArmRadioGroup = preferArmRadioGroup;
        this.raceSpinner = raceSpinner;
        this.raceTextView = raceTextView;
        this.rightRadioButton = rightRadioButton;
        this.scrollView = scrollView;
        this.spinnerState = spinnerState;
        this.title = title;
        this.workRadioButton = workRadioButton;
        this.zipcode = zipcode;
    }

    /**
     * The subclass decides how the value is observed and when the views rebind; only what it
     * stores in mViewModel comes back from getViewModel.
     */
    public abstract void setViewModel(@Nullable ShopperInformationViewModel viewModel);

    @Nullable
    public ShopperInformationViewModel getViewModel() {
        return mViewModel;
    }
}
