/*
 * Binding with no variables and no observed fields: it only tracks whether a rebind is pending, so
 * executeBindings has nothing to write to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import jp.zenraren.android.player.R;

public final class BadgeConstraintBlock extends app.databinding.DownloadedBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;
    
    static {
        // Maps the badge layout and overlay image view ids to binding slot indices 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badgeLayout, 1);
        sViewsWithIds.put(R.id.overlayImageView, 2);
    }

    public BadgeConstraintBlock(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks a full rebind; hasPendingBindings stays true from here
                // until executeBindings zeroes it.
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
        // No variables exist, yet every id is reported as set by returning true.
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
            // Clearing the flags under the lock is the whole pass, since no bound expressions
            // exist.
            mDirtyFlags = 0;
        }
    }
}
