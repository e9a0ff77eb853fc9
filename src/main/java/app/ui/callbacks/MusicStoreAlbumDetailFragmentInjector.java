/*
 * Declares the hook that injects dependencies into a MusicStoreAlbumDetailFragment instance.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment;

public interface MusicStoreAlbumDetailFragmentInjector {
  void injectMusicStoreAlbumDetail(MusicStoreAlbumDetailFragment browser);
}
