/*
 * Declares the callback a component implements to inject a RecochokuFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.RecochokuFragment;

public interface RecochokuFragmentInjector {
    void injectRecochokuFragment(RecochokuFragment fragment);
}
