/*
 * Ties the dialog_recyclerview layout's root and list to the base binding, keeping a one-bit dirty
 * flag that only tracks whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds no data to the list. invalidateAll sets bit 1 and executeBindings clears it, so a rebind
 * leaves the RecyclerView as it is.
 */
public final class DialogRecyclerviewBindingImpl extends DialogRecyclerviewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This view id maps to binding slot 1.
        sViewsWithIds.put(2131362713, 1);
    }

    public long dirtyFlags;

    public DialogRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Two slots and no includes: slot 0 is the root, and slot 1 is the list found through the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Chains to the public three-argument constructor, which stores the list in the base
        // class.
        this(bindingComponent, root, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after the tags are cleared, so hasPendingBindings reports true until the first
        // pass runs.
        invalidateAll();
    }

    public DialogRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, although no value is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change can request a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
