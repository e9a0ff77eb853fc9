/*
 * An abstract binding for a pull-to-refresh list: a recycler view inside a swipe refresh layout,
 * with an included event-header binding, bound to an AlbumListViewModel. The subclass implements
 * setModel.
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

import app.viewmodel.AlbumListViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {
  public static final int noId = 0;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final EventHeaderBaseBinding emptyBinding;
  @Bindable public AlbumListViewModel mModel;

  public RefreshListBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, EventHeaderBaseBinding emptyBinding) {
    // Three sets the size of the local observed-field table, ids 0 to 2, reserved for the
    // subclass.
    super((Object) _bindingComponent, _root, 3);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyBinding = emptyBinding;
  }

  public abstract void setModel(@Nullable AlbumListViewModel model);

}
