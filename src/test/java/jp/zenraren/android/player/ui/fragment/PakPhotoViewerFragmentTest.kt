package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.player.ui.composeHostRules
import app.ui.callbacks.PakPhotoViewerFragmentInjector
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalPakImageImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PakPhotoViewerFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val pak = PakScreens()

    @After
    fun tearDown() = pak.close()

    private fun photo(pakId: String, trackId: Long, title: String) = LocalPakImageImpl(
        trackId, "PK-$pakId-$trackId", pakId, "Live Pack 2024", null, null, null, title, title, title, "501",
        "Aoi Kisaragi", "aoi kisaragi", 1001L, "Blue Hour", "blue hour", "blue hour", "", "Aoi Kisaragi", trackId,
        Image.ImageType.JPEG, "content://media/external/images/media/$trackId", "", 0L, 0L, true,
    )

    /** The viewer as a downloaded PAK photo opens it: every photo of the album, the tapped one shown. */
    private fun showPhotos(vararg photos: LocalPakImageImpl, selected: LocalPakImageImpl): PakPhotoViewerScreenViewModel {
        val viewModel = PakPhotoViewerScreenViewModel(pak.pakUseCase, DialogViewModelImpl(DialogEventChannels(pak.player.context)))
        val component = object : PakScreens.Component, PakPhotoViewerFragmentInjector {
            override fun injectPakPhotoViewer(browser: PakPhotoViewerFragment) {
                browser.settingsRepository = pak.player.preferences
                browser.dialogManager = DialogEventChannels(pak.player.context)
            }

            override fun getHiltInternalFactoryFactory() =
                pak.viewModels(PakPhotoViewerScreenViewModel::class.java to { viewModel })
        }
        val args = Bundle().apply {
            putParcelableArray("images", arrayOf<Image>(*photos))
            putParcelable("selectedImage", selected)
        }
        pak.show(PakPhotoViewerFragment(), args, component)
        return viewModel
    }

    @Test
    fun thePhotosOfAnAuthenticatedPakOpenOnTheTappedOne() {
        // The pager snaps to its page each time a scroll ends, and the snap is a scroll itself, so
        // its frames never stop: the clock moves only as the test says.
        composeRule.mainClock.autoAdvance = false
        pak.authenticate("PAK-3010-2024")
        val second = photo("301", 2, "Backstage")
        val viewModel = showPhotos(photo("301", 1, "Stage"), second, selected = second)

        pak.player.runUntil { viewModel.playCountedFlow.value }
        composeRule.mainClock.advanceTimeBy(1_000)
        assertEquals(true, viewModel.playCountedFlow.value)
        assertEquals(1, viewModel.uiStateFlow.value.currentPageIndex)
        assertEquals(
            listOf("content://media/external/images/media/1", "content://media/external/images/media/2"),
            viewModel.pageItemsFlow.value.map { it.uri.toString() },
        )
        // The save button of the page shown.
        composeRule.onNodeWithText(pak.player.context.getString(R.string.close_screenshot_prohibition_dialog)).assertExists()
    }
}
