package app.repository

import app.preferences.AppSettings
import app.preferences.ListSortField

/**
 * Backs PreferenceAccess with AppSettings, reading and writing its listSortMusic property, so both
 * calls affect only the music list sort.
 */
class PreferenceStorageAdapter(
    private val preferenceStorage: AppSettings,
) : PreferenceAccess {
    override fun setSettings(settings: ListSortField) {
        preferenceStorage.listSortMusic = settings
    }

    override fun getSettings(): ListSortField = preferenceStorage.listSortMusic
}
