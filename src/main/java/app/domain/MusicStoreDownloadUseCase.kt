/*
 * Holds the remote download repository and the preference storage together as two content sources.
 */
package app.domain

import app.repository.MusicStoreDownloadRepository
import app.repository.PreferenceStorage

class MusicStoreDownloadUseCase(
    val onlineContentSource: MusicStoreDownloadRepository,
    val localContentSource: PreferenceStorage
)
