/*
 * Declares one inject method that receives a PlaybackPlaylistBottomSheetFragment and supplies its
 * dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment;

public interface PlaybackPlaylistBottomSheetInjector {

    public void inject(PlaybackPlaylistBottomSheetFragment playbackPlaylistBottomSheetFragment);
}
