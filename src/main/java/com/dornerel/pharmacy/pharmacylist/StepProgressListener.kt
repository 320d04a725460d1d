package com.dornerel.pharmacy.pharmacylist

/**
 * Keeps the step indicator of a multi-step flow; screens ask it which step is showing.
 */
interface StepProgressListener {

    fun getCurrentStep(): Int
}
