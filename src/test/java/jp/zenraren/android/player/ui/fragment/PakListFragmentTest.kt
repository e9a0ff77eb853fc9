package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.nfc.NfcHelperImpl
import app.player.ui.composeHostRules
import app.ui.callbacks.PakListFragmentInjector
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pakList.PakListScreenViewModel
import player.pak.album.FenraLin

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PakListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val pak = PakScreens()

    @After
    fun tearDown() = pak.close()

    @Test
    fun theLinksSerialIsAuthenticatedItsPakListedAndATapOpensItsAlbumList() {
        val component = object : PakScreens.Component, PakListFragmentInjector {
            override fun injectPakList(browser: PakListFragment) {
                browser.factory = object : PakListScreenViewModel.ViewModelAssistedFactory {
                    override fun createViewModel(authInfo: PakAuthInfo?) = PakListScreenViewModel(
                        pak.pakUseCase, pak.errorHandler, FirebaseEventLogger.getInstance(pak.player.context), NfcHelperImpl(null), authInfo,
                    )
                }
            }

            override fun getHiltInternalFactoryFactory() =
                pak.viewModels(SurveyBottomSheetScreenViewModel::class.java to { SurveyBottomSheetScreenViewModel() })
        }
        // zenraren://download/pak?serialCode=PAK-3020-ACOU&uid=user-42
        val args = Bundle().apply {
            putString("serialCode", "PAK-3020-ACOU")
            putString("uid", "user-42")
        }
        pak.show(PakListFragment(), args, component)

        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Acoustic Pack").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Acoustic Pack").performClick()
        composeRule.waitUntil(30_000) { pak.visited.isNotEmpty() }

        assertEquals(listOf(R.id.fenraLinFragment), pak.visited)
        val product = FenraLin.json.decodeFromString(
            PakProduct.serializer(), URLDecoder.decode(pak.navController.currentBackStackEntry!!.arguments!!.getString("pakProduct"), "UTF-8"),
        ) as RightsPakProduct
        assertEquals(302, product.pakId)
        assertEquals("The Lanterns", product.pakArtistName)
        assertEquals(emptyList<Exception>(), pak.errors)
    }
}
