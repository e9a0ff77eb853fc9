/*
 * Writes each kind of setting through one AppPreferences instance and reads them back from a new
 * instance over the same context, so the values must come from storage rather than memory. It also
 * pins the defaults and what resetEqualizer and logout leave behind. Finally it checks how the
 * "murket_app" preferences file stores its entries.
 */
package app.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.sortkey.SettingsKeyRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    @get:Rule
    val settingsKey = SettingsKeyRule()

    @Test
    fun settingsWrittenThroughAppPreferencesReadBackFromANewInstance() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val written = AppPreferences(context)
        // Defaults before any write: normal sound quality, tutorial shown, no fixed device id.
        assertEquals(SoundQuality.QUALITY_NORMAL, written.soundQuality)
        assertTrue(written.isShowTutorial)
        assertNull(written.fixedDeviceId)

        written.soundQuality = SoundQuality.QUALITY_HIGH
        written.murketVideoQuality = AudioQuality.QUALITY_LOW
        written.darkMode = ThemeMode.DARK
        written.listSortMusic = ListSortField.ARTIST
        written.frontEnvironment = BuildChannel.STAGE
        written.fixedDeviceId = "device-1"
        written.repeatMode = 2
        written.virtualDatetime = 1_700_000_000_000L
        written.autoSyncLibrary = true
        // After these calls the tutorial flag reads false and the migration flag reads true, while
        // the fixed device id survives.
        written.resetEqualizer()
        written.logout()

        val read = AppPreferences(context)
        assertEquals(SoundQuality.QUALITY_HIGH, read.soundQuality)
        assertEquals(AudioQuality.QUALITY_LOW, read.murketVideoQuality)
        assertEquals(ThemeMode.DARK, read.darkMode)
        assertEquals(ListSortField.ARTIST, read.listSortMusic)
        assertEquals(BuildChannel.STAGE, read.frontEnvironment)
        assertEquals("device-1", read.fixedDeviceId)
        assertEquals(2, read.repeatMode)
        assertEquals(1_700_000_000_000L, read.virtualDatetime)
        assertTrue(read.autoSyncLibrary)
        assertFalse(read.isShowTutorial)
        assertTrue(read.isOldAppForwardLockMusicMigrated)

        val stored = context.getSharedPreferences("murket_app", 0).all
        // No stored key contains "PREF_" and no stored value equals the written "device-1", so the
        // file keeps the device id in a form other than the text written.
        assertFalse(stored.keys.any { it.contains("PREF_") })
        assertFalse(stored.values.any { it == "device-1" })
    }
}
