package com.dornerel.pharmacy.util

/**
 * The module's screens as the analytics name them.
 */
enum class AnalyticsScreen(val stateName: String) {
    SHOPPER_INFO("pharmacy:vaccine:shopper-information")
}
