/*
 * Declares three accessors returning a LoginUseCase, a PlayerSettingsProvider and a
 * RightsUrlResolver. getContentsRepository matches ContentsRepositoryProvider's signature, so one
 * method can serve both interfaces.
 */
package app.viewmodel

import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RightsUrlResolver

interface PlaylistRepositoryProvider {
    fun getPlaylistRepository(): LoginUseCase
    fun getContentsRepository(): PlayerSettingsProvider
    fun getRightsRepository(): RightsUrlResolver
}
