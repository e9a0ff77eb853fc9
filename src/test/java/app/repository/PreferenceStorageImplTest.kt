package app.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import app.preferences.SoundQuality
import app.sortkey.CryptoUtil
import java.security.SecureRandom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStorageImplTest {

    private val cryptoSettings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)

    /** Settings are kept encrypted: this machine's key and IV, drawn fresh for the test. */
    @Before
    fun setUp() = cryptoSettings.forEach {
        System.setProperty(it, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { b -> "%02x".format(b) })
    }

    @After
    fun tearDown() = cryptoSettings.forEach { System.clearProperty(it) }

    @Test
    fun settingsWrittenThroughPreferenceStorageImplReadBackThroughPreferenceStorage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val writer: PreferenceStorage = PreferenceStorageImpl(AppPreferences(context))
        writer.setQualityLevel(SoundQuality.QUALITY_HIGH)
        writer.setStoredInteger(2)
        writer.setPresetName("Rock")

        val reader: PreferenceStorage = PreferenceStorageImpl(AppPreferences(context))
        assertEquals(SoundQuality.QUALITY_HIGH, reader.getStoredQualityLevel().data)
        assertEquals("320", reader.selectAudioQuality(listOf("128", "320")))
        assertEquals(2, reader.getStoredInteger())
        assertEquals("Rock", reader.getQualityName())
    }
}
