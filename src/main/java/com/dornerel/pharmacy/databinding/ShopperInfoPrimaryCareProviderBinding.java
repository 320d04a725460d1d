package com.dornerel.pharmacy.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerel.pharmacy.viewmodel.ShopperInformationViewModel;

/**
 * Binding of R.layout.shopper_info_primary_care_provider, the primary care provider part included
 * in the shopper information form, and its variable viewModel.
 */
public abstract class ShopperInfoPrimaryCareProviderBinding extends ViewDataBinding {

    @Nullable
    protected ShopperInformationViewModel mViewModel;

    protected ShopperInfoPrimaryCareProviderBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ShopperInformationViewModel viewModel);
}
