package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.SettingsFragment;

/**
 * Injects the members of a {@link SettingsFragment}.
 */
public interface SettingsFragmentInjector {
  void inject(SettingsFragment fragment);
}
