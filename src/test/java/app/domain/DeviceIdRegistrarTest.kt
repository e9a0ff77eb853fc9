package app.domain

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.preferences.AppPreferences
import app.repository.MyPlaylistRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.sortkey.CryptoUtil
import app.sortkey.FlowHandler
import java.security.SecureRandom
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdRegistrarTest {

    private val cryptoSettings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val db: AppDatabase = DbTestSupport.open()

    @Before
    fun setUp() = cryptoSettings.forEach {
        System.setProperty(it, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { b -> "%02x".format(b) })
    }

    @After
    fun tearDown() {
        db.close()
        cryptoSettings.forEach { System.clearProperty(it) }
    }

    private fun registrar() = DeviceIdRegistrar(
        app,
        PreferenceStorageImpl(AppPreferences(app)),
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
    )

    /** The splash registers a device id only while none is stored: the stored id is the one registered. */
    @Test
    fun theRegisteredAndroidIdIsTheStoredDeviceIdAndAnEmptyOneLeavesItUnchanged() {
        assertEquals("", registrar().deviceRepository.getStoredDeviceId())

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123abcd")
        registrar().registerDeviceId()
        assertEquals("0123abcd", registrar().deviceRepository.getStoredDeviceId())

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        registrar().registerDeviceId()
        assertEquals("0123abcd", registrar().deviceRepository.getStoredDeviceId())
    }
}
