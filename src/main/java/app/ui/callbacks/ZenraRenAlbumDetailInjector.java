package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment;

/**
 * Injects the members of a {@link ZenraRenAlbumDetailFragment}.
 */
public interface ZenraRenAlbumDetailInjector {
  void inject(ZenraRenAlbumDetailFragment fragment);
}
