package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.IxveLioFragment;

public interface IxveLioFragmentInjector {

    /**
     * The target type; IxveLioFragment subclasses are also accepted.
     */
    void injectIxveLioFragment(IxveLioFragment fragment);

}
