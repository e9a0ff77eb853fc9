/*
 * Maps each state to the matching RightsUiState: None becomes Downloadable, Queued becomes
 * DownloadQueued, and Downloading keeps its progress; the contents are dropped.
 */
package jp.zenraren.android.player.model

internal fun DownloadStateHasContents.toRightsUiState(): RightsUiState = when (this) {
    is DownloadStateHasContents.None -> RightsUiState.Downloadable
    is DownloadStateHasContents.Queued -> RightsUiState.DownloadQueued
    is DownloadStateHasContents.Downloading -> RightsUiState.Downloading(progress)
    is DownloadStateHasContents.Downloaded -> RightsUiState.Downloaded
}
