package com.dornerel.pharmacy.util

import android.os.Parcelable
import android.util.Log
import com.dornerel.core.component.configuration.ModuleConfig
import com.dornerel.pharmacy.config.PharmacyConfig
import com.dornerel.pharmacy.config.RxTransferConfig

/**
 * Holds what the host app handed the module (its data, the transfer configuration and the host's
 * listener) for the module's screens, and tracks the screens shown.
 */
object PharmacyDataHelper {

    var moduleData: PharmacyConfig? = null

    var rxTransferConfig: RxTransferConfig? = null

    var callbackListener: Any? = null

    /**
     * Set by the vaccine list when the shopper picks a COVID-19 vaccine.
     */
    var covidVaccineSelected = false

    fun initConfig(config: ModuleConfig<Parcelable, Parcelable, Any>) {
        moduleData = config.moduleData as? PharmacyConfig
        rxTransferConfig = config.configuration as? RxTransferConfig
        callbackListener = config.callbackListener
    }

    fun trackState(screen: AnalyticsScreen) {
        Log.d("PharmacyDataHelper", "state " + screen.stateName)
    }
}
