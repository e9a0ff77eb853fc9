/*
 * Predicate that is true only for downloads in the Downloading state.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

object DownloadingStateFilter : Function1<DownloadState, Boolean> {
  override fun invoke(downloadState: DownloadState): Boolean {
return downloadState is DownloadState.Downloading
  }
}
