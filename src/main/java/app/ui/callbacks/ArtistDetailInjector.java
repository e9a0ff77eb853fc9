/*
 * Injection entry point that BaseArtistDetailFragment calls for an ArtistDetailFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment;

public interface  ArtistDetailInjector {
    void inject(ArtistDetailFragment fragment);
}
