package com.dornerel.pharmacy.util

/**
 * Answers which optional parts of the module are on, from the module data the host gave.
 */
class FeatureToggleProviderImpl {

    fun isShopperInfoRaceAndEthnicityEnabled(): Boolean =
        PharmacyDataHelper.moduleData?.shopperInfoRaceAndEthnicityEnabled == true
}
