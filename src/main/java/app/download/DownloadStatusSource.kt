/*
 * Exposes four observable Boolean download states; RightsAlbumViewModel forwards each one from its
 * downloadState.
 */
package app.download

import androidx.lifecycle.LiveData

interface DownloadStatusSource {
    val isDownloadEnabled: LiveData<Boolean>
    val isPlayable: LiveData<Boolean>
    val isCancelable: LiveData<Boolean>
    val isProcessing: LiveData<Boolean>
}
