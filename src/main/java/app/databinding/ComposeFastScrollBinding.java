/*
 * Concrete binding with no variables. The constructor passes the compose view and recycler view
 * straight to ComposeListBinding, and the dirty-flag methods only track whether a full rebind was
 * requested.
 */
package app.databinding;

import androidx.annotation.Nullable;

public final class ComposeFastScrollBinding extends ComposeListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are binding slot indexes, here slots 1 and 2.
        sViewsWithIds.put(2131362711, 1);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.compose_view, 2);
    }

    public ComposeFastScrollBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, androidx.compose.ui.platform.ComposeView composeView, jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView recyclerView) {
        super(bindingComponent, root, composeView, recyclerView);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only clears the flag that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    // 0x1: full rebind
    public long mDirtyFlags;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id without storing the value, so callers never see a variable
        // rejected.
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
