/*
 * Declares the base of a binding for a playlist detail header. It keeps typed references to the
 * header's views and to the included icon group, so subclasses and callers reach them without
 * lookups. The subclass supplies setViewModel and all binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MyPlaylistDetailViewModel;

/**
 * Base for a playlist detail row. It holds art, left and right icons, title and subtitle, divider
 * and an animated view, and the included playlist art.
 */
public abstract class ListHeaderMyPlaylistDetailBinding extends ViewDataBinding {

    /**
     * Marked bindable, so a change to it can be announced under its variable id.
     */
    @Bindable
    public MyPlaylistDetailViewModel mItemModel;

    /**
     * Binding of the included layout rather than a view; its own views are reached through it.
     */
    @NonNull
    public final IconGroupBinding iconGroup;

    @NonNull
    public final ImageView artImage;

    @NonNull
    public final View divider;

    @NonNull
    public final View animatedView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ListHeaderMyPlaylistDetailBinding(DataBindingComponent bindingComponent, View root,
        IconGroupBinding iconGroup, ImageView artImage, View divider, View animatedView,
        ImageView leftIcon, ImageView rightIcon, ConstraintLayout contentLayout, TextView titleText,
        TextView subtitleText) {
        // Reserves 4 observable slots for the subclass to register LiveData or included bindings.
        super((Object) bindingComponent, root, 4);
        this.iconGroup = iconGroup;
        this.artImage = artImage;
        this.divider = divider;
        this.animatedView = animatedView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable MyPlaylistDetailViewModel viewModel);
}
