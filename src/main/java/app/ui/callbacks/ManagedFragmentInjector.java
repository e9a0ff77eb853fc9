/*
 * Declares a single injection hook that takes a SearchMyPlaylistFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment;

public interface ManagedFragmentInjector {
  void injectManagedFragment(SearchMyPlaylistFragment browser);
}
