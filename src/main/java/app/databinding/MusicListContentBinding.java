package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

/**
 * Base binding for the video list screen (layout_007e). It holds a ComposeView, the list and two
 * included layouts: the play buttons and the toolbar.
 */
public abstract class MusicListContentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final ComposeView musicListComposeView;

    @NonNull
    public final ListHeaderPlaybackButtonsBinding playbackButtons;

    @NonNull
    public final IndexFastScrollRecyclerView songList;

    @NonNull
    public final ToolbarSearchIconBinding toolbarLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public MusicListContentBinding(DataBindingComponent component, View view, ComposeView musicListComposeView, ListHeaderPlaybackButtonsBinding playbackButtons, IndexFastScrollRecyclerView songList, ToolbarSearchIconBinding toolbarLayout) {
        // Two observable slots, one per included binding. The implementation maps
        // playbackButtons to id 0 and toolbarLayout to id 1.
        super((Object) component, view, 2);

        this.musicListComposeView = musicListComposeView;

        this.playbackButtons = playbackButtons;

        this.songList = songList;

        this.toolbarLayout = toolbarLayout;
    }
}
