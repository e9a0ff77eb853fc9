/*
 * Concrete LinearLayoutBindingBase that binds no data: executeBindings only clears the flag set by
 * invalidateAll. The constructor takes the content view already resolved and does not invalidate,
 * so no pass is pending until invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

public final class SimpleLayoutBinding extends LinearLayoutBindingBase {

    /**
     * Maps one view resource id to slot 1 of a bindings array.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(2131362887, 1);
    }

    public SimpleLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayoutCompat content) {
        super(bindingComponent, root, content);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
