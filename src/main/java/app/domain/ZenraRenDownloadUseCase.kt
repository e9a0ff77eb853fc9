/*
 * Bundles the download repository and the preference storage so both can be injected together.
 */
package app.domain

import app.repository.ZenraRenDownloadRepository
import app.repository.PreferenceStorage
import javax.inject.Inject

class ZenraRenDownloadUseCase @Inject constructor(val playerService: ZenraRenDownloadRepository, val settingsStore: PreferenceStorage)
