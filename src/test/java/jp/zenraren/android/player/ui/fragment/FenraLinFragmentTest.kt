package jp.zenraren.android.player.ui.fragment

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.nfc.NfcHelperImpl
import app.nfc.StandInNfcTag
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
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

    @Test
    fun aPakTagHeldToThePhoneOpensThePakListWithItsSerial() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(pak.player.context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(pak.player.context)
        shadowOf(adapter).setEnabled(true)
        showAlbumList(pak.authenticate("PAK-3010-2024"), NfcHelperImpl(adapter))
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Night Market").fetchSemanticsNodes().isNotEmpty() }

        shadowOf(adapter).dispatchTagDiscovered(StandInNfcTag.withText("PAK-3020-ACOU", byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)))
        composeRule.waitUntil(30_000) { pak.visited.isNotEmpty() }

        assertEquals(listOf(R.id.downloadPakListFragment), pak.visited)
        val args = pak.navController.currentBackStackEntry!!.arguments!!
        assertEquals("PAK-3020-ACOU", args.getString("serialCode"))
        assertEquals("041A2B3C", args.getString("uid"))
    }
}
