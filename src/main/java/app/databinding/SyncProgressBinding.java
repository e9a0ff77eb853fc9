/*
 * Sync progress binding that stores the view model but binds nothing from it; its rebind pass only
 * clears the pending flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.StatefulViewModel;
import jp.zenraren.android.player.ui.view.compose.SettingsLibrarySyncProgressView;

public final class SyncProgressBinding extends AbstractSyncProgressBinding {
    /**
     * Starts at 0, and the constructor does not call invalidateAll, so no pass is pending until
     * invalidateAll runs.
     */
    public long mDirtyFlags;

    public SyncProgressBinding(DataBindingComponent bindingComponent, View root, SettingsLibrarySyncProgressView progressView) {
        super(bindingComponent, root, progressView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            // Stored directly, without notifyPropertyChanged or a rebind request; any other id
            // returns false.
            this.mSyncViewModel = (StatefulViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setSyncViewModel(@Nullable StatefulViewModel SyncViewModel) {
        // Only stores the model; no rebind is scheduled.
        this.mSyncViewModel = SyncViewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the 0x2 set by invalidateAll, which is all that hasPendingBindings looks at.
            mDirtyFlags = 0;
        }
    }
}
