/*
 * Keeps one editable delivery Address for a data-bound screen, along with bindable flags for
 * zip-code and address-line errors, loading, the next button and whether the address fields are
 * visible. To validate a zip code, either the search keyboard action or a direct call to
 * validateZipCode turns loading on and hides the next button. It then hands a five-character zip
 * code to DeliveryRepository with the validateZipcode live data, or it posts a FAILED wrapper with
 * a localized message. onZipcodeValidateResponseReceived turns a validation result into address,
 * error, loading and visibility state. handleUpdateDeliveryAddress sends the current address into
 * updateAddressLive, and onUpdateResponseReceived keeps the returned address on success.
 * setAddress must get a non-null Address before the zip-code or address-type accessors run, and
 * injectContext must come before validating a bad zip code.
 */
package com.dornerel.mcommerce.android.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.repository.DeliveryRepository;

public class AccountDeliveryAddressViewModel extends BaseObservableViewModel {

    /**
     * Empty until setAddress is called. getZipCode, setZipCode, getAddressType, setAddressType and
     * validateZipCode all call methods on its value, so they throw NullPointerException while it
     * is empty.
     */
    public ObservableField<Address> address = new ObservableField<>();
    private String zipCodeErrorMessage,address1ErrorMessage,address2ErrorMessage;
    private boolean zipCodeError = false,showZipCodeStatus = false, showButtonNext = false;
    private boolean address1Error = false, showAddress1Status = false;
    private boolean address2Error = false, showAddress2Status = false;
    /**
     * isValidZipcode starts true, so the address fields are visible before any check. An emptied
     * zip code or a failed validation sets it false, and only a successful validation sets it back
     * to true.
     */
    private boolean loading = false, isValidZipcode = true;
    private Context mContext;
    private DeliveryRepository deliveryRepository = new DeliveryRepository();
    /**
     * Both are created as MutableLiveData, so the casts below can hand them to the repository or
     * set values on them, while the getObservable methods expose them only as read-only LiveData.
     */
    private final LiveData<DataWrapper<Address>> updateAddressLive = new MutableLiveData<>();
    private final LiveData<DataWrapper<Address>> validateZipcode = new MutableLiveData<>();

    @Bindable
    public boolean isResidential(){
        // Always true, whatever the address holds.
        return true;
    }

    @Bindable
    public Address getAddress(){
        return address.get();
    }

    @Bindable
    public String getZipCode(){
        return address.get().getZipCode();
    }

    public void setZipCode(String zipCode){
        this.address.get().setZipCode(zipCode);
        notifyPropertyChanged(56);
        notifyPropertyChanged(58);
        // The test runs after the new value is stored. Clearing the zip code hides the address
        // fields, but typing a new one does not show them again until a validation succeeds.
        if(TextUtils.isEmpty(address.get().getZipCode())){
            isValidZipcode=false;
        }
    }

    public void setAddress(Address address){
        this.address.set(address);
        notifyPropertyChanged(41);
    }

    @Bindable
    public boolean isZipCodeError() {
        return zipCodeError;
    }

    public void setZipCodeError(boolean zipCodeError) {
        this.zipCodeError = zipCodeError;
        notifyPropertyChanged(64);
    }

    @Bindable
    public boolean isShowZipCodeStatus() {
        return showZipCodeStatus;
    }

    public void setShowZipCodeStatus(boolean showZipCodeStatus) {
        this.showZipCodeStatus = showZipCodeStatus;
        notifyPropertyChanged(89);
    }

    @Bindable
    public boolean isShowButtonNext() {
        return showButtonNext;
    }

    public void setShowButtonNext(boolean showButtonNext) {
        this.showButtonNext = showButtonNext;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getZipCodeErrorMessage() {
        return zipCodeErrorMessage;
    }

    public void setZipCodeErrorMessage(String zipCodeErrorMessage) {
        this.zipCodeErrorMessage = zipCodeErrorMessage;
        notifyPropertyChanged(20);
    }

    @Bindable
    public String getAddress1ErrorMessage() {
        return address1ErrorMessage;
    }

    public void setAddress1ErrorMessage(String address1ErrorMessage) {
        this.address1ErrorMessage = address1ErrorMessage;
        notifyPropertyChanged(91);
    }

    @Bindable
    public boolean isAddress1Error() {
        return address1Error;
    }

    public void setAddress1Error(boolean address1Error) {
        this.address1Error = address1Error;
        notifyPropertyChanged(4);
    }

    @Bindable
    public boolean isShowAddress1Status() {
        return showAddress1Status;
    }

    public void setShowAddress1Status(boolean showAddress1Status) {
        this.showAddress1Status = showAddress1Status;
    }

    @Bindable
    public String getAddress2ErrorMessage() {
        return address2ErrorMessage;
    }

    public void setAddress2ErrorMessage(String address2ErrorMessage) {
        this.address2ErrorMessage = address2ErrorMessage;
    }

    @Bindable
    public boolean isAddress2Error() {
        return address2Error;
    }

    public void setAddress2Error(boolean address2Error) {
        this.address2Error = address2Error;
    }

    @Bindable
    public boolean isShowAddress2Status() {
        return showAddress2Status;
    }

    public void setShowAddress2Status(boolean showAddress2Status) {
        this.showAddress2Status = showAddress2Status;
    }

    @Bindable
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(21);
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                validateZipCode();
                return true;
            default:
                return false;
        }
    }

    public void injectContext(Context context) {
        this.mContext = context;
    }

    public void validateZipCode(){
        // Both paths below start with loading on and the next button hidden. A FAILED result is
        // set synchronously, so an active observer receives it before this method returns.
        setShowButtonNext(false);
        setLoading(true);
        // Only the length is checked, not the characters: "12345" goes to the repository, while
        // null or "1234" gets the zip_code_enter_valid message. The null check must come first
        // because length() is called on the same value.
        if(address.get().getZipCode() != null && address.get().getZipCode().length() == 5){
            deliveryRepository.validateZipCode((MutableLiveData<DataWrapper<Address>>) validateZipcode, address.get().getZipCode());
        }else{
            ((MutableLiveData)validateZipcode).setValue(new DataWrapper<Address>(new Address(), DataWrapper.STATUS.FAILED, mContext.getString(R.string.zip_code_enter_valid)));
        }
    }

    public LiveData<DataWrapper<Address>> getObservableAddress() {
        return updateAddressLive;
    }

    public LiveData<DataWrapper<Address>> getObservableZipcodeValidation() {
        return validateZipcode;
    }

    public void handleUpdateDeliveryAddress() {
        deliveryRepository.ucaDeliveryAddressUpdateSync((MutableLiveData<DataWrapper<Address>>) updateAddressLive, address.get());
    }

    public void onUpdateResponseReceived(DataWrapper<Address> dataWrapper) {
        // Anything other than SUCCESS leaves the current address and all flags as they are.
        if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
            setAddress(dataWrapper.getData());
        }
    }

    public void onZipcodeValidateResponseReceived(DataWrapper<Address> dataWrapper) {
        if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
            // On success, the whole Address is replaced by the repository's copy. On failure, the
            // typed address is kept and the wrapper's message becomes the error text.
            setAddress(dataWrapper.getData());
            setZipCodeError(false);
            setShowZipCodeStatus(true);
            setLoading(false);
            isValidZipcode=true;
        }else{
            setZipCodeError(true);
            setShowZipCodeStatus(true);
            setLoading(false);
            setZipCodeErrorMessage(dataWrapper.getMessage());
            isValidZipcode=false;
        }
        // Both branches change isValidZipcode, so this notification runs last to make the
        // visibility binding read the new value.
        notifyPropertyChanged(58);
    }

    @Bindable
    public String getAddressType(){
        // An address with no type yet reports "1"; otherwise the type's name is returned.
        if(address.get().getAddressType() == null){
            return "1";
        }else {
            return address.get().getAddressType().getName();
        }
    }

    public void setAddressType(String addressType){
        this.address.get().setAddressTypeString(addressType);
        notifyPropertyChanged(68);
    }

    @Bindable
    public boolean isAddressesVisible(){
        Log.d("test12", "isAddressesVisible: ");
        return isValidZipcode;
    }
}
