package app.viewmodel

import app.domain.PlayerSettingsProvider

/**
 * getContentsRepository returns a PlayerSettingsProvider, the same signature
 * PlaylistRepositoryProvider declares.
 */
interface ContentsRepositoryProvider {
    fun getContentsRepository(): PlayerSettingsProvider
}
