/*
 * Holds the transfer page's WebView as a final field, set once in the constructor, together with
 * the bound view model. Only a subclass's setViewModel changes the view model, and getViewModel
 * returns whatever was last stored, which may be null.
 */
package com.dornerel.pharmacy.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerel.pharmacy.viewmodel.PrescriptionTransferViewModel;

/**
 * Typed view handles for R.layout.pharmacy_prescription_transfer_fragment, the web page of the
 * prescription transfer, and its variable viewModel.
 */
public abstract class PharmacyPrescriptionTransferFragmentBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    @Nullable
    protected PrescriptionTransferViewModel mViewModel;

    /**
     * _localFieldCount is how many observables the subclass may watch; the WebView is passed in by
     * the subclass and is stored once.
     */
    protected PharmacyPrescriptionTransferFragmentBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable PrescriptionTransferViewModel viewModel);

    @Nullable
    public PrescriptionTransferViewModel getViewModel() {
        return mViewModel;
    }
}
