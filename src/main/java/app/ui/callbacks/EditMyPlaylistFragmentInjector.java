/*
 * Declares one inject method that fills the dependencies of an EditMyPlaylistFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment;

public interface EditMyPlaylistFragmentInjector {

    public void inject(EditMyPlaylistFragment editMyPlaylistFragment);
}
