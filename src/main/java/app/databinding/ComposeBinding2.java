/*
 * Binding with no variables and no observed data. Its dirty flag only records that a rebind was
 * requested: invalidateAll sets it, and executeBindings clears it without touching any view, so
 * hasPendingBindings is true only in between.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

public final class ComposeBinding2 extends ComposeBinding {

    public long dirtyFlags;

    public ComposeBinding2(DataBindingComponent bindingComponent, View root, ComposeView composeView) {
        super(bindingComponent, root, composeView);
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
            if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int viewId, Object dataBinding, int fieldId) {
        // No local fields are observed, so every field change is ignored and no rebind follows.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, but nothing is stored.
        return true;
    }
}
