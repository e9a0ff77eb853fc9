/*
 * Lets a component inject the dependencies of a MusicListFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MusicListFragment;

public interface MusicListInjector {
    void inject(MusicListFragment musicListFragment);
}
