/*
 * Tracks what changed in three dirty bits and rebuilds only what needs it. A new view model resets
 * the WebView's client and reloads the page, while a new url value only reloads it. Setters and
 * change callbacks set bits under the lock and request a rebind; executeBindings later takes the
 * bits, re-registers the url LiveData, and then sets the client before loading the page.
 */
package com.dornerel.pharmacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.pharmacy.BR;

/**
 * Binds the transfer page to a PrescriptionTransferViewModel: the WebView loads the view model's
 * url and reports its pages, links and downloads to the view model.
 */
public class PharmacyPrescriptionTransferFragmentBindingImpl extends PharmacyPrescriptionTransferFragmentBinding {

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PharmacyPrescriptionTransferFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has two slots, as the private constructor reads them: index 0 is the
        // root FrameLayout and index 1 the WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private PharmacyPrescriptionTransferFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet executeBindings tests 0x7 and 0x6, both of which
                // include it, so a full invalidation re-runs every step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.viewModel == variableId) {
            setViewModel((com.dornerel.pharmacy.viewmodel.PrescriptionTransferViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dornerel.pharmacy.viewmodel.PrescriptionTransferViewModel ViewModel) {
        // Watches the view model as local field 1 and drops the watch on any earlier one, so its
        // change notices reach onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only an all-properties change (id 0) marks a field dirty; any other id returns false and
        // schedules no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // local field 0 is viewModel.url, 1 the viewModel
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own rebind.
            mDirtyFlags = 0;
        }
        com.dornerel.pharmacy.viewmodel.PrescriptionTransferViewModel viewModel = mViewModel;
        java.lang.String viewModelUrlGetValue = null;

        // For example, a new url value sets only 0x1: this block re-reads the url and the page
        // reloads, but 0x1 & 0x6 is 0, so the web client stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.url
            androidx.lifecycle.LiveData<java.lang.String> viewModelUrl = null;
            if (viewModel != null) {
                viewModelUrl = viewModel.getUrl();
            }
            // Moves the LiveData watch to the current url, or drops it when there is no view
            // model, so a replaced view model's url no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelUrl);
            if (viewModelUrl != null) {
                viewModelUrlGetValue = viewModelUrl.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // the web client follows the viewModel, and is set before the page loads
            com.dornerel.pharmacy.util.ui.WebViewBindingAdaptersKt.setWebClient(this.webView, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.dornerel.pharmacy.util.ui.WebViewBindingAdaptersKt.loadUrl(this.webView, viewModelUrlGetValue);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.url
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
