/*
 * Binds a settings row to its view model: the label shows the view model's title, and the icon is
 * hidden unless the view model is enabled. A click on the root ConstraintLayout posts the view
 * model's item wrapped in a new Event. Dirty bit 1 marks a view-model change and bit 2 a full
 * invalidation, and executeBindings consumes both. The click handler reads the view model at click
 * time, so swapping the view model never requires the listener to be reattached.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.Event;

import app.viewmodel.ItemSettingsSingleLineViewModel;

public final class ClickableImageTextBinding extends AgImageText3Binding implements ClickHandler.ClickCallback {
    @Nullable
    public final ClickHandler listener;
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bit 1 is set by setViewModel and bit 2 by invalidateAll; it is read and written only under
     * this object's monitor.
     */
    public long mDirtyFlags;

    public ClickableImageTextBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null));
    }

    private ClickableImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the label and slot 2 the icon, matching the three
        // slots requested from mapBindings.
        super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.icon.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.label.setTag((Object) null);
        setRootTag(root);
        // Created with id 1; it is the only handler here, so onClick ignores the id.
        this.listener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 14, the same id that setViewModel announces, is accepted; any other id
        // returns false.
        if (14 != variableId) {
            return false;
        }
        setViewModel((ItemSettingsSingleLineViewModel) value);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void onClick(int id) {
        // The view model is read at click time; when it is null the click does nothing.
        ItemSettingsSingleLineViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getItemEventLive().setValue(new Event<>(viewModel.getItem()));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean enabledViewModelEnabled;
        String titleText;
        // Snapshot and clear under the lock, so a setViewModel that races with this pass either
        // lands in the snapshot or stays set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemSettingsSingleLineViewModel viewModel = this.viewModel;
        int visibilityViewModelEnabledViewVISIBLEViewGONE = 0;
        // Example: right after construction the flags are 2, so with no view model yet the title
        // is null, enabled is false and the icon is set to 8 (GONE).
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                titleText = viewModel.getTitle();
                enabledViewModelEnabled = viewModel.getEnabled();
            } else {
                titleText = null;
                enabledViewModelEnabled = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (enabledViewModelEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (!enabledViewModelEnabled) {
                visibilityViewModelEnabledViewVISIBLEViewGONE = 8;
            }
        } else {
            titleText = null;
        }
        if ((3 & dirtyFlags) != 0) {
            this.icon.setVisibility(visibilityViewModelEnabledViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.label, titleText);
        }
        // Only invalidateAll sets bit 2, so the listener is attached on the first pass and left
        // alone when only the view model changes.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView0.setOnClickListener(this.listener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable ItemSettingsSingleLineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
