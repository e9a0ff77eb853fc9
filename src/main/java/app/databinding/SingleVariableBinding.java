/*
 * Declares the base of a binding with one bindable settings-section item model; subclasses supply
 * setViewModel and the slot count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ItemSettingsSectionViewModel;

public abstract class SingleVariableBinding extends ViewDataBinding {

    @Bindable
    public ItemSettingsSectionViewModel mItemViewModel;

    public abstract void setViewModel(@Nullable ItemSettingsSectionViewModel viewModel);

    /**
     * Passes the caller's slot count straight to the base binding.
     */
    public SingleVariableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
