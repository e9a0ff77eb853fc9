package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.BrideTraFragment;

/**
 * Takes the concrete BrideTraFragment type rather than any Fragment.
 */
public interface BrideTraInjector {
    void inject(BrideTraFragment fragment);
}
