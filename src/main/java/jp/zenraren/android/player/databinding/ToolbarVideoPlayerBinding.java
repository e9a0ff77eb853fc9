/*
 * Declares the video player toolbar's views and its AssistedStringHolderViewModel slot.
 * ToolbarVideoPlayerBindingImpl fills the views from the mapped layout and turns the view model's
 * key into the toolbar title.
 */
package jp.zenraren.android.player.databinding;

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

import app.viewmodel.AssistedStringHolderViewModel;

/**
 * The binding of layout toolbar_video_player: the toolbar with its cast button, the cast progress
 * bar and the menu button.
 */
public abstract class ToolbarVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbarView;
    @NonNull
    public final MediaRouteButton castButton;
    @NonNull
    public final ProgressBar castProgressBar;
    @NonNull
    public final ImageView menuButton;
    /**
     * Set by setViewModel in ToolbarVideoPlayerBindingImpl and read back by getViewModel. While it
     * is null, the next pass clears the title.
     */
    @Bindable
    public AssistedStringHolderViewModel mViewModel;

    /**
     * Stores each view as passed. The parameter order differs from the slot order, and the
     * implementation's casts account for this.
     */
    public ToolbarVideoPlayerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Toolbar toolbarView, MediaRouteButton castButton, ProgressBar castProgressBar, ImageView menuButton) {
        super((Object) bindingComponent, root, localFieldCount);
        this.toolbarView = toolbarView;
        this.castButton = castButton;
        this.castProgressBar = castProgressBar;
        this.menuButton = menuButton;
    }

    @Nullable
    public AssistedStringHolderViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AssistedStringHolderViewModel viewModel);
}
