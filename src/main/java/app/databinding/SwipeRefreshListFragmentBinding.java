/*
 * Binds a refreshable list screen to a list state. The swipe layout's refreshing indicator follows
 * the state's isLoading and isEmpty LiveData, and a pull to refresh is forwarded to the state's
 * onRefresh. executeBindings reads isLoading first and reads isEmpty only when loading is false,
 * so the indicator is on only when the list is not loading and is empty. The refresh listener is
 * attached on the invalidate-all pass. Each observable, the view model and the included toolbar
 * raise their own bit, and the toolbar also receives invalidation, pending checks and the
 * lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RefreshCallbackHandler;
import app.viewmodel.AlbumListState;

public final class SwipeRefreshListFragmentBinding extends SwipeRefreshListBinding implements RefreshCallbackHandler.RefreshCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots; the root includes the toolbar layout, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_left_back_and_rights_help_mark_with_mail_address"},
            new int[] {2},
            new int[] {jp.zenraren.android.player.R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address});
        // Slot 3 is located by view id rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.my_playlist_sort_button, 3);
    }
    /**
     * The listener handed to the swipe layout; it is given this binding and id 1.
     */
    @Nullable
    public final RefreshCallbackHandler mCallback1;

    public SwipeRefreshListFragmentBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SwipeRefreshListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1 and 2 go to the parent as the recycler view, the swipe layout and the toolbar
        // binding.
        super(bindingComponent, root, (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[1], (EventHeaderBaseBinding) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags used by mapBindings are cleared once the views are held in fields.
        this.swipeRefresh.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // Created before invalidateAll, so the invalidate-all pass has a listener to attach.
        mCallback1 = new RefreshCallbackHandler(this, 1);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumListState viewModel = mViewModel;
        boolean viewModelIsEmptyValueBoolean = false;
        boolean viewModelIsLoadingNot = false;
        boolean swipeRefreshRefreshing = false;

        // 0x1b covers isEmpty (0x1), isLoading (0x2), the view model (0x8) and invalidate-all
        // (0x10); a change of isEmpty therefore also rereads isLoading here.
        if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelIsLoading = null;

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Observer slot 1 follows the current isLoading LiveData; safeUnbox makes a null
                // model, LiveData or value count as not loading.
                updateLiveDataRegistration(1, viewModelIsLoading);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                boolean viewModelIsLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                viewModelIsLoadingNot = !viewModelIsLoadingGetValueBoolean;
                // Raises 0x40 in the local copy when not loading, and that bit gates the isEmpty
                // read below.
                if(!viewModelIsLoadingGetValueBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        // viewModel.isEmpty is only read while viewModel.isLoading is false
        if ((dirtyFlags & 0x40L) != 0) {
                LiveData<Boolean> viewModelIsEmpty = null;

                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty();
                }
                // Slot 0 is updated only on passes where loading is false; while loading, the
                // previous isEmpty registration is left as it was.
                updateLiveDataRegistration(0, viewModelIsEmpty);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                viewModelIsEmptyValueBoolean = ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);
        }
        // Example: isLoading false with isEmpty true gives refreshing true; isLoading true leaves
        // it false whatever isEmpty holds; a null isEmpty value counts as false.
        if ((dirtyFlags & 0x1bL) != 0 && viewModelIsLoadingNot) {
            swipeRefreshRefreshing = viewModelIsEmptyValueBoolean;
        }
        // 0x10 is raised only by invalidateAll, so the listener is set once per invalidation and
        // not on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.swipeRefresh.setOnRefreshListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.swipeRefresh.setRefreshing(swipeRefreshRefreshing);
        }
        // The toolbar's bindings run on every pass, after this screen's own.
        executeBindingsOn(toolbarInclude);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Leaves only 0x10, which is inside the 0x1b mask, and invalidates the toolbar as
                // well.
                mDirtyFlags = 0x10L;
        }
            toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the toolbar still has work of its own.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to the toolbar too, so LiveData in both bindings is observed under
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false.
        if (14 == variableId) {
            setViewModel((AlbumListState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable AlbumListState ViewModel) {
        // The field is set first, then 0x8 is raised, then the change is announced and a pass is
        // scheduled.
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is isEmpty, 1 is isLoading and 2 is the toolbar; only a whole-value change
        // (field id 0) raises a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeToolbarInclude((EventHeaderBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(LiveData<Boolean> ViewModelIsEmpty, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in the 0x1b mask, so an isEmpty change recomputes the indicator.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarInclude(EventHeaderBaseBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is outside every mask here, so a toolbar change leaves this screen's
                    // views alone and only reruns the toolbar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onRefresh() {
        AlbumListState viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEmpty
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): toolbarInclude
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isLoading is true
        flag 6 (0x40L): viewModel.isLoading is false
    flag mapping end*/
}
