/*
 * Declares one method for a component to inject a PlayerFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PlayerFragment;

public interface PlayerInjector {
    void injectPlayer(PlayerFragment playerFragment);
}
