/*
 * Declares one method that accepts a VideoPlayerFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment;

public interface VideoPlayerFragmentInjector {

    void injectVideoPlayerFragment(VideoPlayerFragment fragment);

}
