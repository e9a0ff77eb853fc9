/*
 * Concrete binding for the ListComposeBinding layout. It only locates the RecyclerView and
 * ComposeView in the inflated tree and binds no data. VIEW_IDS lets mapBindings find those two
 * views by id instead of by tag. executeBindings simply clears the dirty flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding extends ListComposeBinding {

    /**
     * Maps view resource ids to slots in the bindings array: one id to slot 1 and one to slot 2.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(2131362717, 1);
        VIEW_IDS.put(2131362086, 2);
    }

    public ListScreenBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView, RecyclerView recyclerView) {
        super(bindingComponent, root, composeView, recyclerView);
    }

    public ListScreenBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: the root and the two views located through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    // Slot 0 is the root, slot 1 the list and slot 2 the compose view.
    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ComposeView) bindings[2], (RecyclerView) bindings[1]);
        // Stores this binding on the root view. invalidateAll then sets a flag, so an empty first
        // pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
