/*
 * Concrete FastScrollBindingBase with no variables and nothing to bind: its rebind cycle only sets
 * and then clears one pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class FastScrollBindingImpl extends FastScrollBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362704, 1);
    }

    public long dirtyFlags;

    /**
     * This constructor takes the views directly and never calls invalidateAll, so dirtyFlags stays
     * 0 and hasPendingBindings reports false until invalidateAll runs.
     */
    public FastScrollBindingImpl(DataBindingComponent bindingComponent, View root,
            IndexFastScrollRecyclerView fastScrollView) {
        super(bindingComponent, root, fastScrollView
            );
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

    /**
     * Reports every variable id as accepted while storing nothing.
     */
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
