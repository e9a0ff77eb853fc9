package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

/**
 * Base binding for the music list screen. It holds a ComposeView, the list and two included
 * layouts.
 */
public abstract class MusicListContentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ListHeaderPlaybackButtonsBinding toolbarSearchIcon;

    @NonNull
    public final IndexFastScrollRecyclerView songList;

    @NonNull
    public final ImageToolbarBinding2 playbackButtons;

    static {
        DEFAULT_VALUE = 0;
    }

    public MusicListContentBinding(DataBindingComponent component, View view, ComposeView composeView, ListHeaderPlaybackButtonsBinding toolbarSearchIcon, IndexFastScrollRecyclerView songList, ImageToolbarBinding2 playbackButtons) {
        // Two observable slots, one per included binding. The implementation maps
        // toolbarSearchIcon to id 0 and playbackButtons to id 1.
        super((Object) component, view, 2);

        this.composeView = composeView;

        this.toolbarSearchIcon = toolbarSearchIcon;

        this.songList = songList;

        this.playbackButtons = playbackButtons;
    }
}
