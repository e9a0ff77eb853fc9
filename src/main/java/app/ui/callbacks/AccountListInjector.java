/*
 * Lets a component inject the dependencies of an AccountListFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.AccountListFragment;

public interface AccountListInjector {
    void inject(AccountListFragment fragment);
}
