/*
 * Binds a layout holding a list and a compose view, and stores the local media view model passed
 * under variable id 14. No pass ever reads that model: executeBindings only clears the flags, so
 * invalidateAll and hasPendingBindings just track whether a pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LocalMediaViewModel;

/**
 * Binding for a layout holding a compose view and a recycler view.
 */
public final class FragmentArtistDetailBindingImpl extends RecyclerComposeBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is mapped by a raw resource id and slot 2 by compose_view.
        sViewsWithIds.put(2131362707, 1);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.compose_view, 2);
    }
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For id 14, the value is cast to LocalMediaViewModel; a value of any other type makes the
        // cast throw.
        if (14 == variableId) {
            // accepted but not bound by this layout
            setLocalMediaViewModel((LocalMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocalMediaViewModel(@Nullable LocalMediaViewModel localMediaViewModel) {
        // Sets no dirty bit and requests no rebind, so setting the model changes nothing on
        // screen.
        this.mLocalMediaViewModel = localMediaViewModel;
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 only marks a pass as pending; executeBindings clears it without reading
                // it.
                dirtyFlags = 0x2L;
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

    /**
     * This constructor does not call invalidateAll, so dirtyFlags starts at 0 and
     * hasPendingBindings reports false until something invalidates the binding.
     */
    public FragmentArtistDetailBindingImpl(DataBindingComponent bindingComponent, View root, ComposeView composeView
, RecyclerView recyclerView) {
        super(bindingComponent, root, composeView, recyclerView);
    }
}
