/*
 * Abstract binding base with no fields of its own, passing the component, root and observed-field
 * count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BillingInitializer extends ViewDataBinding {

    public BillingInitializer(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

}
