package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.domain.PakProductListFetcher
import app.nfc.NfcHelperImpl
import app.nfc.StandInNfcTag
import app.player.ui.composeHostRules
import app.ui.callbacks.PakListFragmentInjector
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import kotlinx.coroutines.runBlocking
import logging.LoggedLines
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import pakList.PakListScreenViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PakListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val pak = PakScreens()

    @After
    fun tearDown() = pak.close()

    @get:Rule
    val log = LoggedLines()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The PAK list as the download top opens it, its NFC helper over [adapter]. */
    private fun showList(adapter: NfcAdapter?) {
        val component = object : PakScreens.Component, PakListFragmentInjector {
            override fun injectPakList(browser: PakListFragment) {
                browser.factory = object : PakListScreenViewModel.ViewModelAssistedFactory {
                    override fun createViewModel(authInfo: PakAuthInfo?) = PakListScreenViewModel(
                        pak.pakUseCase, pak.errorHandler, FirebaseEventLogger.getInstance(context), NfcHelperImpl(adapter), authInfo,
                    )
                }
            }

            override fun getHiltInternalFactoryFactory() =
                pak.viewModels(SurveyBottomSheetScreenViewModel::class.java to { SurveyBottomSheetScreenViewModel() })
        }
        pak.show(PakListFragment(), Bundle(), component)
        composeRule.waitForIdle()
    }

    @Test
    fun aPakTagHeldToThePhoneIsReadAndAuthenticatedAtTheServer() {
        // A phone with NFC switched on: the adapter the app component hands the screen's helper.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(context)
        shadowOf(adapter).setEnabled(true)
        showList(adapter)

        // The screen turned reader mode on when it resumed; the tag is held to the phone.
        shadowOf(adapter).dispatchTagDiscovered(StandInNfcTag.withText("PAK-3020-ACOU", byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)))
        composeRule.waitForIdle()
        assertEquals(context.getString(R.string.pak_list_site), ShadowToast.getTextOfLatestToast())

        val listed = { runBlocking { PakProductListFetcher(pak.pakUseCase, 1)().map { it.pakId } } }
        // The authentication resumes on the main thread between its calls to the server.
        val deadline = System.currentTimeMillis() + 10_000
        while (listed().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(302), listed())
        assertEquals(emptyList<Exception>(), pak.errors)
    }

    @Test
    fun theOpenedScreenLogsItsViewUnderItsMappedName() {
        showList(null)

        assertEquals(
            "event name:screen_view\n" +
                "param1 key:screen_class, param1 value:download_pak\n" +
                "param2 key:screen_name, param2 value:ダウンロード_PlayPASSPAK作品一覧",
            log.lines.first(),
        )
    }
}
