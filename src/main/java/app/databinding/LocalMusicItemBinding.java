/*
 * Declares the base row binding that keeps the bindable view model and four row views as final
 * fields, for a subclass that fills them and implements setViewModel.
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

import app.viewmodel.LocalMusicItemViewModel;

/**
 * Base row binding for a local music item. It exposes the four views the implementation binds from
 * LocalMusicItemViewModel.
 */
public abstract class LocalMusicItemBinding extends ViewDataBinding {

    @Bindable
    public LocalMusicItemViewModel viewModel;

    @NonNull
    public final ImageView favoriteButton;

    @NonNull
    public final ImageView artwork;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * The view arguments arrive in a fixed order: favorite button, artwork, subtitle, title. The 2
     * passed up reserves two observable slots for the subclass's LiveData.
     */
    public LocalMusicItemBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        super((Object) dataBindingComponent, view, 2);
        this.favoriteButton = imageView;
        this.artwork = imageView2;
        this.subtitleView = textView;
        this.titleView = textView2;
    }

    public abstract void setViewModel(@Nullable LocalMusicItemViewModel localMusicViewModel2);
}
