/*
 * Declares one method through which a component injects an EqualizerFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.EqualizerFragment;

public interface EqualizerInjector {
    void injectEqualizer(EqualizerFragment equalizerFragment);
}
