/*
 * Hosts the prescription transfer screen. On creation it puts a custom view into the toolbar and
 * wires the shared PharmacyActivityViewModel's LiveData so that it can finish the activity and
 * change the home icon and title. It then sets the back icon and title, passes the module config
 * from the launching intent to PharmacyDataHelper, and places PrescriptionTransferFragment in
 * fragment_host. The config is handed over before the fragment is built, because the fragment is
 * built from PharmacyDataHelper.callbackListener. Back presses go first to the hosted
 * PharmacyBaseFragment, and the activity pops its back stack or finishes only when the fragment
 * does not consume the press.
 */
package com.dornerel.pharmacy.ui.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dornerel.core.component.configuration.ModuleConfig
import com.dornerel.core.component.utils.replaceFragment
import com.dornerel.pharmacy.R
import com.dornerel.pharmacy.listener.VaccineListFragmentListener
import com.dornerel.pharmacy.ui.PharmacyBaseFragment
import com.dornerel.pharmacy.util.PharmacyDataHelper
import com.dornerel.pharmacy.util.ui.ActionBarIcon
import com.dornerel.pharmacy.viewmodel.PharmacyActivityViewModel

class PrescriptionTransferActivity : AppCompatActivity() {

    companion object {
        /**
         * Bundle key that newIntent writes the config under and onCreate reads it back from.
         */
        private const val MODULE_CONFIG = "module_config"

        @JvmStatic
        fun newIntent(
            context: Context,
            moduleConfig: ModuleConfig<Parcelable, Parcelable, Any>
        ): Intent {
            val intent = Intent(context, PrescriptionTransferActivity::class.java)
            val bundle = Bundle()
            // The config travels as a Parcelable, and onCreate casts it back to ModuleConfig;
            // because of generic type erasure, that cast does not check the type arguments.
            bundle.putParcelable(MODULE_CONFIG, moduleConfig)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Scoped to this activity, so PrescriptionTransferFragment, which asks for the same class with
     * requireActivity(), gets this same instance; that is how its setHomeIcon and exitPharmacy
     * calls reach the observers below.
     */
    private val viewModel: PharmacyActivityViewModel by lazy {
        ViewModelProvider(this, PharmacyActivityViewModel.Factory())
            .get(PharmacyActivityViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pharmacy_base_activity)

        // Must run before any title is applied, since setToolbarTitle looks up the title TextView
        // inside the custom view installed here.
        setupActionBar()

        viewModel.exitSignal.observe(this, Observer {
            finish()
        })
        viewModel.toolbarIcon.observe(this, Observer {
            setHomeAsUp(it)
        })
        viewModel.toolbarTitle.observe(this, Observer {
            setToolbarTitle(it)
        })

        // Starting state is the back arrow and the transfer title; the fragment later switches the
        // icon between BACK and CLOSE through the same view model.
        viewModel.setHomeIcon(ActionBarIcon.BACK)
        viewModel.setToolbarTitle(R.string.pharmacy_prescription_transfer_title)

        // If the extras or the config entry are missing, initConfig is skipped and
        // PharmacyDataHelper keeps what it already held.
        this.intent.extras?.let {
            (it.getParcelable<Parcelable>(MODULE_CONFIG) as ModuleConfig<Parcelable, Parcelable, Any>?)?.let { config ->
                PharmacyDataHelper.initConfig(config)
            }
        }

        // The listener is passed only if it is a VaccineListFragmentListener; otherwise the safe
        // cast gives null, and no step listener is supplied.
        replaceFragment(
            this,
            PrescriptionTransferFragment.newInstance(PharmacyDataHelper.callbackListener as? VaccineListFragmentListener, null),
            PrescriptionTransferFragment::class.java.simpleName,
            null,
            R.id.fragment_host
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button goes through onBackPressed, so it gets the same fragment-first
            // handling as the system back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // A fragment returns true to consume the press; a null current fragment counts as not
        // consumed.
        if (getCurrentFragment()?.onBackPressed() != true) {
            // With no back stack entries the activity finishes; otherwise the default handling
            // pops the top entry.
            if (supportFragmentManager.backStackEntryCount == 0) {
                this.finish()
            } else super.onBackPressed()
        }
    }

    private fun getCurrentFragment(): PharmacyBaseFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_host) as? PharmacyBaseFragment
    }

    private fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.pharmacy_toolbar)
        setSupportActionBar(toolbar)

        val inflater = this.layoutInflater
        // Inflated without a parent, so the root's XML layout params are not used; the centered
        // MATCH_PARENT params below are applied instead.
        val actionBarView = inflater.inflate(R.layout.pharmacy_toolbar_layout, null)

        supportActionBar?.run {
            val params = Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            setCustomView(actionBarView, params)
            // Passing only DISPLAY_SHOW_CUSTOM replaces every other display flag, hiding the
            // default title; setHomeAsUp later turns the up button back on.
            this.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
            )
        }
    }

    private fun setToolbarTitle(@StringRes title: Int) {
        // Does nothing if the action bar, its custom view or the title view is absent.
        val customActionBarView = supportActionBar?.customView
        val titleView = customActionBarView
            ?.findViewById<TextView>(R.id.pharmacy_toolbar_title)
        titleView?.setText(title)
    }

    private fun setHomeAsUp(icon: ActionBarIcon) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // Both the drawable and its accessibility description come from the ActionBarIcon
            // entry sent through toolbarIcon.
            setHomeAsUpIndicator(icon.iconRes)
            setHomeActionContentDescription(icon.contentDescriptionRes)
        }
    }

}
