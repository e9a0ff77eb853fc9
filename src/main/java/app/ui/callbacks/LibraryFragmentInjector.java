/*
 * Declares one inject method that receives a LibraryFragment to fill its dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.LibraryFragment;

public interface LibraryFragmentInjector {

    void inject(LibraryFragment fragment);
}
