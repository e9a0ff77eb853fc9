/*
 * Checks settings rows built over real app preferences: develop toggle switches, the information
 * row's new-notice flag, and the membership row's club rule URL. SettingsKeyRule runs around each
 * test as a JUnit rule. Every row and setting is built fresh from a new PlayerSettingsProvider, so
 * each value read back comes from storage and not from an earlier row's memory.
 */
package app.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.domain.AppNoticesUseCase
import app.domain.ContentUrlProvider
import app.domain.PlayerSettingsProvider
import app.preferences.AppPreferences
import app.preferences.BuildChannel
import app.repository.AppNoticesRepository
import app.repository.PreferenceStorageImpl
import app.repository.UrlEventBus
import app.sortkey.SettingsKeyRule
import java.util.Date
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.AppNoticeImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {

    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()

    /**
     * Uses the first AppEnvironment constant. Each call makes a new PreferenceStorageImpl over the
     * same application context, so a value written through one instance is read by the next.
     */
    private fun settings() = PlayerSettingsProvider(AppEnvironment.values().first(), PreferenceStorageImpl(AppPreferences(app)))

    @Test
    fun eachDevelopSwitchWritesItsOwnSettingAndANewRowReadsItBack() {
        fun calendar() = SettingsSwitchViewModel(ToggleSetting.CalendarSetting(app, settings())).checked.value
        fun sync() = SettingsSwitchViewModel(ToggleSetting.SyncLibrarySetting(app, settings())).checked.value
        fun fixedId() = SettingsSwitchViewModel(ToggleSetting.FixedDeviceIdSetting(app, settings())).checked.value
        // Defaults are calendar off, library sync off and fixed device id on.
        assertEquals(listOf(false, false, true), listOf(calendar(), sync(), fixedId()))

        ToggleSetting.CalendarSetting(app, settings()).setEnabled(true)
        // Enabling the calendar changes only the calendar value; the other two keep their
        // defaults.
        assertEquals(listOf(true, false, true), listOf(calendar(), sync(), fixedId()))

        ToggleSetting.FixedDeviceIdSetting(app, settings()).setEnabled(false)
        ToggleSetting.SyncLibrarySetting(app, settings()).setEnabled(true)
        // Each setEnabled writes only its own key: fixed id goes to false and sync to true, while
        // calendar stays true from before.
        assertEquals(listOf(true, true, false), listOf(calendar(), sync(), fixedId()))
    }

    @Test
    fun theInformationRowMarksANoticeNewerThanTheReadTime() {
        // A var captured by the fake repository lets the test change what getAppNotices returns
        // between loads.
        var notices: Result<List<AppNoticeImpl>> = Result.Success(emptyList())
        val useCase = AppNoticesUseCase(object : AppNoticesRepository {
            override suspend fun getAppNotices() = notices
            // The last read time is 1_000 ms since the epoch, so any notice dated later counts as
            // unread.
            override fun getLastAppNoticeReadableTime() = 1_000L
            override fun saveAppNoticeReadableTime(time: Long) = Unit
        })
        // Building the row starts a load. With the empty notice list, the flag settles on false
        // once the looper is idled.
        val row = ItemSettingsInformationViewModel(app, useCase)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, row.loadingLiveData.value)

        // Both dates of this notice, 2_000_000 and 3_000_000 ms, are later than the read time of
        // 1_000 ms.
        notices = Result.Success(listOf(AppNoticeImpl(1, "t", "x", Date(2_000_000), Date(3_000_000), true)))
        // The refresh goes through the use case, not the row. The row's flag still changes, so the
        // row follows state held in the use case.
        runBlocking { useCase.getNewNoticeAvailability() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, row.loadingLiveData.value)
    }

    @Test
    fun theMembershipRowOpensTheClubRulesOfTheChosenChannelOutsideProduction() {
        // A single storage is shared by every url() call, so the channel stored below applies to
        // each newly built item.
        val storage = PreferenceStorageImpl(AppPreferences(app))
        fun url(environment: AppEnvironment) =
            SingleLineSettingsItem.ClubRuleWebItem(app, ContentUrlProvider(environment, UrlEventBus(), storage)).url

        // With STAGE stored, a DEVELOP app opens the stage members host.
        storage.setFrontEnvironment(BuildChannel.STAGE)
        assertEquals("https://members.stg.example/web/clubrule?r_url=exampleapp%3a%2f%2fmember%2freturn", url(AppEnvironment.DEVELOP))
        // A production app always opens the production host, whatever channel is stored.
        assertEquals("https://members.example/web/clubrule?r_url=exampleapp%3a%2f%2fmember%2freturn", url(AppEnvironment.PRODUCT))
        // Storing DEVELOP moves a DEVELOP app to the dev host, so the URL follows the stored
        // channel on each new item.
        storage.setFrontEnvironment(BuildChannel.DEVELOP)
        assertEquals("https://members.dev.example/web/clubrule?r_url=exampleapp%3a%2f%2fmember%2freturn", url(AppEnvironment.DEVELOP))
    }
}
