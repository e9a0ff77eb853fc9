/*
 * Declares the hook that injects dependencies into an ArtistListFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ArtistListFragment;

public interface ArtistListFragmentInjector {
  void injectArtistList(ArtistListFragment browser);
}
