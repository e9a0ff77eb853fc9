/*
 * Predicate that is true only for downloads in the None state.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

object DownloadNoneStateFilter : Function1<DownloadState, Boolean> {
  override fun invoke(downloadState: DownloadState): Boolean {
return downloadState is DownloadState.None
  }
}
