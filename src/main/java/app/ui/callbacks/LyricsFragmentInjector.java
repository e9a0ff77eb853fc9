/*
 * Declares the hook that injects dependencies into a LyricsFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.LyricsFragment;

public interface LyricsFragmentInjector {
  void injectLyrics(LyricsFragment browser);
}
