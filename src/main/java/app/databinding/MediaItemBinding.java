/*
 * Abstract binding for a media list item. It holds image, title, subtitle, duration and count
 * views plus two included bindings, along with a bindable item model that subclasses apply through
 * setItem.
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

import app.download.CloudRightsVideoViewModel;

public abstract class MediaItemBinding extends ViewDataBinding {

    /**
     * toolbarView and controlsView are nested bindings of included layouts, not plain views.
     */
    @NonNull
    public final LayoutDownloadButtonBinding toolbarView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TitleBinding controlsView;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final TextView countView;
    @Bindable
    public CloudRightsVideoViewModel mItem;

    public MediaItemBinding(DataBindingComponent _bindingComponent, View _root
        , LayoutDownloadButtonBinding toolbarView, ImageView imageView, TextView titleView,
        TextView subtitleView, TitleBinding controlsView, TextView durationView,
        TextView countView) {
        // Four local field slots are reserved for observable values a concrete binding may watch;
        // this class registers none of them.
        super((Object) _bindingComponent, _root, 4);
        this.toolbarView = toolbarView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.controlsView = controlsView;
        this.durationView = durationView;
        this.countView = countView;
    }

    public abstract void setItem(@Nullable CloudRightsVideoViewModel item);
}
