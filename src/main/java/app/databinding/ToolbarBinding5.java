/*
 * Abstract base for a toolbar binding: it keeps final references to two icons, a cast button, a
 * progress bar and the toolbar, plus a @Bindable viewModel that subclasses set through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import app.viewmodel.DebouncedSearchViewModel2;

public abstract class ToolbarBinding5
extends ViewDataBinding {
    @NonNull
    public final MediaRouteButton castButton;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView rightIcon;
    @Bindable
    public DebouncedSearchViewModel2 viewModel;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarBinding5(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, MediaRouteButton mediaRouteButton, ProgressBar progressBar, Toolbar toolbar) {
        // The 1 is the number of local observed fields the base ViewDataBinding reserves for this
        // binding.
        super((Object)dataBindingComponent, view, 1);
        // The first ImageView argument becomes leftIcon and the second rightIcon, so swapping them
        // at a call site swaps the icons.
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.castButton = mediaRouteButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable DebouncedSearchViewModel2 viewModel);
}
