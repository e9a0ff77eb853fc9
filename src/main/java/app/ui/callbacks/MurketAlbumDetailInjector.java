package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment;

/**
 * Injects the members of a {@link MurketAlbumDetailFragment}.
 */
public interface MurketAlbumDetailInjector {
  void inject(MurketAlbumDetailFragment fragment);
}
