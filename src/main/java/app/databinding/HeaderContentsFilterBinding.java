/*
 * Abstract binding that exposes a header filter view model as a public bindable field. Storing
 * that field and any rebind are left to a subclass's setter. The superclass receives the binding
 * component, root and observed-field count unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel;

public abstract class HeaderContentsFilterBinding extends ViewDataBinding  {

    // variables
    @Bindable
    public HeaderRecochokuContentsFilterViewModel headerFilterViewModel;

    public HeaderContentsFilterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setHeaderFilterViewModel(@Nullable HeaderRecochokuContentsFilterViewModel headerFilterViewModel);
}
