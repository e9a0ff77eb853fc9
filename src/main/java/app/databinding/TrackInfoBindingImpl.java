/*
 * Binds a two-line status row: the view model's loadingStatus and displayStatus LiveData fill the
 * title and subtitle, and a click on the root asks the view model to reload. setViewModel and the
 * two LiveData callbacks set bits in mDirtyFlags. executeBindings takes and clears those bits
 * under the lock, then rereads only the values whose own bit, the view model bit or the initial
 * bit is set. The click listener is attached only on the initial pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callback.ClickHandler;

public final class TrackInfoBindingImpl extends TrackInfoBinding implements ClickHandler.ClickCallback {
    
    // bit 0: displayStatus, 1: loadingStatus, 2: view model, 3: initial bind
    public long mDirtyFlags;
    
    @Nullable
    public final ClickHandler mClickCallback1;
    
    /**
     * The root is kept here because the abstract base declares only the two text views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    
    public TrackInfoBindingImpl(@NonNull()
    android.view.View root, @Nullable()
    androidx.databinding.DataBindingComponent bindingComponent) {
        // Three slots and no includes or keyed views: the root and both text views are found by
        // their tags.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    
    // the views are mapped once and shared by the super call and the body
    private TrackInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 subtitleText, in the order the base constructor
        // takes them.
        super(bindingComponent, root, ((TextView) bindings[2]), ((TextView) bindings[1]));
        // Every bit is set until invalidateAll below leaves only the initial-bind bit 0x8.
        this.mDirtyFlags = -1L;
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // The tags were needed only for mapping and are cleared on each mapped view.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mClickCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask of executeBindings, so the next pass reads both values
                // and attaches the click listener.
                this.mDirtyFlags = 0x8L;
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
            // Going through setViewModel sets the view model bit and schedules a rebind; a value
            // of another type throws ClassCastException.
            setViewModel(((app.viewmodel.AlbumDetailActions) (variable)));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids 0 and 1 match the slots used with updateLiveDataRegistration in
                // executeBindings, and the base reserves exactly two.
                return onChangeViewModelDisplayStatus(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeViewModelLoadingStatus(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole object
    private boolean onChangeViewModelDisplayStatus(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingStatus(androidx.lifecycle.LiveData<java.lang.String> ViewModelLoadingStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void setViewModel(@Nullable()
    app.viewmodel.AlbumDetailActions ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
                // Bit 0x4 is in masks 0xd and 0xe, so a new model rereads both LiveData and moves
                // both registrations to the new model's instances.
                this.mDirtyFlags |= 0x4L;
        }
        // Announces the change under property id 14, the same id that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change during this pass set a
            // new bit and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayStatus = null;
        java.lang.String viewModelLoadingStatusGetValue = null;
        java.lang.String viewModelDisplayStatusGetValue = null;
        app.viewmodel.AlbumDetailActions viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoadingStatus = null;
    
        // 0xf is the union of the two inner masks, so this outer test is true whenever either
        // inner one is.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0, 2 and 3: displayStatus, the view model and the initial bind. For
            // example, flags of 0x2 (a loadingStatus change) give 0x2 & 0xd = 0 here and 0x2 & 0xe
            // = 0x2 below, so only the title is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayStatus
                        viewModelDisplayStatus = viewModel.getDisplayStatus();
                    }
                // A null LiveData removes the slot 0 observer; a non-null one is observed, so its
                // changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelDisplayStatus);
    
    
                if (viewModelDisplayStatus != null) {
                    // read viewModel.displayStatus.getValue()
                    viewModelDisplayStatusGetValue = viewModelDisplayStatus.getValue();
                }
            }
            // 0xe is bits 1, 2 and 3: loadingStatus, the view model and the initial bind.
            if ((dirtyFlags & 0xeL) != 0) {
    
                    if (viewModel != null) {
                        // read viewModel.loadingStatus
                        viewModelLoadingStatus = viewModel.getLoadingStatus();
                    }
                updateLiveDataRegistration(1, viewModelLoadingStatus);
    
    
                if (viewModelLoadingStatus != null) {
                    // read viewModel.loadingStatus.getValue()
                    viewModelLoadingStatusGetValue = viewModelLoadingStatus.getValue();
                }
            }
        }
        // The listener is set only on the initial pass; the handler reads the current view model
        // when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
    
            this.rootLayout.setOnClickListener(mClickCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
    
            // loadingStatus feeds the title and displayStatus the subtitle; a missing model or
            // value passes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelLoadingStatusGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
    
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelDisplayStatusGetValue);
        }
    }
    
    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        app.viewmodel.AlbumDetailActions viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
    
    
        // With no view model, the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
    
    
            viewModel.reload();
        }
    }
}
