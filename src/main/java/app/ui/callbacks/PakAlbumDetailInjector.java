/*
 * Implemented by a component: inject receives the PakAlbumDetailFragment whose members it fills.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment;

public interface PakAlbumDetailInjector {
    void inject(PakAlbumDetailFragment fragment);
}
