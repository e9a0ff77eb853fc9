/*
 * Holds a download repository and a preference storage. It declares no behaviour of its own.
 */
package app.domain

import app.repository.PreferenceStorage
import app.repository.RecochokuDownloadRepository

class RecochokuDownloadUseCase(
    val settingsRepository: RecochokuDownloadRepository,
    val deviceRepository: PreferenceStorage
)
