/*
 * Shows the prescription transfer form, bound by data binding to a PrescriptionTransferViewModel
 * that is built with the base URL from PharmacyDataHelper.rxTransferConfig. It reacts to two of
 * the view model's events. The confirmation state picks the back or close icon through the
 * activity-scoped PharmacyActivityViewModel. startIntent requests launch an outside activity built
 * from an action type and a URI. While shouldShowAlert() holds, back presses are intercepted and a
 * cancel dialog is shown; its positive button asks the shared view model to exit, which the
 * activity observes in order to finish.
 */
package com.dornerel.pharmacy.ui.transfer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dornerel.pharmacy.R
import com.dornerel.pharmacy.databinding.PharmacyPrescriptionTransferFragmentBinding
import com.dornerel.pharmacy.listener.VaccineListFragmentListener
import com.dornerel.pharmacy.pharmacylist.StepProgressListener
import com.dornerel.pharmacy.ui.PharmacyBaseFragment
import com.dornerel.pharmacy.util.PharmacyDataHelper
import com.dornerel.pharmacy.util.toAction
import com.dornerel.pharmacy.util.ui.ActionBarIcon
import com.dornerel.pharmacy.viewmodel.PharmacyActivityViewModel
import com.dornerel.pharmacy.viewmodel.PrescriptionTransferViewModel

class PrescriptionTransferFragment : PharmacyBaseFragment(), DialogInterface.OnClickListener {

    private val viewModel: PrescriptionTransferViewModel by lazy {
        // An empty base URL is used when no transfer config is set; because the view model is
        // lazy, the config is read on first use in onCreateView, after the activity has called
        // initConfig.
        ViewModelProvider(this, PrescriptionTransferViewModel.Factory(PharmacyDataHelper.rxTransferConfig?.baseUrl ?: ""))
                .get(PrescriptionTransferViewModel::class.java)
    }

    private val activityViewModel: PharmacyActivityViewModel by lazy {
        // Keyed on the host activity, so this is the same instance that
        // PrescriptionTransferActivity observes.
        ViewModelProvider(requireActivity(), PharmacyActivityViewModel.Factory())
                .get(PharmacyActivityViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: VaccineListFragmentListener?, stepListener: StepProgressListener?): PrescriptionTransferFragment {
            val fragment = PrescriptionTransferFragment()
            // Both listeners are set on the new instance before it is attached.
            fragment.callBackListener = callback
            fragment.setStepProgressListener(stepListener)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewModel.confirmationEvent.observe(viewLifecycleOwner, Observer {
            // true selects BACK; false or null selects CLOSE.
            if (it == true) activityViewModel.setHomeIcon(ActionBarIcon.BACK)
            else activityViewModel.setHomeIcon(ActionBarIcon.CLOSE)
        })
        viewModel.startIntent.observe(viewLifecycleOwner, Observer {
            // Nothing happens if the fragment has no activity, or if no installed app resolves the
            // action from toAction with the parsed URI.
            activity?.let { activity ->
                val intent = Intent(it.type.toAction())
                intent.data = Uri.parse(it.uriString)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    startActivity(intent)
                }
            }
        })

        // Inflate the layout for this fragment
        val binding: PharmacyPrescriptionTransferFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.pharmacy_prescription_transfer_fragment, container, false
        )
        // Layout expressions read this view model, and the lifecycle owner lets bound LiveData
        // refresh the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onBackPressed(): Boolean {
        // Returns true whenever the alert condition holds, even when no context exists and no
        // dialog appears, so the activity neither pops nor finishes.
        if (viewModel.shouldShowAlert()) {
            this.context?.let {
                showAlertDialog(
                    it,
                    getString(R.string.cancel_transfer_dialog_title),
                    getString(R.string.cancel_transfer_dialog_message),
                    getString(R.string.cancel_transfer_dialog_positive_button),
                    getString(R.string.cancel_transfer_dialog_negative_button),
                    this
                )
            }
            return true
        }
        return false
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // exitPharmacy reaches the activity through exitSignal, which finishes it; any
                // other button only dismisses the dialog and keeps the transfer open.
                activityViewModel.exitPharmacy()
            }
            else -> dialog?.dismiss()
        }
    }
}
