/*
 * Binding for a layout with no variables or expressions. The constructor maps the root and one
 * view found by id into two slots. After that the only state is a dirty flag, which invalidateAll
 * sets and executeBindings clears without touching any view.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class BaseBindingImpl extends BaseBinding  {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Keys the nav host fragment's id to slot 1, so mapBindings can place that view in the
        // array by its id.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.nav_host_fragment, 1);
    }

    /**
     * Starts at 0, so hasPendingBindings reports false until invalidateAll sets bit 0x1.
     */
    public long mDirtyFlags;

    public BaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 the root, slot 1 the nav host found by id; neither has expressions.
        this(bindingComponent, root, 0);
        ((View) mapBindings(bindingComponent, root, 2, null, viewIds)[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
    }

    public BaseBindingImpl(Object bindingComponent, View rootView, int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
