/*
 * Two-way binds a settings switch to its view model. The checked LiveData drives the switch, and
 * switch changes go back into that LiveData through switchListener. Dirty bits record what changed
 * (1 checked value, 2 view model replaced, 4 full invalidation), and executeBindings applies only
 * the parts those bits touch, with the label text taken from the view model title.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.databinding.callback.CheckedChangeHandler;
import app.viewmodel.SettingsSwitchViewModel;

public final class ToggleItemBinding extends ToggleBinding {

    // Writes the switch state back into the view model
    public final InverseBindingListener switchListener = new InverseBindingListener() {

        @Override
        public final void onChange() {
            // The switch state is read first; with no view model or a null checked LiveData the
            // change is dropped.
            ToggleBinding toggleBinding = ToggleItemBinding.this;
            boolean isChecked = toggleBinding.switchView.isChecked();
            SettingsSwitchViewModel viewModel = toggleBinding.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> checked = viewModel.getChecked();
                if (checked != null) {
                    // The observed LiveData then reports a change, which sets bit 1 and schedules
                    // a rebind.
                    checked.setValue(isChecked);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with bit 4.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final CheckedChangeHandler checkedChangeListener;

    public ToggleItemBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings with 3 yields the root layout, label and switch at indices 0, 1 and 2,
        // matching the casts below.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    // The bound views are looked up once and handed to the super constructor
    private ToggleItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (SwitchCompat) bindings[2], (TextView) bindings[1]);
        this.switchView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.labelView.setTag(null);
        setRootTag(view);
        this.checkedChangeListener = new CheckedChangeHandler(this);
        // Runs last, after checkedChangeListener exists, because the full bind installs that
        // listener on the switch.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean isChecked;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingsSwitchViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            // The title is read only under mask 6; a change to the checked value alone leaves the
            // label untouched.
            title = (dirtyFlags & 6) != 0 ? viewModel != null ? viewModel.getTitle() : null : null;
            LiveData checked = viewModel != null ? viewModel.getChecked() : null;
            updateLiveDataRegistration(0, checked);
            // A null view model, LiveData or value unboxes to false, leaving the switch off.
            isChecked = ViewDataBinding.safeUnbox(checked != null ? (Boolean) checked.getValue() : null);
        } else {
            isChecked = false;
            title = null;
        }
        if ((7 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, isChecked);
        }
        if ((4 & dirtyFlags) != 0) {
            // Listeners go on only under bit 4, since they depend on no data.
            CompoundButtonBindingAdapter.setListeners(this.switchView, this.checkedChangeListener, this.switchListener);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.labelView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Only slot 0, the checked LiveData, is observed; fieldId 0 sets bit 1 and returns true to
     * request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((SettingsSwitchViewModel) variable);
        return true;
    }

    /**
     * Bit 2 makes the next pass reread both the title and the checked LiveData.
     */
    @Override
    public final void setViewModel(@Nullable SettingsSwitchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
