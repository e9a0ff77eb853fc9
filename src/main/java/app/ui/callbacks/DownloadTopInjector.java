package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.DownloadTopFragment;

/**
 * Injects the members of a {@link DownloadTopFragment}.
 */
public interface DownloadTopInjector {
  void inject(DownloadTopFragment fragment);
}
