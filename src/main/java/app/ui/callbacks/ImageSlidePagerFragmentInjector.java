/*
 * Declares one method that accepts an ImageSlidePagerFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ImageSlidePagerFragment;

public interface ImageSlidePagerFragmentInjector {

    void injectImageSlidePagerFragment(ImageSlidePagerFragment fragment);

}
