/*
 * Creates the insurance step of the vaccine flow and inflates its layout. newInstance hands the
 * new fragment the host's listener, the step indicator and its step position through the base
 * fragment's setters.
 */
package com.dornerel.pharmacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornerel.pharmacy.R
import com.dornerel.pharmacy.listener.VaccineListFragmentListener
import com.dornerel.pharmacy.pharmacylist.StepProgressListener

/**
 * The vaccine flow's step after the shopper information: the shopper's insurance.
 */
class InsuranceInformationFragment : PharmacyBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            callback: VaccineListFragmentListener?,
            stepProgressListener: StepProgressListener?,
            stepViewPosition: Int
        ): InsuranceInformationFragment {
            val fragment = InsuranceInformationFragment()
            // Null listeners are accepted and stored as given; stepViewPosition tells which step
            // of the indicator this screen is.
            fragment.callBackListener = callback
            fragment.stepProgressListener = stepProgressListener
            fragment.stepViewPosition = stepViewPosition
            return fragment
        }
    }

    /**
     * Not attached on inflation; the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.insurance_information_fragment, container, false)
}
