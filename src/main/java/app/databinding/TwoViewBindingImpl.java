/*
 * Concrete DualViewBinding2 with no variables or observed data: its rebind cycle sets one bit in
 * invalidateAll and clears it in executeBindings without touching either view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TwoViewBindingImpl extends DualViewBinding2 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362765, 1);
        sViewsWithIds.put(2131362863, 2);
    }

    public long dirtyFlags;

    /**
     * Both views are passed in ready-made, and no invalidateAll is called, so dirtyFlags starts at
     * 0 and nothing is pending.
     */
    public TwoViewBindingImpl(DataBindingComponent bindingComponent, View root,
            View firstView, View secondView) {
        super(bindingComponent, root, firstView, 
            secondView);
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
