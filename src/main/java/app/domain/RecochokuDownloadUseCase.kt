package app.domain

import app.repository.PreferenceStorage
import app.repository.RecochokuDownloadStore

/**
 * Only pairs the two stores. It adds no behavior of its own.
 */
class RecochokuDownloadUseCase(
    val settingsRepository: RecochokuDownloadStore,
    val deviceRepository: PreferenceStorage
)
