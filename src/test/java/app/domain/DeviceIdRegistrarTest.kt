/*
 * Checks DeviceIdRegistrar against Robolectric's secure settings. With nothing stored the id reads
 * as empty, registering stores the current ANDROID_ID, and a later empty ANDROID_ID leaves the
 * stored id as it was. A new registrar is built for every call, so each read comes from
 * preferences, not from one object's memory.
 */
package app.domain

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.preferences.AppPreferences
import app.repository.MyPlaylistRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.sortkey.FlowHandler
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdRegistrarTest {

    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    /**
     * Each test opens its own database, and tearDown closes it.
     */
    private val db: AppDatabase = DbTestSupport.open()

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * The playlist repository runs on the test database, and the preferences hold the stored
     * device id.
     */
    private fun registrar() = DeviceIdRegistrar(
        app,
        PreferenceStorageImpl(AppPreferences(app)),
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
    )

    /** The splash registers a device id only while none is stored: the stored id is the one registered. */
    @Test
    fun theRegisteredAndroidIdIsTheStoredDeviceIdAndAnEmptyOneLeavesItUnchanged() {
        assertEquals("", registrar().deviceRepository.getStoredDeviceId())

        // Robolectric lets the test write ANDROID_ID directly, so registration reads this value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123abcd")
        registrar().registerDeviceId()
        assertEquals("0123abcd", registrar().deviceRepository.getStoredDeviceId())

        // An empty ANDROID_ID must not overwrite the id already stored.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        registrar().registerDeviceId()
        assertEquals("0123abcd", registrar().deviceRepository.getStoredDeviceId())
    }
}
