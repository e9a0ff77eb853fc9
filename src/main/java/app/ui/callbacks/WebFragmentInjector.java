/*
 * Declares one method that accepts a WebFragment for member injection.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.WebFragment;

public interface WebFragmentInjector {

    void injectWebFragment(WebFragment fragment);

}
