/*
 * Abstract holder for a refresh list layout: a progress bar, a list, a swipe-to-refresh layout and
 * an included toolbar binding, plus the AlbumListState view model that subclasses set in
 * setViewModel and read when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.AlbumListState;

public abstract class RefreshListBinding2 extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarBinding toolbarBinding;

    @Bindable
    public AlbumListState mViewModel;

    public RefreshListBinding2(DataBindingComponent component, View root, ProgressBar progressBar
, RecyclerView listView, SwipeRefreshLayout refreshLayout, ToolbarBinding toolbarBinding
) {
        // Three local field slots. AlbumListBinding uses 0 and 1 for its LiveData and 2 for the
        // toolbar.
        super((Object) component, root, 3);
        this.progressBar = progressBar;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.toolbarBinding = toolbarBinding;
    }
    public static final int NO_ID = 0
    ;

    public abstract void setViewModel(@Nullable AlbumListState viewModel);
}
