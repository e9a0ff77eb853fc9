/*
 * Writes settings through one PreferenceStorageImpl and reads them through a second instance over
 * a new AppPreferences on the same context. The values must therefore come from stored
 * preferences, not from the first instance's fields. SettingsKeyRule sets the key and IV settings
 * before the test and clears them after it.
 */
package app.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import app.preferences.SoundQuality
import app.sortkey.SettingsKeyRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStorageImplTest {

    @get:Rule
    val settingsKey = SettingsKeyRule()

    @Test
    fun settingsWrittenThroughPreferenceStorageImplReadBackThroughPreferenceStorage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val writer: PreferenceStorage = PreferenceStorageImpl(AppPreferences(context))
        writer.setQualityLevel(SoundQuality.QUALITY_HIGH)
        writer.setStoredInteger(2)
        writer.setPresetName("Rock")

        val reader: PreferenceStorage = PreferenceStorageImpl(AppPreferences(context))
        assertEquals(SoundQuality.QUALITY_HIGH, reader.getStoredQualityLevel().data)
        // With QUALITY_HIGH stored, selectAudioQuality picks "320" from the two values offered.
        assertEquals("320", reader.selectAudioQuality(listOf("128", "320")))
        assertEquals(2, reader.getStoredInteger())
        assertEquals("Rock", reader.getQualityName())
    }
}
