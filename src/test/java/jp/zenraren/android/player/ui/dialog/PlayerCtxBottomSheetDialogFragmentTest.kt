package jp.zenraren.android.player.ui.dialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import app.databinding.RecyclerBinding
import app.domain.VersionCheckUseCase
import app.repository.VersionCheckRepository
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.ArtistViewModel
import app.viewmodel.ContentsAlbumViewModel
import app.viewmodel.ContentsDetailViewModel
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.PlayQueueViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import jp.zenraren.android.player.ui.fragment.unused
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PlayerCtxBottomSheetDialogFragmentTest {
    private val screens = PlayerScreens()
    private val fragment = PlayerCtxBottomSheetDialogFragment()
    private lateinit var navController: NavController
    private lateinit var activity: jp.zenraren.android.player.ui.fragment.HostActivity
    private val video = LocalVideoImpl(
        1L, "Clip", "clip", "clip", "Artist", "artist", "artist", "file:///clip.mp4", "", 40_000L, 1, 1, 0L,
        "Album", "album", "Artist", "album",
    )

    @After
    fun tearDown() {
        // The menu's compositions end with its view, so none keeps running into later tests.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        screens.close()
    }

    /** The player's menu for [video], opened from the video player's graph. */
    private fun open(playlistCount: Int) {
        fragment.arguments = Bundle().apply {
            putParcelable("contents", video)
            putString("queueId", "1_Clip")
            putInt("playlistCount", playlistCount)
        }
        activity = screens.host(
            fragment,
            mapOf(
                LocalCtxBottomSheetDialogViewModel::class.java to {
                    LocalCtxBottomSheetDialogViewModel(
                        object : ExceptionHandler { override fun handleException(exception: Exception) = Unit },
                        VersionCheckUseCase(unused<VersionCheckRepository>("checkVersion" to Result.Success(""))),
                    )
                },
                ContentsTransferViewModel::class.java to { ContentsTransferViewModel() },
                ItemCtxMenuSettingEqualizerViewModel::class.java to { ItemCtxMenuSettingEqualizerViewModel() },
            ),
        ) {
            it.itemCtxMenuContentsViewModelFactory = object : ContentsTitleViewModel.Factory {
                override fun create(title: String, subtitle: String, thumbnailUri: String, showSubtitle: Boolean) =
                    ContentsTitleViewModel(title, subtitle, thumbnailUri, showSubtitle)
            }
            it.itemCtxMenuShowArtistViewModelFactory = object : ArtistViewModel.ArtistViewModelFactory {
                override fun create(artist: jp.zenraren.android.player.model.Artist) = ArtistViewModel(artist)
            }
            it.itemCtxMenuShowAlbumViewModelFactory = object : ContentsAlbumViewModel.ContentsAlbumViewModelFactory {
                override fun create(contents: Contents) = ContentsAlbumViewModel(contents)
            }
            it.itemCtxMenuAddPlaylistViewModelFactory = object : AddToPlaylistViewModel.AddToPlaylistViewModelFactory {
                override fun create(contentsList: List<Contents>, contentsType: ContentsType) =
                    AddToPlaylistViewModel(contentsList, contentsType)
            }
            it.itemCtxMenuShowMediaInfoViewModelFactory = object : ContentsDetailViewModel.AssistedFactory {
                override fun create(contents: Contents) = ContentsDetailViewModel(contents)
            }
            it.itemCtxMenuRemoveFromPlaybackPlaylistViewModelFactory = object : PlayQueueViewModel.PlayQueueViewModelFactory {
                override fun create(queueId: String) = PlayQueueViewModel(queueId, screens.connection)
            }
        }
        navController = recordingNavHost(activity, R.id.nav_host_fragment, mutableListOf(), R.navigation.navigation_player_video)
        navController.navigate(R.id.action_global_playerCtxBottomSheetDialogFragment)
    }

    private fun list() = DataBindingUtil.getBinding<RecyclerBinding>(fragment.requireView())!!.recyclerView

    /** Taps the menu's row at [position] (the rows: contents, artist, album, add, info, [remove,] equalizer). */
    private fun tapRow(position: Int) {
        list().scrollToPosition(position)
        screens.runUntil { list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun removingTheItemFromTheQueueClosesTheMenu() {
        open(playlistCount = 2)
        assertEquals(7, list().adapter!!.itemCount)
        tapRow(5)

        assertEquals(R.id.videoPlayerFragment, navController.currentDestination!!.id)
    }

    @Test
    fun theLastItemInTheQueueOffersNoRemoveRow() {
        open(playlistCount = 1)

        assertEquals(6, list().adapter!!.itemCount)
    }

    @Test
    fun withoutASystemEqualizerPanelTheEqualizerRowOpensTheInAppEqualizer() {
        shadowOf(screens.context as Application).checkActivities(true)
        open(playlistCount = 1)
        tapRow(5)

        assertEquals(R.id.equalizerFragment, navController.currentDestination!!.id)
    }

    @Test
    fun onAnSoModelTheEqualizerRowOpensTheInAppEqualizerDirectly() {
        ShadowBuild.setModel("SO-41B")
        open(playlistCount = 1)
        tapRow(5)

        assertEquals(R.id.equalizerFragment, navController.currentDestination!!.id)
    }
}
