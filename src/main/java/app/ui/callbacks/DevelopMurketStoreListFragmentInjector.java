/*
 * Declares one method that accepts a DevelopMurketStoreListFragment as the hook for injecting its
 * members.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.DevelopMurketStoreListFragment;

public interface DevelopMurketStoreListFragmentInjector {

    void injectDevelopMurketStoreListFragment(DevelopMurketStoreListFragment fragment);

}
