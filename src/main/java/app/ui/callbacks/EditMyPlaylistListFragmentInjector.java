/*
 * Declares one inject method that fills the dependencies of a given EditMyPlaylistListFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.EditMyPlaylistListFragment;

public interface EditMyPlaylistListFragmentInjector {

    public void inject(EditMyPlaylistListFragment editMyPlaylistListFragment);
}
