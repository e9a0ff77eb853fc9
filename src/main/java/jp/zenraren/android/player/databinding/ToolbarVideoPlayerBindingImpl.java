/*
 * Keeps the toolbar title in step with a view model's key LiveData. Either setViewModel or a
 * change in the observed LiveData marks a dirty bit and leads to a rebind. executeBindings then
 * re-registers the key at local field 0 and writes its current value as the title.
 */
package jp.zenraren.android.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.MediaRouteButton;

import app.viewmodel.AssistedStringHolderViewModel;

/**
 * Binds toolbar_video_player: the toolbar shows the view model's title (its key). Slots: 0 root,
 * 1 toolbar, 2 cast progress bar, 3 cast button, 4 menu button. Dirty bits: 1 title, 2 view
 * model, 4 full rebind.
 */
public final class ToolbarVideoPlayerBindingImpl extends ToolbarVideoPlayerBinding {
    private long mDirtyFlags = -1L;

    public ToolbarVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots with neither includes nor id lookups, so every view is found through its
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ToolbarVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (Toolbar) bindings[1],
            (MediaRouteButton) bindings[3],
            (ProgressBar) bindings[2],
            (ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.toolbarView.setTag(null);
        this.castProgressBar.setTag(null);
        this.castButton.setTag(null);
        this.menuButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included binding, only this binding's own flags count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((AssistedStringHolderViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable AssistedStringHolderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local field 0 (the title LiveData registered in executeBindings) with
        // field id 0 sets bit 1. Anything else returns false and triggers nothing.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssistedStringHolderViewModel viewModel = this.mViewModel;
        // Mask 7 covers all three bits, so any pending change re-reads the title; for example,
        // setViewModel leaves 2, and 2 & 7 is nonzero.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<String> title = viewModel != null ? viewModel.getKey() : null;
            // Registering slot 0 replaces the LiveData observed before, and null only unregisters
            // it, so a new or null view model stops updates from the old key. Updates arrive only
            // while a lifecycle owner is set.
            updateLiveDataRegistration(0, title);
            String value = title != null ? title.getValue() : null;
            // A null view model, or a LiveData that has no value yet, gives a null title.
            this.toolbarView.setTitle(value);
        }
    }
}
