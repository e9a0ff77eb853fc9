/*
 * Keeps the toolbar's title text view in step with the LiveData returned by the view model's
 * getKey. A new view model, a LiveData change in slot 0 or invalidateAll each set one bit.
 * executeBindings rereads and writes the title whenever any of those bits is set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.AssistedStringHolderViewModel;

/**
 * Binds the title LiveData of an AssistedStringHolderViewModel to the text view inside the toolbar.
 */
public final class ToolbarTitleBindingImpl extends ToolbarLeftBackBinding {

    /**
     * Bits: 1 = title LiveData changed, 2 = view model replaced, 4 = full rebind; mask 7 covers
     * all three.
     */
    public long mDirtyFlags;

    @NonNull
    public final TextView titleView;

    public ToolbarTitleBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Two entries: 0 is the Toolbar root and 1 is the title view inside it.
        this(view, component, ViewDataBinding.mapBindings(component, view, 2, null, null));
    }

    private ToolbarTitleBindingImpl(View view, DataBindingComponent component, Object[] components) {
        super(component, view, (Toolbar) components[0]);
        // Starts as all ones, then invalidateAll replaces it with 4.
        this.mDirtyFlags = -1L;
        TextView titleView = (TextView) components[1];
        this.titleView = titleView;
        titleView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String title;
        LiveData titleData;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AssistedStringHolderViewModel viewModel = this.viewModel;
        // Any stored bit rereads the LiveData. Example: setViewModel(null) sets bit 2, the slot is
        // registered with null, and the title is set to null.
        if ((dirtyFlags & 7) != 0L) {
            if (viewModel != null) {
                titleData = viewModel.getKey();
            } else {
                titleData = null;
            }

            // Re-registers slot 0 on the current LiveData so that later emissions arrive as bit 1.
            this.updateLiveDataRegistration(0, titleData);
            title = titleData != null ? ((String) titleData.getValue()) : null;
        } else {
            title = null;
        }

        if ((dirtyFlags & 7) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object data, int register) {
        switch (id) {
            case 0: {
                LiveData titleData = (LiveData) data;
                // Only property id 0 counts; other ids return false and set no bit.
                if (register != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }

                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        if (14 == id) {
            this.setViewModel(((AssistedStringHolderViewModel) value));
            return handled;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable AssistedStringHolderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls within mask 7, so the next pass fetches the new view model's LiveData.
            this.mDirtyFlags |= 2L;
        }
        // Notifies listeners of variable 14, then asks for a rebind that applies the new title.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
