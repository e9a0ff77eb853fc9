/*
 * Binding with no variables and no observed data: setVariable accepts any id without storing it,
 * onFieldChange ignores every change, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class PlaceholderBinding extends ViewBindingBase {
    @Nullable
    public static final SparseIntArray viewIdVisibilityMap;

    /**
     * Starts at 0, so nothing is pending until invalidateAll sets bit 1.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdVisibilityMap = sparseIntArray;
        sparseIntArray.put(2131362319, 1);
    }

    /**
     * Passes its arguments straight to the superclass, without mapping views or invalidating.
     */
    public PlaceholderBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
