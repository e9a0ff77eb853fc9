/*
 * Member-injection entry point that supplies the list fragment's dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumListFragment;

public interface LibraryPakAlbumListFragmentInjector {
    void inject(LibraryPakAlbumListFragment fragment);
}
