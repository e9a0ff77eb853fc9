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

    /** This machine's key and IV: drawn fresh for the test, never written in the code. */
    @Before
    fun setUp() {
        val random = SecureRandom()
        fun hex(n: Int) = ByteArray(n).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        System.setProperty(CryptoUtil.KEY_SETTING, hex(16))
        System.setProperty(CryptoUtil.IV_SETTING, hex(16))
    }

    @After
    fun tearDown() {
        System.clearProperty(CryptoUtil.KEY_SETTING)
        System.clearProperty(CryptoUtil.IV_SETTING)
    }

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
