/*
 * Stores the sync timestamp in the appReviewDatetime preference and reads back a fixed default
 * while that preference is unset.
 */
package app.repository

import app.preferences.AppSettings

internal class PreferenceTimestampStore(
    private val preferenceStorage: AppSettings
) : TimestampStore {

    override var lastSyncTimestamp: Long
        get() = preferenceStorage.appReviewDatetime ?: 1664550000L
        set(value) {
            preferenceStorage.appReviewDatetime = value
        }
}
