/*
 * Declares the video player screen's views and its PlayerViewModel slot.
 * FragmentVideoPlayerBindingImpl fills the view fields from the mapped layout and implements
 * setViewModel, which stores into mViewModel and requests a rebind.
 */
package jp.zenraren.android.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

/**
 * The binding of layout fragment_video_player: the portrait and the landscape player views in their
 * container and the included video player toolbar.
 */
public abstract class FragmentVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final StyledPlayerView horizontalPlayerView;
    @NonNull
    public final ToolbarVideoPlayerBinding toolbar;
    /**
     * Written by setViewModel in FragmentVideoPlayerBindingImpl; it stays null until a view model
     * is set, and getViewModel returns whatever it holds.
     */
    @Bindable
    public PlayerViewModel mViewModel;

    /**
     * Stores each view as passed; the implementation supplies them cast from its slot array.
     */
    public FragmentVideoPlayerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout playerContainer, StyledPlayerView playerView, StyledPlayerView horizontalPlayerView,
            ToolbarVideoPlayerBinding toolbar) {
        super((Object) bindingComponent, root, localFieldCount);
        this.playerContainer = playerContainer;
        this.playerView = playerView;
        this.horizontalPlayerView = horizontalPlayerView;
        this.toolbar = toolbar;
    }

    @Nullable
    public PlayerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);
}
