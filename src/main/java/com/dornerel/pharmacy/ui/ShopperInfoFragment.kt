/*
 * Collects shopper information as one step of a multi-step pharmacy flow and hands the entered
 * data to ShopperInformationViewModel, which this fragment only observes. The factory stores the
 * confirmation flag in the fragment arguments, and onCreate reads it back before the view is
 * built. onCreateView creates the view model, subscribes to its navigation, error and progress
 * LiveData, then binds it to the layout. When the view model signals navigation, the fragment
 * either pops back or adds the insurance information step.
 */
package com.dornerel.pharmacy.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dornerel.core.component.data.DataWrapper
import com.dornerel.core.component.utils.addFragment
import com.dornerel.pharmacy.R
import com.dornerel.pharmacy.databinding.ShopperInfoFragmentBinding
import com.dornerel.pharmacy.listener.VaccineListFragmentListener
import com.dornerel.pharmacy.model.AppointmentPlusResponse
import com.dornerel.pharmacy.model.CreateCustomerResponseData
import com.dornerel.pharmacy.pharmacylist.StepProgressListener
import com.dornerel.pharmacy.repository.PharmacyCustomerRepository
import com.dornerel.pharmacy.util.AnalyticsScreen
import com.dornerel.pharmacy.util.FeatureToggleProviderImpl
import com.dornerel.pharmacy.util.PharmacyDataHelper
import com.dornerel.pharmacy.util.ui.hideKeyboardOnScroll
import com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel

class ShopperInfoFragment : PharmacyBaseFragment() {
    lateinit var viewModel: ShopperInformationViewModel

    companion object {

        private const val ARG_IS_FROM_CONFIRMATOIN = "isFromConfirmation"

        /**
         * The flag goes into the arguments Bundle, while the callback, step position and progress
         * listener are set directly on the new instance.
         */
        @JvmStatic
        fun newInstance(
            callback: VaccineListFragmentListener?,
            stepProgressListener: StepProgressListener?,
            stepViewPosition: Int,
            isFromConfirmation: Boolean = false
        ): ShopperInfoFragment {
            val shopperFragment =
                ShopperInfoFragment()
            callback?.let {
                shopperFragment.setCallBackListener(it)
            }
            val args = Bundle()
            args.putBoolean(ARG_IS_FROM_CONFIRMATOIN, isFromConfirmation)
            shopperFragment.arguments = args
            shopperFragment.stepViewPosition = stepViewPosition
            shopperFragment.stepProgressListener = stepProgressListener

            return shopperFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the flag back from the arguments and falls back to false when it is absent, so
            // a plain forward pass through the flow is the default.
            isFromConfirmation = it.getBoolean(ARG_IS_FROM_CONFIRMATOIN, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: ShopperInfoFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.shopper_info_fragment,
            container,
            false
        )

        activity?.let {

            // The provider is scoped to this fragment, so later view recreations reuse the same
            // view model. The factory receives the host activity, a new customer repository and a
            // feature toggle provider.
            viewModel = ViewModelProvider(this,
                ShopperInformationViewModel.Factory(
                    it,
                    PharmacyCustomerRepository(),
                    FeatureToggleProviderImpl()
                )
            )
                .get(
                    ShopperInformationViewModel::class.java
                )

            viewModel.notifyMappedStateList()
        }
        hideKeyboardOnScroll(requireContext(), binding.scrollView)

        // Observers use viewLifecycleOwner, so they are dropped when this view is destroyed and do
        // not pile up when the view is rebuilt.
        viewModel.navigateToNextScreen.observe(viewLifecycleOwner, Observer {
            navigateToNextScreen()
        })

        viewModel.serviceErrorLiveData.observe(
            viewLifecycleOwner,
            object : Observer<DataWrapper<AppointmentPlusResponse<CreateCustomerResponseData>>> {
                override fun onChanged(
                    dataWrapper: DataWrapper<AppointmentPlusResponse<CreateCustomerResponseData>>?
                ) {

                    // Retrying from the error dialog resubmits the shopper information
                    dataWrapper?.let {
                        displayNetworkErrorDialog(errorCode = it.errorCode,
                            onClickListener = DialogInterface.OnClickListener { _, _ ->
                                viewModel.submit()
                            })
                    }

                }
            }
        )

        viewModel.toggleProgress.observe(viewLifecycleOwner, Observer<Boolean> {
            // Only an explicit true or false changes the dialog. A null value leaves it as it is.
            if (it == true) {
                startProgressDialog("Please wait...", activity)
            } else if (it == false) {
                endProgressDialog()
            }
        })

        viewModel.initializeFields()

        binding.viewModel = viewModel

        // Gives the data-bound layout a lifecycle, so LiveData referenced in the layout updates
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner

        PharmacyDataHelper.trackState(AnalyticsScreen.SHOPPER_INFO)

        return binding.root
    }

    /**
     * The screen is tracked again each time the fragment becomes visible, because a hide/show
     * transaction does not run onCreateView again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {

            PharmacyDataHelper.trackState(AnalyticsScreen.SHOPPER_INFO)

        }
    }

    // Goes back to the confirmation screen when editing from it, otherwise moves on to insurance information
    private fun navigateToNextScreen() {
        activity?.let {

            if (isFromConfirmation) {
                activity?.supportFragmentManager?.popBackStackImmediate()
            } else {
                // The next step number is the current step plus one, for example 2 → 3. With no
                // progress listener it is 0 + 1 = 1. The transaction is tagged with this
                // fragment's simple class name.
                it.addFragment(
                    InsuranceInformationFragment.newInstance(
                        callBackListener as VaccineListFragmentListener,
                        stepProgressListener,
                        (stepProgressListener?.getCurrentStep() ?: 0) + 1
                    ), null,
                    ShopperInfoFragment::class.java.simpleName,
                    R.id.pharmacy_fragment_container
                )
            }

        }
    }

}
