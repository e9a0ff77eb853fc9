/*
 * Declares one method that accepts a MusicStoreFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MusicStoreFragment;

public interface MusicStoreFragmentInjector {

    void injectMusicStoreFragment(MusicStoreFragment fragment);

}
