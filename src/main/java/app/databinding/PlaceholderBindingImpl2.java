/*
 * Concrete SingleViewBinding4 with no variables or observed data; its single bit is set by
 * invalidateAll and cleared by executeBindings, and no view is touched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class PlaceholderBindingImpl2 extends SingleViewBinding4 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362469, 1);
    }

    public long dirtyFlags;

    /**
     * The view arrives ready-made, and no invalidateAll is called, so dirtyFlags starts at 0 and
     * hasPendingBindings stays false until invalidateAll runs.
     */
    public PlaceholderBindingImpl2(DataBindingComponent bindingComponent, View root,
            View subtitleView) {
        super(bindingComponent, root, subtitleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
