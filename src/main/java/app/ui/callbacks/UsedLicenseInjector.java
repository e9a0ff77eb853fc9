package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.UsedLicenseFragment;

/**
 * Injects the members of a {@link UsedLicenseFragment}.
 */
public interface UsedLicenseInjector {
  void inject(UsedLicenseFragment fragment);
}
