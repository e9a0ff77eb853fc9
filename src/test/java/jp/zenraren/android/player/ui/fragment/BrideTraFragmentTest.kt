package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.domain.PakImageUseCase
import app.download.DownloadManagerViewModel
import app.nfc.NfcHelperImpl
import app.player.ui.composeHostRules
import app.ui.callbacks.BrideTraInjector
import bridetra.BrideTraViewModel
import java.net.URLEncoder
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import player.pak.album.FenraLin

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class BrideTraFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val pak = PakScreens()
    private val store = StoreScreenParts(pak.player.db, pak.api)

    @After
    fun tearDown() = pak.close()

    /** The album detail as the album list's row opens it: zenraren://download/pak/{pakId}/{albumId}. */
    private fun showAlbumDetail(pakId: Int, albumId: Int, manageType: Int, product: RightsPakProduct) {
        val dialogs = DialogEventChannels(store.app)
        val component = object : PakScreens.Component, BrideTraInjector {
            override fun inject(fragment: BrideTraFragment) {
                fragment.brideTraViewModelAssistedFactory = object : BrideTraViewModel.BrideTraViewModelFactory {
                    override fun create(pakId: String, albumTitle: String, position: Int, albumId: String, product: RightsPakProduct) =
                        BrideTraViewModel(
                            pak.pakUseCase, DialogViewModelImpl(dialogs), pak.errorHandler,
                            DownloadManagerViewModel(Dispatchers.IO, store.app, store.network, store.controller),
                            pak.player.resolver(), FirebaseEventLogger.getInstance(store.app), store.network, NfcHelperImpl(null),
                            pakId, albumTitle, position, albumId, product,
                        )
                }
                fragment.helper = PakImageUseCase(pak.pakUseCase)
                fragment.dialogManager = dialogs
            }

            override fun getHiltInternalFactoryFactory() = pak.viewModels()
        }
        val args = Bundle().apply {
            putInt("pakId", pakId)
            putInt("albumId", albumId)
            putInt("manageType", manageType)
            putString("productType", "")
            putString("pakProduct", URLEncoder.encode(FenraLin.json.encodeToString(PakProduct.serializer(), product), "UTF-8"))
        }
        pak.show(BrideTraFragment(), args, component)
    }

    @Test
    fun theAlbumOfThePakIsShownWithItsTracks() {
        showAlbumDetail(301, 1001, 1, pak.authenticate("PAK-3010-2024"))

        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Tram Line").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Dawn").assertExists()
        // The header counts every track of the album, the rows below the screen's end too.
        composeRule.onNodeWithText("4 件").assertExists()
        assertEquals(emptyList<Exception>(), pak.errors)
    }
}
