package app.di

import app.preferences.AppSettings
import app.repository.PreferenceTimestampStore

/**
 * [PreferenceTimestampStore] の生成を担う DI モジュール。
 */
object PreferenceModule {

    /** [AppSettings] を使う [PreferenceTimestampStore] を生成して返す。 */
    internal fun createPreferenceUseCase(
        preferenceStorage: AppSettings
    ): PreferenceTimestampStore {
        // Creates a new store on every call, wrapping the given AppSettings.
        return PreferenceTimestampStore(preferenceStorage)
    }

}
