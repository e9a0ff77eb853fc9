/*
 * Binding without variables or observed fields for a layout with a card image and an info view; it
 * only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import jp.zenraren.android.player.R;

public final class TwoViewBinding extends app.databinding.LayoutBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;
    
    static {
        // Gives the card image view slot 1 and the info view slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardImageView, 1);
        sViewsWithIds.put(R.id.infoView, 2);
    }

    public TwoViewBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 marks a pending full rebind; hasPendingBindings reports it until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, though nothing is stored.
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
            // Zeroing the flags completes the pass, as no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
