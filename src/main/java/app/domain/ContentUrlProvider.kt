/*
 * Holds an environment, a URL event source and preference storage; the static resolveUrl builds a
 * URL from the stored front environment and a path, with no extra parameters.
 */
package app.domain

import app.mapper.ApiUrl
import app.repository.PreferenceStorage
import app.repository.UrlEventSource
import jp.zenraren.android.player.model.AppEnvironment

class ContentUrlProvider(
    val appEnvironment: AppEnvironment,
    val webRepository: UrlEventSource,
    val settingsRepository: PreferenceStorage,
) {
    companion object {
        @JvmStatic
        fun resolveUrl(provider: ContentUrlProvider, path: String): String {
            return ApiUrl.buildUrl(provider.settingsRepository.getFrontEnvironment(), path, emptyList())
        }
    }
}
