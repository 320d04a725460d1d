package com.dornerel.mcommerce.android.viewmodel;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.databinding.Bindable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.model.account.Savings;
import com.dornerel.mcommerce.android.model.account.Store;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.repository.AccountRepository;
import com.dornerel.mcommerce.android.repository.DataWrapper;

import java.util.Calendar;
import java.util.Locale;

/**
 * Data-binding view model of the account screen. It loads four things, each into its own
 * LiveData that the screen observes: the profile (name, email, phone numbers), the savings, the
 * delivery address and the Drive Up and Go store. Every get... call loads again into the same
 * LiveData, so observers registered once see each reload. The bound texts, flags and error
 * messages are read from the latest values; notifyVariables tells the binding to read them again.
 */
public class AccountViewModel extends BaseObservableViewModel {

    private static final String PHONE_PRIMARY = "Primary";
    private static final String PHONE_DELIVERY = "Delivery";

    private final AccountRepository accountRepository = new AccountRepository();

    private final MutableLiveData<DataWrapper<UserProfile>> profile = new MutableLiveData<>();
    private final MutableLiveData<DataWrapper<Savings>> savings = new MutableLiveData<>();
    private final MutableLiveData<DataWrapper<Address>> selectedDeliveryAddress = new MutableLiveData<>();
    private final MutableLiveData<DataWrapper<Store>> selectedDugStore = new MutableLiveData<>();

    // region loads

    /**
     * Loads the customer's profile.
     */
    public LiveData<DataWrapper<UserProfile>> getProfile() {
        return accountRepository.getProfile(profile);
    }

    /**
     * Loads the customer's savings.
     */
    public LiveData<DataWrapper<Savings>> getSavings() {
        return accountRepository.getSavings(savings);
    }

    /**
     * Loads the customer's delivery address.
     */
    public LiveData<DataWrapper<Address>> getSelectedDeliveryAddress() {
        return accountRepository.getSelectedDeliveryAddress(selectedDeliveryAddress);
    }

    /**
     * Loads the customer's Drive Up and Go store.
     */
    public LiveData<DataWrapper<Store>> getSelectedDugStore() {
        return accountRepository.getSelectedDugStore(selectedDugStore);
    }

    /**
     * Tells the binding that every property may have changed, after the loads have answered.
     */
    public void notifyVariables() {
        notifyChange();
    }

    // endregion

    // region profile

    @Bindable
    public String getFirstName() {
        UserProfile userProfile = dataOf(profile);
        return userProfile != null ? userProfile.getFirstName() : null;
    }

    @Bindable
    public String getEmail() {
        UserProfile userProfile = dataOf(profile);
        return userProfile != null ? userProfile.getEmail() : null;
    }

    @Bindable
    public boolean isEmailError() {
        return isFailed(profile);
    }

    @Bindable
    public String getEmailErrorText() {
        return messageOf(profile);
    }

    /**
     * The delivery contact number, formatted, e.g. "(415) 555-0123".
     */
    @Bindable
    public String getContactPhoneNumber() {
        return phoneNumber(PHONE_DELIVERY);
    }

    @Bindable
    public boolean isContactPhoneNumberError() {
        return isFailed(profile);
    }

    @Bindable
    public String getContactPhoneNumberErrorText() {
        return messageOf(profile);
    }

    /**
     * The primary number the store has on file, formatted, e.g. "(415) 555-0123".
     */
    @Bindable
    public String getStorePhoneNumber() {
        return phoneNumber(PHONE_PRIMARY);
    }

    @Bindable
    public boolean isStorePhoneNumberError() {
        return isFailed(profile);
    }

    @Bindable
    public String getStorePhoneNumberErrorText() {
        return messageOf(profile);
    }

    // endregion

    // region savings

    /**
     * The current year, labelling the current year's savings, e.g. "2024".
     */
    @Bindable
    public String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * The savings of the current year, e.g. "$12.50", or null until they are loaded.
     */
    @Bindable
    public String getCurrentYearSavings() {
        Savings totals = dataOf(savings);
        return totals != null ? String.format(Locale.US, "$%.2f", totals.getCurrentYearSavings()) : null;
    }

    /**
     * The lifetime savings, e.g. "$120.75", or null until they are loaded.
     */
    @Bindable
    public String getLifetimeSavings() {
        Savings totals = dataOf(savings);
        return totals != null ? String.format(Locale.US, "$%.2f", totals.getLifetimeSavings()) : null;
    }

    // endregion

    // region delivery address

    /**
     * The delivery address row's title: areas served by Drive Up and Go only have no home
     * delivery.
     */
    @Bindable
    public String getAddressText() {
        return accountRepository.isDUGOnly() ? "Drive Up & Go only" : "Delivery address";
    }

    /**
     * The address on two lines, e.g. "1 Main St, Apt 2\nSpringfield, CA 94105", or null until it
     * is loaded.
     */
    @Bindable
    public String getDeliveryAddress() {
        Address address = dataOf(selectedDeliveryAddress);
        if (address == null) {
            return null;
        }
        String street = address.getAddress1();
        if (!TextUtils.isEmpty(address.getAddress2())) {
            street += ", " + address.getAddress2();
        }
        return street + "\n" + address.getCity() + ", " + address.getState() + " " + address.getZipCode();
    }

    /**
     * "Business" for a business address ("2" or "business"), "Residential" for any other type,
     * null when the address has no type (the binding then hides it).
     */
    @Bindable
    public String getDeliveryAddressType() {
        Address address = dataOf(selectedDeliveryAddress);
        if (address == null || address.getAddressType() == null || TextUtils.isEmpty(address.getAddressType().getName())) {
            return null;
        }
        String name = address.getAddressType().getName();
        return "2".equals(name) || "business".equalsIgnoreCase(name) ? "Business" : "Residential";
    }

    @Bindable
    public boolean isDeliveryAddressError() {
        return isFailed(selectedDeliveryAddress);
    }

    @Bindable
    public String getDeliveryAddressErrorText() {
        return messageOf(selectedDeliveryAddress);
    }

    // endregion

    // region Drive Up and Go

    /**
     * Whether the customer's area has Drive Up and Go; the row is hidden otherwise.
     */
    @Bindable
    public boolean isDUGEnabled() {
        return accountRepository.isDUGEnabled();
    }

    /**
     * The address of the Drive Up and Go store loaded for the account, or null until it is loaded.
     */
    @Bindable
    public String getDUGAddress() {
        Store store = dataOf(selectedDugStore);
        return store != null ? accountRepository.getDUGAddress(store.getStoreId()) : null;
    }

    @Bindable
    public boolean isDUGAddressError() {
        return isFailed(selectedDugStore);
    }

    @Bindable
    public String getDUGAddressErrorText() {
        return messageOf(selectedDugStore);
    }

    // endregion

    // region rows without loaded data

    /**
     * The communication preferences row loads nothing here, so it shows no error.
     */
    @Bindable
    public boolean isCommPrefError() {
        return false;
    }

    @Bindable
    public String getCommPrefErrorText() {
        return null;
    }

    /**
     * The password row loads nothing here, so it shows no error.
     */
    @Bindable
    public boolean isUpdatePasswordError() {
        return false;
    }

    @Bindable
    public String getUpdatePasswordErrorText() {
        return null;
    }

    // endregion

    /**
     * @return the formatted number of the profile's phone of that type, or null
     */
    private String phoneNumber(String type) {
        UserProfile userProfile = dataOf(profile);
        if (userProfile == null || userProfile.getPhones() == null) {
            return null;
        }
        for (UserProfile.Phone phone : userProfile.getPhones()) {
            if (type.equalsIgnoreCase(phone.getType()) && !TextUtils.isEmpty(phone.getNumber())) {
                return PhoneNumberUtils.formatNumber(phone.getNumber(), "US");
            }
        }
        return null;
    }

    private static <T> T dataOf(LiveData<DataWrapper<T>> liveData) {
        DataWrapper<T> wrapper = liveData.getValue();
        return wrapper != null ? wrapper.getData() : null;
    }

    private static boolean isFailed(LiveData<? extends DataWrapper<?>> liveData) {
        DataWrapper<?> wrapper = liveData.getValue();
        return wrapper != null && wrapper.getStatus() == DataWrapper.STATUS.FAILED;
    }

    /**
     * @return the message of a failed load, or null
     */
    private static String messageOf(LiveData<? extends DataWrapper<?>> liveData) {
        return isFailed(liveData) ? liveData.getValue().getMessage() : null;
    }
}
