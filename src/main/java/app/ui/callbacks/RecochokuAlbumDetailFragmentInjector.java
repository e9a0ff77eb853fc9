/*
 * Declares the hook that injects dependencies into a RecochokuAlbumDetailFragment instance.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment;

public interface RecochokuAlbumDetailFragmentInjector {
  void injectRecochokuAlbumDetail(RecochokuAlbumDetailFragment browser);
}
