/*
 * Turns layout resource ids and view tag strings into binding objects for the layouts of this
 * module, as required by the androidx DataBinderMapper contract. A layout id passes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local number from 1 to 27, and the switch in getDataBinder
 * picks the matching binding class from that number. Before building the binding, getDataBinder
 * checks the root view's tag against the expected string. getLayoutId does the reverse step, going
 * from a tag string back to a layout id, and convertBrIdToString turns a numeric binding property
 * id into its name. All tables are static and filled once in static initializers, so every
 * instance shares them and nothing changes after class loading.
 */
package com.dornerel.pharmacy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerel.pharmacy.databinding.ConfirmationFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.ConfirmationInsuranceItemBindingImpl;
import com.dornerel.pharmacy.databinding.ConfirmationLocationItemBindingImpl;
import com.dornerel.pharmacy.databinding.Covid19InfoFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.FragmentCovidEligibleBindingImpl;
import com.dornerel.pharmacy.databinding.InsuranceInformationFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.MedicalQuestionnaireFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.MedicalQuestionnaireHeaderBindingImpl;
import com.dornerel.pharmacy.databinding.PharmacyCovidWebSchedulerFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.PharmacyHomePagerFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.PharmacyPrescriptionTransferFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.PharmacyStoreListFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.PharmacyStoreLocatorSearchBarBindingImpl;
import com.dornerel.pharmacy.databinding.QuestionHeaderBindingImpl;
import com.dornerel.pharmacy.databinding.QuestionViewBindingImpl;
import com.dornerel.pharmacy.databinding.RequirementsItemBindingImpl;
import com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.ShopperInfoPrimaryCareProviderBindingImpl;
import com.dornerel.pharmacy.databinding.StoreLocatorFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.StoreLocatorMapHeaderBindingImpl;
import com.dornerel.pharmacy.databinding.StoresListItemBindingImpl;
import com.dornerel.pharmacy.databinding.VaccineDateBindingImpl;
import com.dornerel.pharmacy.databinding.VaccineFooterBindingImpl;
import com.dornerel.pharmacy.databinding.VaccineItemBindingImpl;
import com.dornerel.pharmacy.databinding.VaccineSchedulerFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.VaccineTimeSlotBindingImpl;
import com.dornerel.pharmacy.databinding.VaccinesListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: each override reads only the static tables below, so any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder treats 0 as "layout not handled here". A new layout must get an unused
   * number above 0, a put in the static block and a case in the switch.
   */
  private static final int LAYOUT_CONFIRMATIONFRAGMENT = 1;

  private static final int LAYOUT_CONFIRMATIONINSURANCEITEM = 2;

  private static final int LAYOUT_CONFIRMATIONLOCATIONITEM = 3;

  private static final int LAYOUT_COVID19INFOFRAGMENT = 4;

  private static final int LAYOUT_FRAGMENTCOVIDELIGIBLE = 5;

  private static final int LAYOUT_INSURANCEINFORMATIONFRAGMENT = 6;

  private static final int LAYOUT_MEDICALQUESTIONNAIREFRAGMENT = 7;

  private static final int LAYOUT_MEDICALQUESTIONNAIREHEADER = 8;

  private static final int LAYOUT_PHARMACYCOVIDWEBSCHEDULERFRAGMENT = 9;

  private static final int LAYOUT_PHARMACYHOMEPAGERFRAGMENT = 10;

  private static final int LAYOUT_PHARMACYPRESCRIPTIONTRANSFERFRAGMENT = 11;

  private static final int LAYOUT_PHARMACYSTORELISTFRAGMENT = 12;

  private static final int LAYOUT_PHARMACYSTORELOCATORSEARCHBAR = 13;

  private static final int LAYOUT_QUESTIONHEADER = 14;

  private static final int LAYOUT_QUESTIONVIEW = 15;

  private static final int LAYOUT_REQUIREMENTSITEM = 16;

  private static final int LAYOUT_SHOPPERINFOFRAGMENT = 17;

  private static final int LAYOUT_SHOPPERINFOPRIMARYCAREPROVIDER = 18;

  private static final int LAYOUT_STORELOCATORFRAGMENT = 19;

  private static final int LAYOUT_STORELOCATORMAPHEADER = 20;

  private static final int LAYOUT_STORESLISTITEM = 21;

  private static final int LAYOUT_VACCINEDATE = 22;

  private static final int LAYOUT_VACCINEFOOTER = 23;

  private static final int LAYOUT_VACCINEITEM = 24;

  private static final int LAYOUT_VACCINESCHEDULERFRAGMENT = 25;

  private static final int LAYOUT_VACCINETIMESLOT = 26;

  private static final int LAYOUT_VACCINESLISTFRAGMENT = 27;

  /**
   * Maps each R.layout id to its local number; the initial capacity of 27 matches the 27 puts
   * below, so the array should not need to grow when it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each put links one layout resource to one LAYOUT_ constant; if a layout is missing here,
    // getDataBinder returns null for it even when its case exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.confirmation_fragment, LAYOUT_CONFIRMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.confirmation_insurance_item, LAYOUT_CONFIRMATIONINSURANCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.confirmation_location_item, LAYOUT_CONFIRMATIONLOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.covid_19_info_fragment, LAYOUT_COVID19INFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.fragment_covid_eligible, LAYOUT_FRAGMENTCOVIDELIGIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.insurance_information_fragment, LAYOUT_INSURANCEINFORMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.medical_questionnaire_fragment, LAYOUT_MEDICALQUESTIONNAIREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.medical_questionnaire_header, LAYOUT_MEDICALQUESTIONNAIREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.pharmacy_covid_web_scheduler_fragment, LAYOUT_PHARMACYCOVIDWEBSCHEDULERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.pharmacy_home_pager_fragment, LAYOUT_PHARMACYHOMEPAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.pharmacy_prescription_transfer_fragment, LAYOUT_PHARMACYPRESCRIPTIONTRANSFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.pharmacy_store_list_fragment, LAYOUT_PHARMACYSTORELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.pharmacy_store_locator_search_bar, LAYOUT_PHARMACYSTORELOCATORSEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.question_header, LAYOUT_QUESTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.question_view, LAYOUT_QUESTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.requirements_item, LAYOUT_REQUIREMENTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.shopper_info_fragment, LAYOUT_SHOPPERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.shopper_info_primary_care_provider, LAYOUT_SHOPPERINFOPRIMARYCAREPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.store_locator_fragment, LAYOUT_STORELOCATORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.store_locator_map_header, LAYOUT_STORELOCATORMAPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.stores_list_item, LAYOUT_STORESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccine_date, LAYOUT_VACCINEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccine_footer, LAYOUT_VACCINEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccine_item, LAYOUT_VACCINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccine_scheduler_fragment, LAYOUT_VACCINESCHEDULERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccine_time_slot, LAYOUT_VACCINETIMESLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerel.pharmacy.R.layout.vaccines_list_fragment, LAYOUT_VACCINESLISTFRAGMENT);
  }

  /**
   * Builds the binding for a single root view, or returns null when layoutId belongs to no layout
   * known here; a known layout whose tag does not match throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 from SparseIntArray, so for example a layout from another module
    // gives 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag check, so views from unknown layouts are never required to
    // carry a tag.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so one null check covers all 27 cases.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked against its expected string,
      // so it fails at once with a RuntimeException and no null is returned.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with "layout/<name>_0", return a new
      // binding for a match, otherwise throw IllegalArgumentException naming the layout and the
      // tag received.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.confirmation_fragment maps to 1, so with tag
        // "layout/confirmation_fragment_0" this case returns a ConfirmationFragmentBindingImpl.
        case  LAYOUT_CONFIRMATIONFRAGMENT: {
          // The constant string is the receiver of equals, so a tag that is not a String, or a
          // String with any other text, falls through to the throw below rather than causing a
          // ClassCastException.
          if ("layout/confirmation_fragment_0".equals(tag)) {
            return new ConfirmationFragmentBindingImpl(component, view);
          }
          // The message includes the tag received, so a view inflated from the wrong layout shows
          // up in the message as a tag that does not match this layout's name.
          throw new IllegalArgumentException("The tag for confirmation_fragment is invalid. Received: " + tag);
        }
        // Same pattern for confirmation_insurance_item, local number 2.
        case  LAYOUT_CONFIRMATIONINSURANCEITEM: {
          if ("layout/confirmation_insurance_item_0".equals(tag)) {
            return new ConfirmationInsuranceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirmation_insurance_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMATIONLOCATIONITEM: {
          if ("layout/confirmation_location_item_0".equals(tag)) {
            return new ConfirmationLocationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirmation_location_item is invalid. Received: " + tag);
        }
        // Local number 4; the layout name contains "19" and the tag string keeps the same
        // underscores as the resource name.
        case  LAYOUT_COVID19INFOFRAGMENT: {
          if ("layout/covid_19_info_fragment_0".equals(tag)) {
            return new Covid19InfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for covid_19_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDELIGIBLE: {
          if ("layout/fragment_covid_eligible_0".equals(tag)) {
            return new FragmentCovidEligibleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_eligible is invalid. Received: " + tag);
        }
        case  LAYOUT_INSURANCEINFORMATIONFRAGMENT: {
          if ("layout/insurance_information_fragment_0".equals(tag)) {
            return new InsuranceInformationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insurance_information_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALQUESTIONNAIREFRAGMENT: {
          if ("layout/medical_questionnaire_fragment_0".equals(tag)) {
            return new MedicalQuestionnaireFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_questionnaire_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALQUESTIONNAIREHEADER: {
          if ("layout/medical_questionnaire_header_0".equals(tag)) {
            return new MedicalQuestionnaireHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_questionnaire_header is invalid. Received: " + tag);
        }
        // Local number 9; the expected tag is the resource name wrapped as
        // "layout/pharmacy_covid_web_scheduler_fragment_0".
        case  LAYOUT_PHARMACYCOVIDWEBSCHEDULERFRAGMENT: {
          if ("layout/pharmacy_covid_web_scheduler_fragment_0".equals(tag)) {
            return new PharmacyCovidWebSchedulerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_covid_web_scheduler_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYHOMEPAGERFRAGMENT: {
          if ("layout/pharmacy_home_pager_fragment_0".equals(tag)) {
            return new PharmacyHomePagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_home_pager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYPRESCRIPTIONTRANSFERFRAGMENT: {
          if ("layout/pharmacy_prescription_transfer_fragment_0".equals(tag)) {
            return new PharmacyPrescriptionTransferFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_prescription_transfer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYSTORELISTFRAGMENT: {
          if ("layout/pharmacy_store_list_fragment_0".equals(tag)) {
            return new PharmacyStoreListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_store_list_fragment is invalid. Received: " + tag);
        }
        // Local number 13, reached from R.layout.pharmacy_store_locator_search_bar through the
        // lookup table.
        case  LAYOUT_PHARMACYSTORELOCATORSEARCHBAR: {
          if ("layout/pharmacy_store_locator_search_bar_0".equals(tag)) {
            return new PharmacyStoreLocatorSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_store_locator_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONHEADER: {
          if ("layout/question_header_0".equals(tag)) {
            return new QuestionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_header is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONVIEW: {
          if ("layout/question_view_0".equals(tag)) {
            return new QuestionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_view is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUIREMENTSITEM: {
          if ("layout/requirements_item_0".equals(tag)) {
            return new RequirementsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for requirements_item is invalid. Received: " + tag);
        }
        // Local number 17; the tag must match exactly, so a tag with a different numeric suffix
        // still throws.
        case  LAYOUT_SHOPPERINFOFRAGMENT: {
          if ("layout/shopper_info_fragment_0".equals(tag)) {
            return new ShopperInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopper_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPERINFOPRIMARYCAREPROVIDER: {
          if ("layout/shopper_info_primary_care_provider_0".equals(tag)) {
            return new ShopperInfoPrimaryCareProviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopper_info_primary_care_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_STORELOCATORFRAGMENT: {
          if ("layout/store_locator_fragment_0".equals(tag)) {
            return new StoreLocatorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_locator_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STORELOCATORMAPHEADER: {
          if ("layout/store_locator_map_header_0".equals(tag)) {
            return new StoreLocatorMapHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_locator_map_header is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESLISTITEM: {
          if ("layout/stores_list_item_0".equals(tag)) {
            return new StoresListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stores_list_item is invalid. Received: " + tag);
        }
        // Example trace: R.layout.vaccine_date gives 22 from the lookup, then tag
        // "layout/vaccine_date_0" makes this case return a VaccineDateBindingImpl.
        case  LAYOUT_VACCINEDATE: {
          if ("layout/vaccine_date_0".equals(tag)) {
            return new VaccineDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccine_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VACCINEFOOTER: {
          if ("layout/vaccine_footer_0".equals(tag)) {
            return new VaccineFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccine_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VACCINEITEM: {
          if ("layout/vaccine_item_0".equals(tag)) {
            return new VaccineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VACCINESCHEDULERFRAGMENT: {
          if ("layout/vaccine_scheduler_fragment_0".equals(tag)) {
            return new VaccineSchedulerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccine_scheduler_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VACCINETIMESLOT: {
          if ("layout/vaccine_time_slot_0".equals(tag)) {
            return new VaccineTimeSlotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccine_time_slot is invalid. Received: " + tag);
        }
        // Last case, local number 27, the highest value put into INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_VACCINESLISTFRAGMENT: {
          if ("layout/vaccines_list_fragment_0".equals(tag)) {
            return new VaccinesListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vaccines_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0 or less, meaning this mapper does not handle the layout;
    // a known layout never gets here because its case returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views; it validates the first view's tag for known
   * layouts but returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an
    // ArrayIndexOutOfBoundsException or NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, so an unknown layout id gives 0 and skips
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is created from a view array here, so callers get null whether the layout is
    // known or not, unless a missing tag threw above.
    return null;
  }

  /**
   * Turns a tag string back into a layout resource id using InnerLayoutIdLookup, returning 0 when
   * the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once; HashMap would accept a null key, but no null key is ever
    // stored, so the early return gives the same 0 without a lookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/vaccine_item_0" gives R.layout.vaccine_item, and passing that id to
    // getDataBinder then leads to local number 24 and VaccineItemBindingImpl.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name through InnerBrLookup; the result is null
   * for any id not in the table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so for example 44 gives "viewModel" while 93
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers this one depends on; each call builds a new list with new mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper for the androidx base adapters library, listed together with the two project mappers
    // below.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from another package of the project; its order in the list is kept as written.
    result.add(new com.dornerel.core.component.DataBinderMapperImpl());
    // Third dependency, from the core UI package; the list is returned without further changes.
    result.add(new com.dornerel.coreui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for numeric binding property ids, loaded only when convertBrIdToString first
   * touches it, as a static nested class is initialized on first use.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 92 with no gaps, one name per id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(94);

    static {
      // Id 0 maps to "_all"; every other key is a property name used by the layouts' bindings.
      sKeys.put(0, "_all");
      // Ids 1 onward carry no order by screen or by type; each number is only a key for its name,
      // so any new key needs a number not yet used.
      sKeys.put(1, "showError");
      sKeys.put(2, "errorMessage");
      sKeys.put(3, "label");
      sKeys.put(4, "carousel");
      sKeys.put(5, "zipCode");
      sKeys.put(6, "vaccineDatesList");
      sKeys.put(7, "descriptionList");
      sKeys.put(8, "manufacturerName");
      sKeys.put(9, "phoneNumberError");
      sKeys.put(10, "providerStateError");
      sKeys.put(11, "primaryColor");
      sKeys.put(12, "planName");
      sKeys.put(13, "vaccinationLocation");
      sKeys.put(14, "emailId");
      sKeys.put(15, "vaccinationLocationId");
      sKeys.put(16, "storesList");
      sKeys.put(17, "currentStore");
      sKeys.put(18, "listOfEthnicity");
      sKeys.put(19, "ssn");
      sKeys.put(20, "vaccineModel");
      sKeys.put(21, "addressContentDescription");
      sKeys.put(22, "closeButtonVisibility");
      sKeys.put(23, "questionsList");
      sKeys.put(24, "pharmacyName");
      sKeys.put(25, "zipCodeError");
      sKeys.put(26, "displayMonth");
      sKeys.put(27, "stepsCount");
      sKeys.put(28, "state");
      sKeys.put(29, "listOfRace");
      sKeys.put(30, "showEmailConfirmation");
      sKeys.put(31, "fetchSlotUIState");
      sKeys.put(32, "timeSlotsList");
      sKeys.put(33, "smsOptIn");
      sKeys.put(34, "skipVisibility");
      sKeys.put(35, "driverLicenseState");
      sKeys.put(36, "consentByState");
      sKeys.put(37, "currentStep");
      sKeys.put(38, "vaccineTimeSlotModel");
      sKeys.put(39, "primaryCareProvider");
      sKeys.put(40, "phoneNumber");
      sKeys.put(41, "driverLicenseNumber");
      sKeys.put(42, "displayDate");
      sKeys.put(43, "selectedIndicator");
      sKeys.put(44, "viewModel");
      sKeys.put(45, "vaccineSchedulerViewModel");
      sKeys.put(46, "position");
      sKeys.put(47, "secondDoseMsg");
      sKeys.put(48, "providerState");
      sKeys.put(49, "medicalQuestionnaireCompletedStatus");
      sKeys.put(50, "covidVaccineSelected");
      sKeys.put(51, "vaccineName");
      sKeys.put(52, "pharmacyError");
      sKeys.put(53, "gender");
      sKeys.put(54, "ethnicity");
      sKeys.put(55, "signature");
      sKeys.put(56, "payerId");
      // Example: id 57 gives "medicalQuestionModel" from convertBrIdToString.
      sKeys.put(57, "medicalQuestionModel");
      sKeys.put(58, "enableContinueButton");
      sKeys.put(59, "error");
      sKeys.put(60, "title");
      sKeys.put(61, "idNumber");
      sKeys.put(62, "signatureConsentChecked");
      sKeys.put(63, "firstVisibleAdapterPositionDate");
      sKeys.put(64, "retrieveStoresError");
      sKeys.put(65, "displayMapView");
      sKeys.put(66, "vaccineList");
      sKeys.put(67, "pharmacyErrorMessage");
      sKeys.put(68, "contentDescription");
      sKeys.put(69, "mappedStateList");
      sKeys.put(70, "currentEligibilityState");
      sKeys.put(71, "listOfManufacturers");
      sKeys.put(72, "showThankYouView");
      sKeys.put(73, "showZipCodeError");
      sKeys.put(74, "phoneType");
      sKeys.put(75, "race");
      sKeys.put(76, "insuranceCompletedStatus");
      sKeys.put(77, "noLocationFoundError");
      sKeys.put(78, "preferredArm");
      sKeys.put(79, "mobileNo");
      sKeys.put(80, "mobileUpdatesCheckbox");
      sKeys.put(81, "requirement");
      sKeys.put(82, "store");
      sKeys.put(83, "completedStatus");
      sKeys.put(84, "groupNumber");
      sKeys.put(85, "insuranceInfoBodyText");
      sKeys.put(86, "manufacturerNameError");
      sKeys.put(87, "fragment");
      sKeys.put(88, "currentStepContentDesc");
      sKeys.put(89, "stateError");
      sKeys.put(90, "show2ndDoseForm");
      sKeys.put(91, "phoneNumberErrorMessage");
      // Last entry, id 92; ids above it return null from convertBrIdToString.
      sKeys.put(92, "mobileUpdatesCheckboxText");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: the same 27 "layout/<name>_0" strings mapped to
   * their R.layout ids, also loaded on first use only.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 27 is passed as the HashMap's initial capacity; with 27 entries and the default
     * load factor the map may still resize once while being filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key must equal the string tested in the matching switch case, or getLayoutId and
      // getDataBinder would disagree about which tag belongs to a layout.
      sKeys.put("layout/confirmation_fragment_0", com.dornerel.pharmacy.R.layout.confirmation_fragment);
      sKeys.put("layout/confirmation_insurance_item_0", com.dornerel.pharmacy.R.layout.confirmation_insurance_item);
      sKeys.put("layout/confirmation_location_item_0", com.dornerel.pharmacy.R.layout.confirmation_location_item);
      sKeys.put("layout/covid_19_info_fragment_0", com.dornerel.pharmacy.R.layout.covid_19_info_fragment);
      sKeys.put("layout/fragment_covid_eligible_0", com.dornerel.pharmacy.R.layout.fragment_covid_eligible);
      sKeys.put("layout/insurance_information_fragment_0", com.dornerel.pharmacy.R.layout.insurance_information_fragment);
      sKeys.put("layout/medical_questionnaire_fragment_0", com.dornerel.pharmacy.R.layout.medical_questionnaire_fragment);
      sKeys.put("layout/medical_questionnaire_header_0", com.dornerel.pharmacy.R.layout.medical_questionnaire_header);
      sKeys.put("layout/pharmacy_covid_web_scheduler_fragment_0", com.dornerel.pharmacy.R.layout.pharmacy_covid_web_scheduler_fragment);
      sKeys.put("layout/pharmacy_home_pager_fragment_0", com.dornerel.pharmacy.R.layout.pharmacy_home_pager_fragment);
      sKeys.put("layout/pharmacy_prescription_transfer_fragment_0", com.dornerel.pharmacy.R.layout.pharmacy_prescription_transfer_fragment);
      sKeys.put("layout/pharmacy_store_list_fragment_0", com.dornerel.pharmacy.R.layout.pharmacy_store_list_fragment);
      sKeys.put("layout/pharmacy_store_locator_search_bar_0", com.dornerel.pharmacy.R.layout.pharmacy_store_locator_search_bar);
      sKeys.put("layout/question_header_0", com.dornerel.pharmacy.R.layout.question_header);
      sKeys.put("layout/question_view_0", com.dornerel.pharmacy.R.layout.question_view);
      sKeys.put("layout/requirements_item_0", com.dornerel.pharmacy.R.layout.requirements_item);
      sKeys.put("layout/shopper_info_fragment_0", com.dornerel.pharmacy.R.layout.shopper_info_fragment);
      sKeys.put("layout/shopper_info_primary_care_provider_0", com.dornerel.pharmacy.R.layout.shopper_info_primary_care_provider);
      sKeys.put("layout/store_locator_fragment_0", com.dornerel.pharmacy.R.layout.store_locator_fragment);
      sKeys.put("layout/store_locator_map_header_0", com.dornerel.pharmacy.R.layout.store_locator_map_header);
      sKeys.put("layout/stores_list_item_0", com.dornerel.pharmacy.R.layout.stores_list_item);
      sKeys.put("layout/vaccine_date_0", com.dornerel.pharmacy.R.layout.vaccine_date);
      sKeys.put("layout/vaccine_footer_0", com.dornerel.pharmacy.R.layout.vaccine_footer);
      sKeys.put("layout/vaccine_item_0", com.dornerel.pharmacy.R.layout.vaccine_item);
      sKeys.put("layout/vaccine_scheduler_fragment_0", com.dornerel.pharmacy.R.layout.vaccine_scheduler_fragment);
      sKeys.put("layout/vaccine_time_slot_0", com.dornerel.pharmacy.R.layout.vaccine_time_slot);
      // Last of the 27 entries, matching the vaccines_list_fragment case and lookup entry above.
      sKeys.put("layout/vaccines_list_fragment_0", com.dornerel.pharmacy.R.layout.vaccines_list_fragment);
    }
  }
}
