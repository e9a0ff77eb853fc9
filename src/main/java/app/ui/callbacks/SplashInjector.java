package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.SplashFragment;

/**
 * Injects the members of a {@link SplashFragment}.
 */
public interface SplashInjector {
  void inject(SplashFragment fragment);
}
