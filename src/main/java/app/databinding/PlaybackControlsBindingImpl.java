/*
 * Binding for a playback-controls layout with no bound variables and no observed fields. Its
 * lifecycle methods only set, clear or test a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class PlaybackControlsBindingImpl extends SimpleBaseBinding {
    public long dirtyFlags;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Five view ids map to binding slots 1 through 5.
        viewIds.put(2131362085, 1);
        viewIds.put(2131362407, 2);
        viewIds.put(2131362697, 3);
        viewIds.put(2131362320, 4);
        viewIds.put(2131362319, 5);
    }

    public PlaybackControlsBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 and then calling requestRebind schedules a pass whose executeBindings just
            // clears the flag back to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int i, final Object obj, final int i2) {
        // Nothing is observed here, so no field change ever triggers a rebind. setVariable
        // likewise accepts any id without storing it.
        return false;
    }

    @Override
    public final boolean setVariable(final int i, @Nullable final Object o) {
        return true;
    }
}
