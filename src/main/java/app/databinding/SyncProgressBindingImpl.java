/*
 * Wraps a sync progress view that takes no bound values: the flags only record a requested pass,
 * and the view model is stored but never read during binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui.view.compose.SettingsSelectedLibrarySyncProgressView;

public final class SyncProgressBindingImpl extends SyncProgressBinding2 {
    
    /**
     * Stays 0 until invalidateAll is first called, since the constructor here does not call it;
     * after that, 0x2 marks a pass.
     */
    public long mDirtyFlags;
    
    public SyncProgressBindingImpl(
    DataBindingComponent bindingComponent, 
    View root, 
    SettingsSelectedLibrarySyncProgressView progressView) {
        super(bindingComponent, root, progressView);
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable()
    java.lang.Object variable) {
        boolean variableSet = true;
        // 14 is the binding id of the view model variable
        if (14 == variableId) {
            // A value of another type throws ClassCastException; null is accepted and stored.
            setViewModel(((app.viewmodel.StatefulViewModel) (variable)));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No field slots exist, so no change is ever accepted.
        return false;
    }
    
    @Override
    public final void setViewModel(@Nullable()
    app.viewmodel.StatefulViewModel ViewModel) {
        // No dirty bit or rebind follows, because executeBindings reads nothing from the model.
        this.viewModel = ViewModel;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
