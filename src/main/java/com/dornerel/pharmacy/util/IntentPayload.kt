package com.dornerel.pharmacy.util

import android.content.Intent

/**
 * The kinds of intent the module's web pages start.
 */
enum class IntentType {
    DIAL,
    VIEW
}

/**
 * An intent to start: its kind and its data URI.
 */
data class IntentPayload(val type: IntentType, val uriString: String)

/**
 * The intent action of the kind.
 */
fun IntentType.toAction(): String = when (this) {
    IntentType.DIAL -> Intent.ACTION_DIAL
    IntentType.VIEW -> Intent.ACTION_VIEW
}
