/*
 * Implemented by a component: inject receives the PakAlbumListFragment whose members it fills.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PakAlbumListFragment;

public interface PakAlbumListInjector {
    void inject(PakAlbumListFragment fragment);
}
