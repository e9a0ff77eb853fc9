/*
 * Hands out a ContentUrlProvider, a LoginUseCase and a PlayerSettingsProvider, each through its
 * own getter.
 */
package app.viewmodel

import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider

interface DependencyProvider {
    fun getSettings(): ContentUrlProvider
    fun getPlaylistRepository(): LoginUseCase
    fun getEnvironmentStore(): PlayerSettingsProvider
}
