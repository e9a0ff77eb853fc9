/*
 * Binding for a layout whose only view is an ImageView. It binds no variables, so invalidateAll
 * marks a full rebind, executeBindings only clears that mark, and hasPendingBindings reports it
 * until then.
 */
package app.databinding;

import androidx.annotation.Nullable;

public final class ImageOnlyBinding extends ImageBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the image view's id to binding slot 1.
        sViewsWithIds.put(jp.zenraren.android.player.R.id.image_view, 1);
    }

    public ImageOnlyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, android.widget.ImageView imageView) {
        super(bindingComponent, root, imageView);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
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
        // Accepts every variable id and ignores the value, since there is nothing to bind.
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }
}
