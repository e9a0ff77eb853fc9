package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.RingtoneListFragment;

/**
 * Injects the members of a {@link RingtoneListFragment}.
 */
public interface RingtoneListInjector {
  void inject(RingtoneListFragment fragment);
}
