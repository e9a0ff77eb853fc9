/*
 * Declares one inject method that receives a VideoListFragment to supply its dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.VideoListFragment;

public interface VideoListFragmentInjector {
    void inject(VideoListFragment fragment);
}
