/*
 * Two-way binds the toolbar's switch to the view model's enabled LiveData. executeBindings pushes
 * the LiveData value into the switch and, on a full rebind, installs EqualizerSwitchListener,
 * which writes the user's toggles back into that LiveData. The LiveData's own change then comes
 * back through onFieldChange, sets bit 1 and schedules another pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel;

public final class EqualizerSwitchBindingImpl extends SwitchToolbarBinding{
    /**
     * Bits: 1 means enabled changed, 2 the view model was replaced, 4 a full rebind. The value
     * stays 0 until the constructor's invalidateAll sets 4.
     */
    public long dirtyFlags;

    public EqualizerSwitchListener listener;

    public EqualizerSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    /** bindings[0] is the toolbar at the root, bindings[1] its switch. */
    private EqualizerSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (SwitchCompat) bindings[1], (Toolbar) bindings[0]);
        switchView.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public EqualizerSwitchBindingImpl(DataBindingComponent bindingComponent, View root, SwitchCompat switchView, Toolbar toolbar) {
        super(bindingComponent, root, switchView, toolbar);
        // The listener is created in this constructor, so it already exists when the private
        // constructor's invalidateAll leads to executeBindings attaching it.
        listener = new EqualizerSwitchListener(this);
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        EqualizerViewModel viewModel = this.viewModel;

        boolean isEnabled = false;
        // A null view model, LiveData or value unboxes to false, so the switch shows off.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Boolean> enabled = viewModel != null ? viewModel.getEnabled() : null;
            // Re-registering slot 0 on every pass moves observation to a newly set view model's
            // LiveData.
            updateLiveDataRegistration(0, enabled);
            Boolean enabledValue = (enabled != null) ? enabled.getValue() : null;
            isEnabled = ViewDataBinding.safeUnbox(enabledValue);
        }

        if ((dirtyFlags & 0x7) != 0) {
            // setChecked skips an unchanged state, so the echo of the listener's own write does
            // not toggle the switch again.
            CompoundButtonBindingAdapter.setChecked(switchView, isEnabled);
        }
        if ((dirtyFlags & 0x4) != 0) {
            // Only a full rebind (bit 4) attaches the inverse listener, so it is installed once
            // per invalidateAll and not again on setViewModel.
            CompoundButtonBindingAdapter.setListeners(switchView, null, listener);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelEnabled((MutableLiveData<Boolean>)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 reports a new value; returning true makes the framework schedule a rebind.
     */
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted; any other id returns false.
        if (14 ==  variableId) {
            this.setViewModel((EqualizerViewModel) variable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setViewModel(@Nullable EqualizerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
