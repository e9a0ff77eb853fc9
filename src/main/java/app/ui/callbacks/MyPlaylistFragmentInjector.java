/*
 * Declares one inject method that receives a MyPlaylistFragment to fill its dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment;

public interface MyPlaylistFragmentInjector {

    void inject(MyPlaylistFragment fragment);
}
