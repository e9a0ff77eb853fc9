/*
 * Declares one method that accepts an ImageListFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ImageListFragment;

public interface ImageListFragmentInjector {

    void injectImageListFragment(ImageListFragment fragment);

}
