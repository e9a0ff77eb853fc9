/*
 * Concrete binding for the single-TextView title layout. It has no variables and no observed
 * fields, so its dirty flag is set only by invalidateAll and cleared only by executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TitleTextBindingImpl extends TitleTextBinding {
    public long dirtyFlags;

    public TitleTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, with no includes and no id table; the TextView lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // The message text is the root (slot 0), so the view handed to the dialog has no parent.
    private TitleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[0]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding; invalidateAll then schedules the first pass, which has
        // nothing to apply.
        setRootTag(root);
        invalidateAll();
    }

    public TitleTextBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final TextView textView) {
        super(dataBindingComponent, view, textView);
    }

    @Override
    public final void executeBindings() {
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
            // dirtyFlags starts at 0 here, so this 1 is what makes hasPendingBindings return true
            // until the next executeBindings.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
