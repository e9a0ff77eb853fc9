package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ZenraRenFragment;

/**
 * Injects the members of a {@link ZenraRenFragment}.
 */
public interface ZenraRenInjector {
  void inject(ZenraRenFragment fragment);
}
