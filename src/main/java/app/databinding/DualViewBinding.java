/*
 * Abstract binding for a layout built from two included sub-layouts, exposing each nested binding
 * as a final field so callers can reach the views inside them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DualViewBinding extends ViewDataBinding {
    public final @NonNull LayoutBindingBase2 firstSubView;
    public final @NonNull BaseViewDataBinding secondSubView;

    public DualViewBinding(DataBindingComponent dataBindingComponent, View view, LayoutBindingBase2 layoutBindingBase2, BaseViewDataBinding baseViewDataBinding) {
        // Reserves two observable-field slots for the subclass's change tracking.
        super((Object) dataBindingComponent, view, 2);
        this.firstSubView = layoutBindingBase2;
        this.secondSubView = baseViewDataBinding;
    }
}
