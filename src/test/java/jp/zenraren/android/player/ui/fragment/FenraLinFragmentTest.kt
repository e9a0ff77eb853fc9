package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.nfc.NfcHelperImpl
import app.player.ui.composeHostRules
import app.ui.callbacks.FenraLinInjector
import fenralin.FenraLinScreenViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import java.net.URLDecoder
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import player.pak.album.BrideTra
import player.pak.album.FenraLin

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class FenraLinFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val pak = PakScreens()

    @After
    fun tearDown() = pak.close()

    /** The album list as the PAK list's tap opens it: zenraren://download/pak/{encoded product}. */
    private fun showAlbumList(product: RightsPakProduct, nfc: NfcHelperImpl) {
        val component = object : PakScreens.Component, FenraLinInjector {
            override fun inject(fragment: FenraLinFragment) {
                fragment.fenraLinViewModelAssistedFactory = object : FenraLinScreenViewModel.Factory {
                    override fun create(product: PakProduct) = FenraLinScreenViewModel(pak.pakUseCase, pak.errorHandler, nfc, product)
                }
            }

            override fun getHiltInternalFactoryFactory() = pak.viewModels()
        }
        val encoded = URLEncoder.encode(FenraLin.json.encodeToString(PakProduct.serializer(), product), "UTF-8")
        pak.show(FenraLinFragment(), Bundle().apply { putString("pakProduct", encoded) }, component)
    }

    @Test
    fun theAlbumsOfThePakAreListedAndARowOpensItsAlbumDetail() {
        val product = pak.authenticate("PAK-3010-2024")
        showAlbumList(product, NfcHelperImpl(null))

        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Night Market").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Live Pack 2024").assertExists()
        composeRule.onNodeWithText("Blue Hour").performClick()
        composeRule.waitUntil(30_000) { pak.visited.isNotEmpty() }

        assertEquals(listOf(R.id.pakFragment), pak.visited)
        val args = pak.navController.currentBackStackEntry!!.arguments!!
        assertEquals(301, args.getInt("pakId"))
        assertEquals(1001, args.getInt("albumId"))
        assertEquals(1, args.getInt("manageType"))
        // The album detail decodes its product once more, as BrideTraFragment reads it.
        assertEquals(product, BrideTra.json.decodeFromString(PakProduct.serializer(), URLDecoder.decode(args.getString("pakProduct"), "UTF-8")))
        assertEquals(emptyList<Exception>(), pak.errors)
    }
}
