package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.FenraLinFragment;

/**
 * Takes the concrete FenraLinFragment type rather than any Fragment.
 */
public interface FenraLinInjector {
    void inject(FenraLinFragment fragment);
}
