/*
 * Declares one method that accepts an AlbumListFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.AlbumListFragment;

public interface AlbumListFragmentInjector {

    void injectAlbumListFragment(AlbumListFragment fragment);

}
