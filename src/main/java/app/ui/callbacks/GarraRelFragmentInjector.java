package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.GarraRelFragment;

public interface GarraRelFragmentInjector {

    /**
     * Takes the GarraRelFragment instance to inject and returns no value.
     */
    void inject(GarraRelFragment fragment);
}
