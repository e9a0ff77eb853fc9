/*
 * Shows or hides a status text view according to the refreshing-state LiveData of a
 * ProgressTitleViewModel. That LiveData is observed in slot 0, and a change to it sets bit 1 of
 * mDirtyFlags. A new view model sets bit 2, and invalidateAll sets bit 4. When any of the three
 * bits is set, executeBindings re-registers the observer, reads the current Boolean, and makes the
 * view VISIBLE for true and GONE otherwise.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.viewmodel.ProgressTitleViewModel;

public final class LoadingBinding extends ItemStatusBinding {

    /**
     * Lets mapBindings place two views found by id into slots 2 and 3. The constructor reads only
     * slots 0 and 1.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    @NonNull
    public final TextView statusView;
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(2131362676, 2);
        VIEW_IDS.put(2131362862, 3);
    }

    public LoadingBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the ConstraintLayout root in 0, the tagged status view in 1, and the two
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used for the refreshing-state LiveData.
        super(bindingComponent, root, 1);
        // The value -1 marks all bits dirty until invalidateAll below replaces it with 4.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        statusView = (TextView) bindings[1];
        statusView.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        LiveData<Boolean> viewModelRefreshingState;
        Boolean viewModelRefreshingStateGet;

        // Copying and resetting under the lock means a state change during the pass triggers a
        // further pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default 0 equals View.VISIBLE. It is applied only when one of the three bits is set,
        // and by then it has been recomputed.
        int NstatusViewAndroidViewViewGONE = 0;
        ProgressTitleViewModel viewModel = this.viewModel;
        // Mask 7 covers a state change, a new model or a full invalidation. Re-registering slot 0
        // each time moves observation to the current model's LiveData, or removes it when the
        // model is null.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                viewModelRefreshingState = viewModel.getRefreshingState();
            } else {
                viewModelRefreshingState = null;
            }
            updateLiveDataRegistration(0, viewModelRefreshingState);
            if (viewModelRefreshingState != null) {
                viewModelRefreshingStateGet = viewModelRefreshingState.getValue();
            } else {
                viewModelRefreshingStateGet = null;
            }
            // safeUnbox turns a null Boolean into false. A missing model, a missing LiveData or an
            // unset value therefore all hide the view.
            boolean viewModelRefreshingStateGet_safeUnbox = ViewDataBinding.safeUnbox(viewModelRefreshingStateGet);
            if ((dirtyFlags & 7) != 0) {
                if (viewModelRefreshingStateGet_safeUnbox) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // For example, a value of true gives VISIBLE, while false or null gives GONE.
            if (viewModelRefreshingStateGet_safeUnbox) {
                NstatusViewAndroidViewViewGONE = View.VISIBLE;
            } else {
                NstatusViewAndroidViewViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 7) != 0) {
            this.statusView.setVisibility(NstatusViewAndroidViewViewGONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and other slot ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRefreshingState((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRefreshingState(LiveData<Boolean> viewModelRefreshingState, int fieldId) {
        // Only field id 0, the whole-value change, marks bit 1. Returning true lets
        // ViewDataBinding request the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 14 is the view-model variable, and other ids return false.
            case 14:
                setViewModel((ProgressTitleViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies mask 7, so the next pass rebinds the status view.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ProgressTitleViewModel viewModel) {
        // Bit 2 makes the next pass re-register slot 0 on the new model's LiveData.
        // notifyPropertyChanged(14) reports the change of the view-model property.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
