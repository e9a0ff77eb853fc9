/*
 * Binds a LibraryToolbarViewModel to a toolbar: a text view follows the view model's libraryName
 * LiveData, and a tap on the icon posts a navigation Event. setViewModel and LiveData changes set
 * bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits,
 * re-registers the LiveData observer and rewrites the text. The click callback reads the view
 * model only when tapped.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.model.Event;

import app.callback.ClickHandler;
import app.viewmodel.LibraryToolbarViewModel;

public final class ToolbarLibraryBindingImpl extends ImageToolbarBinding implements ClickHandler.ClickCallback {

    /**
     * Bits: 0x1 libraryName changed, 0x2 new view model, 0x4 full invalidation; the constructor
     * replaces -1 with 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView mboundView1;
    // listeners
    @Nullable
    public final ClickHandler mCallback1;

    public ToolbarLibraryBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: 0 the root Toolbar, 1 the text view and 2 the icon.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, null));
    }

    // Maps the views once and hands them to the base binding.
    private ToolbarLibraryBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView
            , (ImageView) bindings[2]
            , (Toolbar) bindings[0]
            );

        // Clears the tags mapBindings used, now that each view is held in a field.
        this.icon.setTag(null);
        // views
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(rootView);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Makes the first executeBindings set both the click listener and the library name.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the view model variable's id. Other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (14 == variableId) {
            setViewModel((LibraryToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LibraryToolbarViewModel ViewModel) {
        // Stores into the base class's viewModel field, which executeBindings and onClick read.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLibraryName((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLibraryName(LiveData<java.lang.String> viewModelLibraryName, int fieldId) {
        // Only field id 0 sets 0x1; returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLibraryNameValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLibraryName = null;
        app.viewmodel.LibraryToolbarViewModel viewModel = this.viewModel;

        // Any of the three bits rereads the view model. With a null view model, the observer is
        // dropped and the text is cleared.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.libraryName
                    viewModelLibraryName = viewModel.getLibraryName();
                }
                // Moves the slot 0 observer to the current libraryName LiveData.
                updateLiveDataRegistration(0, viewModelLibraryName);


                if (viewModelLibraryName != null) {
                    // read viewModel.libraryName.getValue()
                    viewModelLibraryNameValue = viewModelLibraryName.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on full invalidation; the callback reads viewModel at click time, so a new
            // view model needs no new listener.
            this.icon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: when libraryName emits, onFieldChange sets 0x1, and this pass rewrites only
            // the text, because the listener test needs 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLibraryNameValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
        app.viewmodel.LibraryToolbarViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read once into a local. A null view model makes the tap do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Posts a new Event carrying Unit on each tap, so every tap is a separate value.
            viewModel.getNavigationEventLive().setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }

}
