package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ItemViewModel;

/**
 * The binding of layout list_item_edit_my_playlist_contents: one row of a playlist being edited,
 * with its jacket, texts, menu button and the handle that drags it (ListItemEditMyPlaylistContentsBindingImpl binds it).
 */
public abstract class ListItemEditMyPlaylistContentsBinding extends ViewDataBinding {
    @Bindable
    public ItemViewModel mViewModel;
    @NonNull
    public final ImageView jacketView;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final ImageView dragHandle;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    public ListItemEditMyPlaylistContentsBinding(DataBindingComponent bindingComponent, View root,
        ImageView jacketView, ImageView menuButton, ImageView dragHandle, TextView detailView,
        TextView subtitleView, TextView titleView) {
        // Five observed LiveData: isLocal, isForwardLocked, detailText, titleText, subtitleText.
        super((Object) bindingComponent, root, 5);
        this.jacketView = jacketView;
        this.menuButton = menuButton;
        this.dragHandle = dragHandle;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ItemViewModel viewModel);
}
