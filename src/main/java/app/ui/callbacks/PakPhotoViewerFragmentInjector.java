/*
 * Declares the hook that injects dependencies into a PakPhotoViewerFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment;

public interface PakPhotoViewerFragmentInjector {
  void injectPakPhotoViewer(PakPhotoViewerFragment browser);
}
