/*
 * Declares the hook that injects dependencies into a LocalAlbumDetailFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment;

public interface LocalAlbumDetailFragmentInjector {
  void injectLocalAlbumDetail(LocalAlbumDetailFragment browser);
}
