/*
 * Binds a layout whose only bound view is a RecyclerView and which observes no fields. A bind pass
 * therefore only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListContentBinding extends RecyclerBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362717, 1);
    }

    /** Binds an inflated layout_0077 (SearchMyPlaylistFragment's list): slot 1 is the list. */
    public ListContentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: 0 is the root, and 1 comes from the single id entry in
        // sViewsWithIds. The list is taken straight from the array, and the root's binding tag is
        // cleared afterwards.
        this(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds)[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ListContentBinding(DataBindingComponent bindingComponent, View root
        , RecyclerView listView
        ) {
        super(bindingComponent, root, listView
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the full-rebind bit. executeBindings has no views to update, so the
                // bit only marks a pass as pending until that pass clears it.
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
