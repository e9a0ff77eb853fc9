/*
 * Abstract binding holding a bindable HeaderZenraRenContentsFilterViewModel, which subclasses must
 * store through setViewModel; the base only forwards its constructor arguments.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel;

public abstract class FilterHeaderBinding extends ViewDataBinding {
    @Bindable
    public HeaderZenraRenContentsFilterViewModel mViewModel;

    public FilterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable HeaderZenraRenContentsFilterViewModel viewModel);
}
