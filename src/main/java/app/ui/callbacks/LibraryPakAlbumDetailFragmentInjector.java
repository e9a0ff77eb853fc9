/*
 * Member-injection entry point that supplies the detail fragment's dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment;

public interface LibraryPakAlbumDetailFragmentInjector {

    void inject(LibraryPakAlbumDetailFragment fragment);
}
