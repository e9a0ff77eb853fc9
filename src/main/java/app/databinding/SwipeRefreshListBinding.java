/*
 * Declares the base of a binding for a refreshable list screen. It keeps the recycler view, the
 * swipe-to-refresh layout and the included toolbar binding, plus the bindable list state that
 * subclasses bind in setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.AlbumListState;

public abstract class SwipeRefreshListBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @Bindable
    public AlbumListState mViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final EventHeaderBaseBinding toolbarInclude;

    static {
        DEFAULT_VALUE = 0;
    }

    public SwipeRefreshListBinding(DataBindingComponent bindingComponent, View root,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, EventHeaderBaseBinding toolbarInclude) {
        // Reserves 3 observable slots for subclass registrations.
        super((Object) bindingComponent, root, 3);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbarInclude = toolbarInclude;
    }

    @Nullable
    public AlbumListState getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AlbumListState viewModel);
}
