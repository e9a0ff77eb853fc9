package app.viewmodel

import app.di3.InjectingApplication
import app.domain.SortViewModel
import app.preferences.AppPreferences
import app.preferences.ListSortField
import app.repository.PreferenceStorageAdapter
import app.sortkey.CryptoUtil
import java.security.SecureRandom
import jp.zenraren.android.player.model.ListScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListSortViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as InjectingApplication

    /** This machine's settings key and IV: drawn fresh for the test, never written in the code. */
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
    fun theSortSheetMarksTheMusicSortStoredInTheSettings() {
        AppPreferences(app).listSortMusic = ListSortField.ARTIST

        val viewModel = ListSortViewModel(
            app, SortViewModel(app, PreferenceStorageAdapter(AppPreferences(app))), ListScreenType.MUSIC
        )

        assertEquals(ListSortField.ARTIST, viewModel.sortStateData.value)
    }
}
