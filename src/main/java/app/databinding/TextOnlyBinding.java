/*
 * Binds a layout with one text view and no variables or observed data. invalidateAll sets 0x1 and
 * requests a rebind, and executeBindings only clears it, after which hasPendingBindings reports
 * false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TextOnlyBinding extends TitleTextBinding4 {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The label view takes slot 1, with slot 0 being the root.
        sViewsWithIds.put(jp.zenraren.android.player.R.id.label_view, 1);
    }
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so a change is never handled.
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
                dirtyFlags = 0x1L;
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

    public TextOnlyBinding(DataBindingComponent bindingComponent, View root, TextView textView
) {
        super(bindingComponent, root, textView
);
    }
}
