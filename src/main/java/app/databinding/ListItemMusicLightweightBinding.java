/*
 * Declares the views and variables of a lightweight playlist music row. Five views are fixed at
 * construction, and five @Bindable variables (the music item, a title string and three listeners)
 * are each paired with an abstract setter. Concrete subclasses implement those setters. This class
 * only stores the view references and passes the binding component and root on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.model.MyPlaylistListItem;

public abstract class ListItemMusicLightweightBinding extends ViewDataBinding {

    /**
     * The five view references are final and non-null by annotation. They are assigned once in the
     * constructor in the order artwork, menu icon, title, artist, duration, and callers must pass
     * them in that order.
     */
    @NonNull
    public final ImageView artworkView;
    @NonNull
    public final ImageView menuIconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final TextView durationView;
    /**
     * Assigning these public fields directly sets no dirty flag; go through the setters so the
     * views update.
     */
    @Bindable
    public MyPlaylistListItem.LightweightMusicItem musicItem;
    @Bindable
    public View.OnLongClickListener itemLongClickListener;
    @Bindable
    public View.OnClickListener menuClickListener;
    /**
     * The title is held apart from musicItem, and nothing here ties the two, so setting one leaves
     * the other as it was.
     */
    @Bindable
    public String title;
    @Bindable
    public View.OnClickListener itemClickListener;

    public ListItemMusicLightweightBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView artworkView, ImageView menuIconView, TextView titleView, TextView artistView,
        TextView durationView) {
        // No observable slots, so edits inside the music item are not watched; a new value shows
        // only after a setter call schedules a rebind.
        super((Object) _bindingComponent, _root, 0);
        this.artworkView = artworkView;
        this.menuIconView = menuIconView;
        this.titleView = titleView;
        this.artistView = artistView;
        this.durationView = durationView;
    }

    public abstract void setMusicItem(@Nullable MyPlaylistListItem.LightweightMusicItem musicItem);

    public abstract void setItemLongClickListener(
        @Nullable View.OnLongClickListener itemLongClickListener);

    public abstract void setMenuClickListener(@Nullable View.OnClickListener menuClickListener);

    public abstract void setTitle(@Nullable String title);

    public abstract void setItemClickListener(@Nullable View.OnClickListener itemClickListener);
}
