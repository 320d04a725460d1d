/*
 * Holds the shopper information form's state for data binding and decides when it may be
 * submitted. Text fields are FormEditTextModel objects whose label changes reach one shared
 * callback; the choices are bindable properties that notify their BR id and recompute
 * enableContinueButton on every set. submit checks the zip code, phone and email, then hands a map
 * of the trimmed fields to the repository, whose worker-thread answer is posted to toggleProgress,
 * navigateToNextScreen or serviceErrorLiveData. notifyMappedStateList must run for the state check
 * to exclude the "select" entry, since an empty list has no first entry to compare with.
 */
package com.dornerel.pharmacy.viewmodel

import android.content.Context
import android.util.Patterns
import android.widget.RadioGroup
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerel.core.component.data.DataWrapper
import com.dornerel.coreui.model.FormEditTextModel
import com.dornerel.pharmacy.BR
import com.dornerel.pharmacy.R
import com.dornerel.pharmacy.model.AppointmentPlusResponse
import com.dornerel.pharmacy.model.CreateCustomerResponseData
import com.dornerel.pharmacy.repository.PharmacyCustomerRepository
import com.dornerel.pharmacy.util.FeatureToggleProviderImpl
import com.dornerel.pharmacy.util.PharmacyDataHelper
import com.dornerel.pharmacy.util.SingleLiveEvent
import kotlin.properties.Delegates

/**
 * The shopper information of the vaccine flow: the form's fields, the continue button (on once
 * every required field holds something), the checks of zip code, phone and email on continue,
 * and the creation of the shopper as a customer of the appointment service.
 */
class ShopperInformationViewModel(
    val context: Context,
    private val repository: PharmacyCustomerRepository,
    private val featureToggleProvider: FeatureToggleProviderImpl
) : BaseObservableViewModel() {

    val firstName = FormEditTextModel()
    /**
     * Not in requiredFields, so a blank middle name never holds back the continue button.
     */
    val middleName = FormEditTextModel()
    val lastName = FormEditTextModel()
    val dateOfBirth = FormEditTextModel()
    val address = FormEditTextModel()
    val city = FormEditTextModel()
    val zipCode = FormEditTextModel()
    val mail = FormEditTextModel()
    val phone = FormEditTextModel()

    @get:Bindable
    var gender: String? by bindable(null, BR.gender)
        private set

    @get:Bindable
    var race: String? by bindable(null, BR.race)

    @get:Bindable
    var ethnicity: String? by bindable(null, BR.ethnicity)

    @get:Bindable
    var state: String? by bindable(null, BR.state)

    @get:Bindable
    var phoneType: String? by bindable(null, BR.phoneType)
        private set

    @get:Bindable
    var mobileUpdatesCheckbox by bindable(false, BR.mobileUpdatesCheckbox)

    @get:Bindable
    var preferredArm: String? by bindable(null, BR.preferredArm)
        private set

    /**
     * The states to pick from, after a "select" entry that stands for none.
     */
    @get:Bindable
    var mappedStateList: Array<String> = emptyArray()
        private set

    @get:Bindable
    val listOfRace: Array<String> = context.resources.getStringArray(R.array.shopper_info_races)

    @get:Bindable
    val listOfEthnicity: Array<String> = context.resources.getStringArray(R.array.shopper_info_ethnicities)

    @get:Bindable
    val mobileUpdatesCheckboxText: CharSequence = context.getText(R.string.shopper_info_mobile_updates)

    /**
     * Starts off; updateContinueButton sets it only when the computed state differs.
     */
    val enableContinueButton = MutableLiveData(false)
    /**
     * A SingleLiveEvent, so a view observing again does not navigate a second time.
     */
    val navigateToNextScreen = SingleLiveEvent<Unit>()
    /**
     * A plain LiveData: the last failure is handed again to an observer that comes back.
     */
    val serviceErrorLiveData = MutableLiveData<DataWrapper<AppointmentPlusResponse<CreateCustomerResponseData>>>()
    val toggleProgress = MutableLiveData<Boolean>()

    /**
     * Declared before init, which walks this list; in the other order it would still be null
     * there.
     */
    private val requiredFields = listOf(firstName, lastName, dateOfBirth, address, city, zipCode, mail, phone)

    init {
        val fieldWatcher = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only label changes matter; other property ids of the field models are ignored.
                if (propertyId == BR.label) {
                    updateContinueButton()
                }
            }
        }
        requiredFields.forEach { it.addOnPropertyChangedCallback(fieldWatcher) }
    }

    /**
     * A property that tells the bindings when it changes (by its BR id), and the continue button.
     */
    private fun <T> bindable(initial: T, fieldId: Int) = Delegates.observable(initial) { _, _, _ ->
        notifyPropertyChanged(fieldId)
        // Delegates.observable calls this on every set, even when the value is unchanged.
        updateContinueButton()
    }

    fun shopperInfoRaceAndEthnicityEnabled() = featureToggleProvider.isShopperInfoRaceAndEthnicityEnabled()

    fun isCovidVaccine() = PharmacyDataHelper.covidVaccineSelected

    fun notifyMappedStateList() {
        mappedStateList = arrayOf(context.getString(R.string.shopper_info_select_state)) +
                context.resources.getStringArray(R.array.shopper_info_states)
        // Notified by hand because the private setter does not go through bindable. A states array
        // of 50 entries gives 51 here.
        notifyPropertyChanged(BR.mappedStateList)
    }

    /**
     * Starts the form with a mobile phone, unless a phone type was chosen before.
     */
    fun initializeFields() {
        // Keeps a type chosen earlier, so a second call after the view is made again does not
        // reset it.
        if (phoneType == null) {
            phoneType = context.getString(R.string.shopper_info_phone_type_mobile)
        }
        updateContinueButton()
    }

    fun onGenderChanged(group: RadioGroup, checkedId: Int) {
        // An id missing from CHOICES, such as -1 when the group is cleared, leaves the value as it
        // was.
        gender = choice(checkedId, gender)
    }

    fun onPhoneTypeChanged(group: RadioGroup, checkedId: Int) {
        phoneType = choice(checkedId, phoneType)
    }

    fun onPreferredArmChanged(group: RadioGroup, checkedId: Int) {
        preferredArm = choice(checkedId, preferredArm)
    }

    /**
     * The text of the radio button checked, or the current value for an id of none.
     */
    private fun choice(checkedId: Int, current: String?) = CHOICES[checkedId]?.let { context.getString(it) } ?: current

    /**
     * Checks the zip code, phone and email; when they are well formed, creates the customer and
     * then moves on, or hands the failure to serviceErrorLiveData.
     */
    fun submit() {
        // Whole-string match after trimming: "12345" and "12345-6789" pass, "1234" or "12345-67"
        // fail.
        val zipValid = check(zipCode, ZIP_CODE.matches(zipCode.label.trim()), R.string.shopper_info_zip_code_error)
        // Only digits are counted, so "(555) 123-4567" passes with 10 while "555-1234" fails with
        // 7.
        val phoneValid = check(phone, phone.label.filter { it.isDigit() }.length == PHONE_DIGITS, R.string.shopper_info_phone_error)
        val mailValid = check(mail, Patterns.EMAIL_ADDRESS.matcher(mail.label.trim()).matches(), R.string.shopper_info_email_error)
        // All three checks run before this test, so each bad field shows its error at once rather
        // than the first one alone.
        if (!zipValid || !phoneValid || !mailValid) {
            return
        }
        // Set directly on the calling thread; the repository's callback runs on its worker thread,
        // hence postValue below.
        toggleProgress.value = true
        repository.createCustomer(customer()) {
            toggleProgress.postValue(false)
            // Success is judged by a null errorCode in the wrapper; any code, including "NETWORK",
            // goes to the error dialog path.
            if (it.errorCode == null) {
                navigateToNextScreen.postValue(Unit)
            } else {
                serviceErrorLiveData.postValue(it)
            }
        }
    }

    private fun check(field: FormEditTextModel, valid: Boolean, errorMessage: Int): Boolean {
        // A valid field clears a message left by an earlier failed check.
        field.errorMessage = if (valid) null else context.getString(errorMessage)
        field.showError = !valid
        return valid
    }

    /**
     * A linked map keeps the key order in the JSON body. Race and ethnicity go as null when the
     * toggle is off or the first entry is picked; the phone goes as digits only.
     */
    private fun customer(): Map<String, Any?> = linkedMapOf(
        "first_name" to firstName.label.trim(),
        "middle_name" to middleName.label.trim(),
        "last_name" to lastName.label.trim(),
        "dob" to dateOfBirth.label.trim(),
        "gender" to gender,
        "race" to race.takeIf { shopperInfoRaceAndEthnicityEnabled() && it != listOfRace[0] },
        "ethnicity" to ethnicity.takeIf { shopperInfoRaceAndEthnicityEnabled() && it != listOfEthnicity[0] },
        "address1" to address.label.trim(),
        "city" to city.label.trim(),
        "state" to state,
        "zip" to zipCode.label.trim(),
        "email" to mail.label.trim(),
        "phone" to phone.label.filter { it.isDigit() },
        "phone_type" to phoneType,
        "sms_opt_in" to (mobileUpdatesCheckbox && phoneType == context.getString(R.string.shopper_info_phone_type_mobile)),
        "preferred_arm" to preferredArm
    )

    /**
     * On when every required field holds something, a gender, a phone type and a state are chosen
     * and, for a COVID-19 vaccine with race and ethnicity asked, those too.
     */
    private fun updateContinueButton() {
        // Race and ethnicity are needed only for a COVID-19 vaccine with the toggle on; otherwise
        // this is true. With both on, race left at listOfRace[0] keeps the button off.
        val raceAndEthnicityChosen = !(isCovidVaccine() && shopperInfoRaceAndEthnicityEnabled()) ||
                (race != null && race != listOfRace[0] && ethnicity != null && ethnicity != listOfEthnicity[0])
        val enable = requiredFields.all { it.label.isNotBlank() } && gender != null && phoneType != null &&
                state != null && state != mappedStateList.firstOrNull() && raceAndEthnicityChosen
        // Skips setting an equal value, which would wake observers for nothing.
        if (enableContinueButton.value != enable) {
            enableContinueButton.value = enable
        }
    }

    class Factory(
        private val context: Context,
        private val repository: PharmacyCustomerRepository,
        private val featureToggleProvider: FeatureToggleProviderImpl
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ShopperInformationViewModel(context.applicationContext, repository, featureToggleProvider) as T
    }

    companion object {
        /**
         * \d{5} plus an optional dash and four digits, matched against the whole text.
         */
        private val ZIP_CODE = Regex("\\d{5}(-\\d{4})?")
        private const val PHONE_DIGITS = 10
        /**
         * One map for all three radio groups: each button id gives the string stored as the
         * choice.
         */
        private val CHOICES = mapOf(
            R.id.maleRadioButton to R.string.shopper_info_gender_male,
            R.id.femaleRadioButton to R.string.shopper_info_gender_female,
            R.id.otherRadioButton to R.string.shopper_info_gender_other,
            R.id.mobileRadioButton to R.string.shopper_info_phone_type_mobile,
            R.id.homeRadioButton to R.string.shopper_info_phone_type_home,
            R.id.workRadioButton to R.string.shopper_info_phone_type_work,
            R.id.leftRadioButton to R.string.shopper_info_left_arm,
            R.id.rightRadioButton to R.string.shopper_info_right_arm
        )
    }
}
