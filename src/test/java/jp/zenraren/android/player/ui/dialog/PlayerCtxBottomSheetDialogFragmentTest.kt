/*
 * Hosts the player's context menu sheet in a HostActivity from PlayerScreens, over a live player
 * service queue, with view models and factories wired by hand. open plays the queue and builds the
 * sheet's arguments from the first queued item. It then hosts the fragment, sets up a recording
 * nav host on the music player graph and navigates through the sheet's global action. Rows are
 * tapped by adapter position after being scrolled into view. The tests check the row count, the
 * queue after a removal and where the equalizer row navigates. open must run before list() or
 * tapRow, because the fragment's view and navController only exist after it.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import app.databinding.RecyclerBinding
import app.domain.VersionCheckUseCase
import app.repository.VersionCheckRepository
import app.sortkey.SettingsKeyRule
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
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.fragment.HostActivity
import jp.zenraren.android.player.ui.fragment.PlayerScreens
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import jp.zenraren.android.player.ui.fragment.unused
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The player's menu sheet over the service's queue of two local tracks, opened from the music
 * player's graph with the arguments the player's settings button gives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class PlayerCtxBottomSheetDialogFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    private val screens = PlayerScreens()
    /**
     * A single instance per test: open passes it to the host and tearDown removes it.
     */
    private val fragment = PlayerCtxBottomSheetDialogFragment()
    private val visited = mutableListOf<Int>()
    private lateinit var navController: NavController
    private lateinit var activity: HostActivity
    private lateinit var playing: PlayerPlaylistContents

    @After
    fun tearDown() {
        // The menu's rows end with its view, so none keeps running into later tests.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        screens.close()
    }

    /** Plays a queue of [titles] and opens the menu for its first track. */
    private fun open(vararg titles: String) {
        screens.playQueue(*titles)
        // The first queued item supplies the contents and the queueId that the menu acts on.
        playing = screens.service.player.playlistItems.first()
        fragment.arguments = Bundle().apply {
            putParcelable("contents", playing.contents as android.os.Parcelable)
            putString("queueId", playing.queueId)
            // playlistCount is the queue's length. With one track the remove row is left out, as
            // the six-row and seven-row tests show.
            putInt("playlistCount", titles.size)
        }
        // The map gives one factory lambda for each ViewModel class the sheet requests. The
        // LocalCtxBottomSheetDialogViewModel gets an ExceptionHandler that does nothing.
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
            // As the app component's injectPlayerCtxBottomSheet.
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
                // This is the one factory bound to the test's running service, through
                // screens.connection.
                override fun create(queueId: String) = PlayQueueViewModel(queueId, screens.connection)
            }
        }
        // The navigate call gets the same arguments the fragment already holds, so the nav
        // destination carries matching values.
        navController = recordingNavHost(activity, R.id.nav_host_fragment, visited, R.navigation.navigation_player_music)
        navController.navigate(R.id.action_global_playerCtxBottomSheetDialogFragment, fragment.arguments)
    }

    private fun list() = DataBindingUtil.getBinding<RecyclerBinding>(fragment.requireView())!!.recyclerView

    /** Taps the menu's row at [position] (the rows: track, artist, album, add, info, [remove,] equalizer). */
    private fun tapRow(position: Int) {
        // A row that is off screen has no view holder yet, so the list is scrolled to it and the
        // test waits for the holder before clicking.
        list().scrollToPosition(position)
        screens.runUntil { list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun removingTheTrackTakesItOutOfThePlayersQueueAndClosesTheMenu() {
        open("One", "Two")
        // Two queued tracks give seven rows, with the remove row at position 5.
        assertEquals(7, list().adapter!!.itemCount)

        tapRow(5)
        // The removal reaches the player asynchronously, so the test waits until only one media
        // item is left.
        screens.runUntil { screens.service.player.exoPlayer.mediaItemCount == 1 }

        assertEquals(1, screens.service.player.exoPlayer.mediaItemCount)
        // The item that remains has queueId 1_Two, the second track's.
        assertEquals(listOf("1_Two"), screens.service.player.playlistItems.map { it.queueId })
        // After the removal the menu has closed back to playerFragment.
        assertEquals(R.id.playerFragment, navController.currentDestination!!.id)
    }

    @Test
    fun theOnlyTrackInTheQueueOffersNoRemoveRow() {
        open("One")

        // With one track the remove row is absent, leaving six rows, so the equalizer row moves up
        // to position 5.
        assertEquals(6, list().adapter!!.itemCount)
    }

    @Test
    fun withoutASystemEqualizerPanelTheEqualizerRowOpensTheInAppEqualizer() {
        // checkActivities(true) makes startActivity fail for any intent that no activity resolves,
        // so no system equalizer panel can be opened.
        shadowOf(screens.context as Application).checkActivities(true)
        open("One")
        tapRow(5)

        assertEquals(R.id.equalizerFragment, navController.currentDestination!!.id)
    }

    @Test
    fun onAnSoModelTheEqualizerRowOpensTheInAppEqualizerDirectly() {
        // The model is set before open, so the value is already in place when the menu is built.
        ShadowBuild.setModel("SO-41B")
        open("One")
        tapRow(5)

        assertEquals(R.id.equalizerFragment, navController.currentDestination!!.id)
    }
}
