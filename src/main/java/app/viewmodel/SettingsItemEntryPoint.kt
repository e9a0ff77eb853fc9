package app.viewmodel

import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider

/**
 * What the settings rows that need more than a context take from the application component: the
 * membership row its web URLs, the FAQ row the settings and the sign-in state.
 */
interface SettingsItemEntryPoint {
    fun membershipRepository(): ContentUrlProvider
    fun faqRepository(): PlayerSettingsProvider
    fun supportRepository(): LoginUseCase
}
