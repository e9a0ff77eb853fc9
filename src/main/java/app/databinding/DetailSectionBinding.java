/*
 * A binding for a detail section that holds no variables and watches no fields. Its dirty flag
 * only records that a rebind was requested, and executeBindings just clears it. The static table
 * maps three view ids to their binding indices 1 to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.zenraren.android.player.R;

public final class DetailSectionBinding extends DetailSectionLayoutBinding {
    @Nullable
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    /**
     * 0 means nothing pending; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    public long dirtyFlags;

    static {
        indexByViewId.put(R.id.contentsDetail, 1);
        indexByViewId.put(R.id.playlistContents, 2);
        indexByViewId.put(R.id.playlistDuration, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public DetailSectionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
