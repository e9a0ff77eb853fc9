package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment;

/**
 * Injects the members of a {@link DevelopSettingsFragment}.
 */
public interface DevelopSettingsInjector {
  void inject(DevelopSettingsFragment fragment);
}
