package app.di

import app.preferences.AppSettings
import app.repository.PreferenceStorageAdapter

/**
 * [PreferenceStorageAdapter] の生成を担う DI モジュール。
 */
object SessionModule {

    /** [AppSettings] を使う [PreferenceStorageAdapter] を生成して返す。 */
    fun createSessionUseCase(
        preferenceStorage: AppSettings
    ): PreferenceStorageAdapter {
        // Wraps the same AppSettings type as PreferenceModule, but returns a new adapter per call.
        return PreferenceStorageAdapter(preferenceStorage)
    }

}
