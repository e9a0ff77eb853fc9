/*
 * Stores references to a video row's thumbnail, icon, title and duration views, which the subclass
 * constructor passes in. It also declares the abstract setters through which the item and the
 * listeners reach the concrete binding.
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

/**
 * Base for playlist video rows; the item and the three listeners are plain variables set through
 * the abstract setters.
 */
public abstract class ListItemVideoLightweightBinding extends ViewDataBinding {

    @Bindable
    public MyPlaylistListItem.LightweightVideoItem item;
    /**
     * onItemClickListener and onActionClickListener share the View.OnClickListener type, so
     * passing one where the other is meant still compiles. Each has its own setter.
     */
    @Bindable
    public View.OnClickListener onItemClickListener;
    @Bindable
    public View.OnLongClickListener onItemLongClickListener;
    @Bindable
    public View.OnClickListener onActionClickListener;

    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView durationView;

    /**
     * The four views must be passed in the order thumbnail, icon, title, duration, because they
     * are assigned by position with no checks.
     */
    public ListItemVideoLightweightBinding(DataBindingComponent bindingComponent, View root,
                                ImageView thumbnailView,
                                ImageView iconView,
                                TextView titleView,
                                TextView durationView) {
        // No observed local fields, so nothing observed here ever marks the binding dirty.
        super((Object) bindingComponent, root, 0);
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.durationView = durationView;
    }

    public abstract void setItem(@Nullable MyPlaylistListItem.LightweightVideoItem item);

    public abstract void setOnItemClickListener(@Nullable View.OnClickListener listener);

    /**
     * The long-click listener has its own type. Its callback returns whether it consumed the
     * event, unlike the two click listeners.
     */
    public abstract void setOnItemLongClickListener(@Nullable View.OnLongClickListener listener);

    public abstract void setOnActionClickListener(@Nullable View.OnClickListener listener);
}
