/*
 * Binds a toolbar whose title shows the view model's text-input LiveData and whose two icons
 * trigger actions. The left icon puts a close request on the screen-event LiveData, and the right
 * icon posts the current search query through SearchEvents. mDirtyFlags uses 0x1 for a text-input
 * change, 0x2 for a new view model and 0x4 for a full invalidation. executeBindings sets the title
 * on any bit and wires the icon listeners only on 0x4. The search query is read only when the icon
 * is clicked; it is not observed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import app.navigation.CloseRequest;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.Event;

public final class MediaControlBindingImpl extends ToolbarBinding5 implements app.callback.ClickHandler.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These views have ids only, so mapBindings puts them in slots 4 and 5, which the
        // constructor passes on as the route button and the progress bar.
        sViewsWithIds.put(2131362026, 4);
        sViewsWithIds.put(R.id.collection_create_track, 5);
    }
    // views
    @NonNull
    public final TextView titleView;
    // listeners
    @Nullable
    public final app.callback.ClickHandler mboundView2;
    @Nullable
    public final app.callback.ClickHandler mboundView3;

    public MediaControlBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a six-slot array, and the private constructor takes its views from it
        // by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }
    private MediaControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root toolbar and slots 2 and 3 are the icons; slot 1, the title, is kept
        // in this class because the superclass constructor takes no TextView.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (MediaRouteButton) bindings[4]
            , (ProgressBar) bindings[5]
            , (Toolbar) bindings[0]
        );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        this.mboundView2 = new app.callback.ClickHandler(this, 2);
        this.mboundView3 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks used by executeBindings, so setting it alone reapplies the
                // title and the listeners.
                mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 goes through setViewModel so the flag and notification steps stay in one place; an
        // object of another type fails the cast with ClassCastException.
        if (14 == variableId) {
            setViewModel((app.viewmodel.DebouncedSearchViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable app.viewmodel.DebouncedSearchViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers a re-read of textInput and its observer registration, but does not
            // rewire the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the textInput LiveData registered in executeBindings; other slots are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextInput((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextInput(androidx.lifecycle.LiveData<java.lang.String> ViewModelTextInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set during this pass
            // wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextInputGetValue = null;
        app.viewmodel.DebouncedSearchViewModel2 viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextInput = null;

        // For example, setViewModel(null) sets 0x2, and 0x2 & 0x7 = 2; textInput then resolves to
        // null, slot 0 is unregistered and the title is set with null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.textInput
                viewModelTextInput = (viewModel != null) ? viewModel.textInput : null;
                updateLiveDataRegistration(0, viewModelTextInput);
                // read viewModel.textInput.getValue()
                viewModelTextInputGetValue = (viewModelTextInput != null) ? viewModelTextInput.getValue() : null;
        }
        // The listeners are wired once, on a full invalidation; they need not change with the view
        // model because onClick reads mViewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.leftIcon.setOnClickListener(mboundView3);
            this.rightIcon.setOnClickListener(mboundView2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTextInputGetValue);
        }
    }
    @Override
    public final void onClick(int sourceId) {
        switch(sourceId) {
            // The right icon reads the search query now. A null query posts nothing; otherwise
            // SearchEvents gets the query together with the navigation-event LiveData.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.viewmodel.DebouncedSearchViewModel2 viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.searchQuery.getValue()
                    java.lang.String viewModelSearchQueryGetValue = viewModel.searchQuery.getValue();

                    // read viewModel.searchQuery.getValue() != null
                    boolean viewModelSearchQueryGetValueJavaLangObjectNull = false;

                    viewModelSearchQueryGetValueJavaLangObjectNull = (viewModelSearchQueryGetValue) != (null);
                    if (viewModelSearchQueryGetValueJavaLangObjectNull) {

                        SearchEvents.postEvent(viewModelSearchQueryGetValue, viewModel.navigationEvent);
                    }
                }
                break;
            }
            // The left icon wraps the CloseRequest singleton in a new Event on each click and sets
            // it with setValue, which LiveData requires to run on the main thread.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.viewmodel.DebouncedSearchViewModel2 viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.screenEvent.setValue(new Event<>(CloseRequest.INSTANCE));
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.textInput
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
