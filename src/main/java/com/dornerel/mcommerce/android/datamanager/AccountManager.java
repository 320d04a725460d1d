/*
 * Starts account-related network requests: sign-in, password resets, email and phone validation,
 * zip lookup, registration, profile fetch and profile updates, plus the next available delivery
 * slots for a store. Each method builds the matching handler from the caller's delegate and
 * arguments and calls startNwConnection on it. Nothing is returned, so the caller hears back only
 * through the delegate it passed in. Only the sign-in handler is kept in a field, where
 * getAuthHandler can read it; every other handler is a local that the manager drops once it is
 * started.
 */
package com.dornerel.mcommerce.android.datamanager;

import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerFactory;
import com.dornerel.mcommerce.android.nwhandler.HandleNextAvailableDeliverySlots;
import com.dornerel.mcommerce.android.nwhandler.HandlePhoneNoCcValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleRegisterZipLocation;
import com.dornerel.mcommerce.android.nwhandler.HandleRegistration;
import com.dornerel.mcommerce.android.nwhandler.HandleResetPasswordByEmail;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaGetProfile;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaRegistration;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaResetPasswordByEmail;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdateEmail;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdatePassword;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdatePhoneNumber;
import com.dornerel.mcommerce.android.nwhandler.HandleValidateEmail;

public class AccountManager {
	
	/**
	 * Holds the handler from the latest signInAsync call; it is null until the first call and is
	 * replaced by each later one.
	 */
	AuthHandlerBase authHandler;
	
	public void signInAsync(AuthHandlerBase.UserAuthenticationNWDelegate signInDelegate, String userName, String password) {
		 // The factory, not this class, decides which AuthHandlerBase is built. It is stored
		 // before the connection starts so getAuthHandler can return it afterwards.
		 authHandler = AuthHandlerFactory.getAuthHandler(signInDelegate, userName, password, true);
		 authHandler.startNwConnection();
		 return;
	}
	
	/**
	 * Only the store id is sent. Unlike sign-in, the handler is not kept, so it cannot be reached
	 * through this manager after it starts.
	 */
	public void deliverySlotSync(HandleNextAvailableDeliverySlots.NextAvailableDeliverySlotsNWHandler delegate, String storeId) {
		HandleNextAvailableDeliverySlots handler = new HandleNextAvailableDeliverySlots(delegate, storeId);
		handler.startNwConnection();
		return;
	}

	/**
	 * Returns the handler from the most recent signInAsync, or null if sign-in was never started
	 * on this instance.
	 */
	public AuthHandlerBase getAuthHandler() {
		return authHandler;
	}
	
	public void resetPwdSync(HandleResetPasswordByEmail.ResetPasswordByEmailNWDelegate resetPwdDelegate, String userId) {
		HandleResetPasswordByEmail handler = new HandleResetPasswordByEmail(resetPwdDelegate, userId);
		handler.startNwConnection();
		return;
	}
	
	/**
	 * Same steps as resetPwdSync but with the UCA handler, whose delegate is a separate nested
	 * interface that shares the same simple name.
	 */
	public void resetUcaPwdSync(com.dornerel.mcommerce.android.nwhandler.HandleUcaResetPasswordByEmail.ResetPasswordByEmailNWDelegate resetPwdDelegate, String userName) {
		HandleUcaResetPasswordByEmail handler = new HandleUcaResetPasswordByEmail(resetPwdDelegate, userName);
		handler.startNwConnection();
		return;
	}
	
	public void validateEmailSync(com.dornerel.mcommerce.android.nwhandler.HandleValidateEmail.ValidateEmailNWDelegate delegate, String userId) {
		HandleValidateEmail handler = new HandleValidateEmail(delegate, userId);
		handler.startNwConnection();
		return;
	}
	
	public void validatePhoneSync(HandlePhoneNoCcValidation.PhoneNoCCValidationNWDelegate delegate, String phone) {
		HandlePhoneNoCcValidation handler = new HandlePhoneNoCcValidation(delegate, phone);
		handler.startNwConnection();
		return;
	}
	
	public void getZipCodeSync(HandleRegisterZipLocation.RegisterZipLocationNWDelegate delegate, String zipCode) {
		HandleRegisterZipLocation handler = new HandleRegisterZipLocation(delegate, zipCode);
		handler.startNwConnection();
		return;
	}
	
	public void registrationSync(HandleRegistration.RegistrationNWDelegate delegate, RegistrationData regData) {
		HandleRegistration handler = new HandleRegistration(delegate, regData);
		handler.startNwConnection();
		return;
	}
	
	public void ucaRegistrationSync(com.dornerel.mcommerce.android.nwhandler.HandleUcaRegistration.RegistrationNWDelegate delegate, RegistrationData regData) {
		HandleUcaRegistration handler = new HandleUcaRegistration(delegate, regData);
		handler.startNwConnection();
		return;
	}
	
	public void ucaGetProfile(com.dornerel.mcommerce.android.nwhandler.HandleUcaGetProfile.GetProfileNWDelegate delegate, String userId) {
		HandleUcaGetProfile handler = new HandleUcaGetProfile(delegate, userId);
		handler.startNwConnection();
		return;
	}
	
	public void ucaEmailUpdateSync(com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdateEmail.UpdateProfileWithEmailNWDelegate delegate, String  email) {
		HandleUcaUpdateEmail handler = new HandleUcaUpdateEmail(delegate, email);
		handler.startNwConnection();
		return;
	}
	
	public void ucaUpdatePassword(HandleUcaUpdatePassword.UpdatePasswordNWDelegate delegate, String newPassword, String password, String email) {
		HandleUcaUpdatePassword handler = new HandleUcaUpdatePassword(delegate, password, newPassword, email);
		handler.startNwConnection();
		return;
	}
	
	/**
	 * Differs from ucaUpdatePrimaryPhoneNumber only in the fixed label Delivery passed before
	 * contactId; one handler class serves both kinds of number.
	 */
	public void ucaUpdateContactPhoneNumber(HandleUcaUpdatePhoneNumber.UpdatePhoneNWDelegate delegate, String contactPhone, String deliveryMode, String contactId) {
		HandleUcaUpdatePhoneNumber handler = new HandleUcaUpdatePhoneNumber(delegate, contactPhone, deliveryMode,
				"Delivery", contactId);
		handler.startNwConnection();
		return;
	}

	/**
	 * Same steps as the contact variant, but the number is labelled Primary.
	 */
	public void ucaUpdatePrimaryPhoneNumber(HandleUcaUpdatePhoneNumber.UpdatePhoneNWDelegate delegate, String contactPhone, String deliveryMode, String contactId) {
		HandleUcaUpdatePhoneNumber handler = new HandleUcaUpdatePhoneNumber(delegate, contactPhone, deliveryMode,
				"Primary", contactId);
		handler.startNwConnection();
		return;
	}
	
}
