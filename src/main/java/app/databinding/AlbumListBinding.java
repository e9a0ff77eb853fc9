/*
 * Binds an album list screen made of a swipe-to-refresh layout, a list, a progress bar and an
 * included toolbar binding to an AlbumListState view model. Setters and LiveData observers only
 * record which inputs changed, as bits in dirtyFlags, and request a rebind. executeBindings later
 * takes and clears those bits under the lock, re-reads the view model's isEmpty and isLoading, and
 * drives the refresh spinner and its listener. The toolbar binding is carried through
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner, and a pull to refresh
 * comes back through onRefresh to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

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

public final class AlbumListBinding extends RefreshListBinding2 implements RefreshCallbackHandler.RefreshCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root layout at 0, the refresh layout at 1 and the included
        // toolbar at 2, with slots 3 and 4 taken from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_album_name"}
            , new int[] {2}
            , new int[] {jp.zenraren.android.player.R.layout.toolbar_album_name});
        sViewsWithIds = new SparseIntArray();
        // The first id maps to slot 3, which the constructor casts to RecyclerView, and the
        // progress bar maps to slot 4.
        sViewsWithIds.put(2131362705, 3);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.progress_bar, 4);
    }
    @Nullable
    public final RefreshCallbackHandler refreshListener;
    // 0x1: isLoading changed, 0x2: isEmpty changed, 0x4: toolbar changed, 0x8: view model changed, 0x10: full rebind
    public long dirtyFlags = -1L;

    public AlbumListBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated views into a five-element array using the include and id
        // tables, and the private constructor casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlbumListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            , (ToolbarBinding) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        // Makes the toolbar a child of this binding, so its rebind requests are routed through
        // this one.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Created before invalidateAll so that the first pass, which sees 0x10, has a listener to
        // attach.
        refreshListener = new RefreshCallbackHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the view model. Any other id is ignored and reported with false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x10 lies inside the 0x1b mask, so
                // executeBindings recomputes the spinner state from scratch.
                dirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar binding counts as pending here too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the LiveData registered in executeBindings (isLoading and isEmpty),
        // and slot 2 is the toolbar. The superclass reserves these three slots.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((LiveData<?>) object, fieldId);
            case 2 :
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<?> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, sets a bit. Other ids return
        // false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(LiveData<?> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed together under the lock. A change that arrives during this
        // pass sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumListState viewModel = mViewModel;
        // 0x1b covers isLoading, isEmpty, the view model and a full rebind, but not 0x4. A
        // toolbar-only change (flags 0x4) skips the spinner work and only runs the toolbar below.
        long refreshingFlags = dirtyFlags & 0x1bL;
        boolean viewModelIsLoadingViewModelIsEmpty = false;
        boolean viewModelIsNotEmpty;

        if (refreshingFlags != 0) {
            LiveData<Boolean> viewModelIsEmpty1;
            if (viewModel != null) {
                viewModelIsEmpty1 = viewModel.isEmpty();
            } else {
                viewModelIsEmpty1 = null;
            }

            // Slot 1 is re-registered on each pass, so a new view model's LiveData is observed and
            // the old one is dropped. A null view model unregisters it.
            updateLiveDataRegistration(1, viewModelIsEmpty1);

            // safeUnbox turns a null (no view model, or no value yet) into false, so an unset
            // isEmpty counts as not empty.
            boolean viewModelIsEmpty = ViewDataBinding.safeUnbox(viewModelIsEmpty1 != null ? viewModelIsEmpty1.getValue() : null);
            viewModelIsNotEmpty = !viewModelIsEmpty;
            if (refreshingFlags != 0) {
                if (!viewModelIsEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            viewModelIsNotEmpty = false;
        }
        // isLoading is only read while the list is not empty
        boolean viewModelIsLoadingGetValue;
        if ((dirtyFlags & 0x40L) != 0) {
            LiveData<Boolean> viewModelIsLoading;
            if (viewModel != null) {
                viewModelIsLoading = viewModel.isLoading();
            } else {
                viewModelIsLoading = null;
            }

            updateLiveDataRegistration(0, viewModelIsLoading);

            viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        } else {
            viewModelIsLoadingGetValue = false;
        }
        long bindingFlags = 0x1bL & dirtyFlags;
        // Worked case: isEmpty false and isLoading true give setRefreshing(true). isEmpty true
        // gives setRefreshing(false), whatever isLoading holds.
        if (bindingFlags != 0 && viewModelIsNotEmpty) {
            viewModelIsLoadingViewModelIsEmpty = viewModelIsLoadingGetValue;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full rebind, since the same handler object serves
            // for the binding's whole life.
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if (bindingFlags != 0) {
            this.refreshLayout.setRefreshing(viewModelIsLoadingViewModelIsEmpty);
        }
        // Runs on every pass, even when none of this binding's bits were set, so a 0x4 toolbar
        // change still reaches the toolbar's views.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    @Override
    public final void onRefresh() {
        // With no view model set, a pull to refresh is dropped.
        AlbumListState viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the toolbar so that its LiveData observers follow this binding's
        // lifecycle.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
}
