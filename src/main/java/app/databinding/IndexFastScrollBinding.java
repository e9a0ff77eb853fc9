/*
 * Binding with no variables over a ComposeView and an IndexFastScrollRecyclerView. Its dirty flag
 * only tracks whether a rebind was requested: invalidateAll sets it and schedules a pass, and
 * executeBindings clears it and changes no view. Field changes are never observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class IndexFastScrollBinding extends ComposeFastScrollBase {

    /**
     * Maps two view ids to binding slots 1 and 2; filled once in the static block.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(2131362714, 1);
        viewIdMap.put(2131362086, 2);
    }

    public IndexFastScrollBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView,
                                  IndexFastScrollRecyclerView indexFastScrollRecyclerView) {
        super(bindingComponent, root, composeView, indexFastScrollRecyclerView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        // No local fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, but nothing is stored.
        return true;
    }
}
