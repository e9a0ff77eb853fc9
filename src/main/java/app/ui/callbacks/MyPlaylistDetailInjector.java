package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment;

/**
 * Injects the members of a {@link MyPlaylistDetailFragment}.
 */
public interface MyPlaylistDetailInjector {
  void inject(MyPlaylistDetailFragment fragment);
}
