/*
 * Binds a swipe-to-refresh list screen to an AlbumListViewModel. setModel, or a change in the
 * observed loading LiveData, refreshing LiveData or included header binding, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits to decide
 * which views to touch. The refresh indicator follows the model's loading and refreshing values,
 * and a pull gesture comes back through mCallback2 to onRefresh, which forwards it to the model.
 * The included binding is invalidated, rebound, checked for pending work and given the lifecycle
 * owner together with this one.
 */
package app.databinding;

import jp.zenraren.android.player.R;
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
import app.viewmodel.AlbumListViewModel;

public final class RefreshBinding
extends RefreshListBinding
implements RefreshCallbackHandler.RefreshCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final RefreshCallbackHandler mCallback2;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 3 of the bindings array, which the constructor casts to the
        // RecyclerView.
        sViewsWithIds.put(2131362718, 3);
        // Four slots in all: 0 is the root ConstraintLayout, 1 the SwipeRefreshLayout, 2 the
        // included toolbar layout (cast to EventHeaderBaseBinding) and 3 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar_left_back_and_rights_help_mark_with_mail_address"}, new int[]{2}, new int[]{R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address});
    }

    public RefreshBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RefreshBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (RecyclerView)bindings[3], (SwipeRefreshLayout)bindings[1], (EventHeaderBaseBinding)bindings[2]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout)bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        // Registering the include lets its own changes reach onFieldChange and keeps it rebound
        // with this binding.
        this.setContainedBinding(this.emptyBinding);
        this.setRootTag(view);
        // Created before invalidateAll, so the handler already exists when an executeBindings pass
        // attaches it to refreshLayout.
        this.mCallback2 = new RefreshCallbackHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Bit 2 marks the include as changed; only fieldId 0 counts, and any other field id is
     * reported as unhandled.
     */
    private boolean onChangeEmptyBinding(EventHeaderBaseBinding eventHeaderBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 marks the loading LiveData (local field 0) as changed.
     */
    private boolean onChangeModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 marks the refreshing LiveData (local field 2) as changed.
     */
    private boolean onChangeModelRefreshing(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AlbumListViewModel albumListViewModel = this.mModel;
        boolean showRefreshing = false;
        boolean loading;
        // 29 is bits 1, 4, 8 and 16, so any change to loading, refreshing, the model or a full
        // invalidate re-reads loading and re-registers its LiveData in slot 0; a null model or
        // null value unboxes to false.
        if ((dirtyFlags & 29) != 0) {
            LiveData<Boolean> loadingData = albumListViewModel != null ? albumListViewModel.getLoadingLive() : null;
            this.updateLiveDataRegistration(0, loadingData);
            loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            if ((dirtyFlags & 29) != 0) {
                // Bit 64 records that loading is true, which is what makes the refreshing LiveData
                // below get read.
                dirtyFlags = loading ? (dirtyFlags | 64) : (dirtyFlags | 32);
            }
        } else {
            loading = false;
        }
        boolean notRefreshing;
        // Refreshing is only observed while loading is true; when loading is false, the slot 2
        // registration is left as it was. Example: after invalidateAll the flags are 16, loading
        // true adds 64, refreshing false gives notRefreshing true, and so setRefreshing(true).
        if ((dirtyFlags & 64) != 0) {
            LiveData<Boolean> refreshingData = albumListViewModel != null ? albumListViewModel.getRefreshingLive() : null;
            this.updateLiveDataRegistration(2, refreshingData);
            notRefreshing = !ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
        } else {
            notRefreshing = false;
        }
        // The indicator is shown only while loading and not already refreshing.
        if ((dirtyFlags & 29) != 0 && loading) {
            showRefreshing = notRefreshing;
        }
        // Bit 16 is set only by invalidateAll, so the listener is attached on the first pass and
        // after each full invalidate, not on model changes.
        if ((dirtyFlags & 16) != 0) {
            this.refreshLayout.setOnRefreshListener(this.mCallback2);
        }
        if ((dirtyFlags & 29) != 0) {
            this.refreshLayout.setRefreshing(showRefreshing);
        }
        // The include runs its pending bindings after this layout's own views are updated.
        ViewDataBinding.executeBindingsOn(this.emptyBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // The include's pending state counts too, so a clean parent with a dirty include still
        // reports work.
        if (this.emptyBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: a full invalidate replaces any pending bits with 16, which
            // lies inside both masks used in executeBindings.
            this.mDirtyFlags = 16;
        }
        this.emptyBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots used in executeBindings: 0 loading, 1 the
        // include, 2 refreshing. Case 0 falls out of the switch to the loading handler.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeModelRefreshing((LiveData)object, fieldId);
            }
            case 1: {
                return this.onChangeEmptyBinding((EventHeaderBaseBinding)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeModelLoading((LiveData)object, fieldId);
    }

    @Override
    public final void onRefresh() {
        // Reads mModel at the time of the gesture; with no model set, the pull is dropped.
        AlbumListViewModel albumListViewModel = this.mModel;
        if (albumListViewModel != null) {
            albumListViewModel.onRefresh();
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // 14 is the same id setModel passes to notifyPropertyChanged; any other id returns false.
        if (14 == variableId) {
            this.setModel((AlbumListViewModel)object);
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(@Nullable AlbumListViewModel albumListViewModel) {
        this.mModel = albumListViewModel;
        synchronized (this) {
            // Bit 8 makes the next pass re-read loading, and refreshing too if loading is true,
            // from the new model, replacing the old model's LiveData in their slots.
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

}
