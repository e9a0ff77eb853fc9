/*
 * Base binding for a header layout. It holds the included button binding, two text views and the
 * bindable mViewModel field. A subclass implements setViewModel and turns the model into view
 * updates.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MusicStoreAlbumDetailSource;

/**
 * Base for a header with title and subtitle text and an included DialogButtonsBinding, bound to
 * MusicStoreAlbumDetailSource.
 */
public abstract class AbstractHeaderTextBinding extends ViewDataBinding {
    @NonNull
    public final DialogButtonsBinding headerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    public MusicStoreAlbumDetailSource mViewModel;

    public AbstractHeaderTextBinding(DataBindingComponent _bindingComponent, View _root
        , DialogButtonsBinding headerView
        , TextView titleText
        , TextView subtitleText
    ) {
        // The 2 tells ViewDataBinding how many observable slots a subclass may register for change
        // tracking.
        super((Object) _bindingComponent, _root, 2);
        this.headerView = headerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable MusicStoreAlbumDetailSource viewModel);
}
