/*
 * Declares the hook that injects dependencies into a PakListFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PakListFragment;

public interface PakListFragmentInjector {
  void injectPakList(PakListFragment browser);
}
