/*
 * Binds a layout with one view and no variables or observed fields. It maps the root into a
 * one-slot array, keeps it as rootView and tracks pending work in pendingFlags, which
 * invalidateAll sets to 0x1 and executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SingleViewBindingImpl2 extends BaseViewDataBinding  {

    // views
    @NonNull
    public final android.view.View rootView;

    /**
     * Any nonzero value means a pass is pending; the constructor's invalidateAll replaces the
     * starting -1 with 0x1.
     */
    public long pendingFlags = -1;

    public SingleViewBindingImpl2(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // One slot and no include or id tables, so bindings[0] is the root view itself.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, (androidx.databinding.ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null));
    }
    private SingleViewBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed-field slots, because nothing is registered.
        super(bindingComponent, view, 0);
        this.rootView = (android.view.View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so a pass only clears the pending bit.
            pendingFlags = 0;
        }
    }
}
