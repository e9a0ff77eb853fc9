/*
 * Declares the hook that injects dependencies into an AddMyPlaylistItemFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment;

public interface AddMyPlaylistItemFragmentInjector {
  void injectAddMyPlaylistItem(AddMyPlaylistItemFragment browser);
}
