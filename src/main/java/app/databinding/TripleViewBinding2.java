/*
 * Binds a layout of three plain views with no variables or observed data. invalidateAll sets
 * dirtyFlags to 0x1 and requests a rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TripleViewBinding2 extends ThreeViewBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root. border_3 takes slot 2 and border_2 takes slot 3, so slot order does
        // not follow the numbers in the names.
        sViewsWithIds.put(jp.zenraren.android.player.R.id.border_1, 1);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.border_3, 2);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.border_2, 3);
    }
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so a change is never handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public TripleViewBinding2(DataBindingComponent bindingComponent, View root, View firstView
, View secondView, View thirdView) {
        super(bindingComponent, root, firstView
, secondView, thirdView);
    }
}
