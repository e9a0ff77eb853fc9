/*
 * Declares one inject method that takes a SearchFragment and supplies its dependencies.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.SearchFragment;

public interface SearchFragmentInjector {
    void inject(SearchFragment searchFragment);
}
