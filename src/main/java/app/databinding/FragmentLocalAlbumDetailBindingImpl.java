/*
 * Binding for a layout whose only bound view is a RecyclerView. Nothing is copied into views, so
 * executeBindings just clears the flags, and hasPendingBindings reports whether invalidateAll has
 * run since the last pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LocalAlbumDetailScreenViewModel;

public final class FragmentLocalAlbumDetailBindingImpl extends FragmentLocalAlbumDetailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362705, 1);
    }

    public FragmentLocalAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    @Override
    public final void executeBindings() {
        // Only the flag reset happens here; no view is touched.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind and is cleared by the next executeBindings.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted; any other id returns false.
        if (14 == variableId) {
            LocalAlbumDetailScreenViewModel albumDetailViewModel4 = (LocalAlbumDetailScreenViewModel) variable;
            return true;
        }
        return false;
    }
}
