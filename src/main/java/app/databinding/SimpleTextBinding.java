/*
 * Shows the title of an ItemSettingsSectionViewModel in one TextView. setViewModel stores the
 * model, sets bit 1 and requests a rebind. executeBindings then clears the flags and, when bit 1
 * or the full-rebind bit 2 is present, reads getTitle and sets the text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.ItemSettingsSectionViewModel;

public final class SimpleTextBinding extends SingleVariableBinding {
    // Bit flags marking which bindings need to be re-evaluated.
    public long dirtyFlags;
    @NonNull
    public final TextView textView;

    public SimpleTextBinding(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, null));
    }

    private SimpleTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Zero local fields means no LiveData or observable is registered, which is why
        // onFieldChange always returns false.
        super(component, view, 0);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            // The flags are taken and cleared under the lock, so a setViewModel call during this
            // pass sets a fresh bit and triggers another pass.
            this.dirtyFlags = 0L;
        }
        ItemSettingsSectionViewModel itemSettingsSectionViewModel = this.mItemViewModel;
        // title is read through its getter and is not observed. A later change to it shows only
        // after the view model is set again.
        String title = (l & 0x3L) != 0L ? (itemSettingsSectionViewModel != null ? itemSettingsSectionViewModel.getTitle() : null) : null;
        if ((l & 0x3L) != 0L) {
            // With a null view model the title is null and the text is set to null.
            TextViewBindingAdapter.setText(this.textView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Both 2 and a later 1 fall within 0x3, so either a full rebind or a new view model
            // reapplies the title.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted; any other id returns false.
        if (14 != variableId) {
            return false;
        }
        this.setViewModel((ItemSettingsSectionViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ItemSettingsSectionViewModel itemSettingsSectionViewModel) {
        this.mItemViewModel = itemSettingsSectionViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
