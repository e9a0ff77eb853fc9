/*
 * Holds four views of a layout that has no variables and no observed fields. The only state is a
 * dirty flag that invalidateAll sets to 1 and executeBindings clears, so hasPendingBindings
 * reports true only between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TitleBarBinding
extends FourViewBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        sViewsWithIds = sparseIntArray = new SparseIntArray();
        // Four view ids map to slots 1 to 4.
        sparseIntArray.put(2131362766, 1);
        sViewsWithIds.put(2131362767, 2);
        sViewsWithIds.put(2131362764, 3);
        sViewsWithIds.put(2131362768, 4);
    }

    public TitleBarBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, View view5) {
        super(dataBindingComponent, view, view2, view3, view4, view5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }
}
