/*
 * Declares one method for a component to inject a MurketStoreFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MurketStoreFragment;

public interface MurketStoreInjector {
    void injectMurketStore(MurketStoreFragment murketStoreFragment);
}
