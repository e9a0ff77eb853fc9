/*
 * Declares the title and subtitle TextViews and a bindable AlbumDetailActions model for a status
 * row, with setViewModel left abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AlbumDetailActions;

public abstract class TrackInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    public AlbumDetailActions viewModel;
    public TrackInfoBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView subtitleText) {
        // Two local field slots, matching the ids 0 and 1 under which TrackInfoBindingImpl
        // registers its LiveData.
        super((Object) bindingComponent, root, 2);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
/**
 * Sets the bindable view model.
 * @param viewModel new value
 */

    public abstract void setViewModel(@Nullable()
    AlbumDetailActions viewModel);
}
