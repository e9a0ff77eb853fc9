/*
 * Implemented by a component: receives the PakStartGuideFragment whose members it fills.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment;

public interface PakStartGuideFragmentInjector {

    void injectPakStartGuideFragment(PakStartGuideFragment fragment);

}
