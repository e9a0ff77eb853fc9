/*
 * Collects the album detail view model's event stream and turns each event into fragment work:
 * navigation, playback through the main view model, analytics logging, the photo viewer or a
 * dialog. Collection runs only while the fragment's view lifecycle is at least STARTED. subscribe
 * must run in a coroutine tied to the fragment, and it suspends until that lifecycle is destroyed.
 * The playback branches filter the event's contents by type, pass them to the main view model and
 * log the start through the fragment's tracker.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment
import kotlinx.coroutines.launch
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel
import photoviewer.PhotoViewerNavigator

class LibraryPakAlbumEventsCollector(
    private val fragment: LibraryPakAlbumDetailFragment,
    private val viewModel: LibraryPakAlbumDetailViewModel
) {

    suspend fun subscribe() {
        // repeatOnLifecycle cancels the inner launch when the view drops below STARTED and
        // relaunches it on the next start, so nothing is collected while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.events.collect { event ->
                    when (event) {
                        is LibraryPakAlbumDetailViewModel.Event.Idle -> {
                            fragment.findNavController().popBackStack()
                        }

                        is LibraryPakAlbumDetailViewModel.Event.ShowAlbumMenu -> {
                            val albumDetail = event.albumDetail
                            // The contents list is turned into an array for the navigation
                            // arguments, and navigation goes through the activity's main nav host
                            // rather than the fragment's own controller.
                            val action = MainNavDirections.albumContentsSheet(
                                album = albumDetail.album,
                                contentsList = albumDetail.contentsList.toTypedArray()
                            )
                            fragment.requireActivity()
                                .findNavController(R.id.nav_host_fragment)
                                .navigate(action)
                        }

                        is LibraryPakAlbumDetailViewModel.Event.PlayAll -> {
                            fragment.mainViewModel.updateRepeatUserProperty(true)
                            // Only LocalMusic items are played. If the list holds no music,
                            // nothing is played or logged, but the repeat property has already
                            // been set above.
                            val musics = event.contentsList.filterIsInstance<LocalMusic>()
                            if (musics.isNotEmpty()) {
                                // playFirst gets the filtered list in its original order, and the
                                // tracker logs the first track's music source, or the local label
                                // when that source is null.
                                fragment.mainViewModel.playFirst("", musics)
                                fragment.tracker.logStartMusic(
                                    fragment.screenName,
                                    "シャッフル",
                                    (musics.first() as? LocalMusic)?.musicSourceName ?: "ローカル"
                                )
                            }
                        }

                        is LibraryPakAlbumDetailViewModel.Event.PlayShuffle -> {
                            fragment.mainViewModel.updateRepeatUserProperty(true)
                            val musics = event.contentsList.filterIsInstance<LocalMusic>()
                            if (musics.isNotEmpty()) {
                                // This uses the same filtering as PlayAll, but playback goes
                                // through playRandomContents with true as its flag.
                                fragment.mainViewModel.playRandomContents("", true, musics)
                                fragment.tracker.logStartMusic(
                                    fragment.screenName,
                                    "シャッフル",
                                    (musics.first() as? LocalMusic)?.musicSourceName ?: "ローカル"
                                )
                            }
                        }

                        is LibraryPakAlbumDetailViewModel.Event.PlaySelected -> {
                            val selected = event.contents
                            val isVideo = selected is LocalVideo
                            // Videos open PlayerActivity before the playlist is built, so the
                            // activity starts even when the filtered list turns out empty.
                            if (isVideo) {
                                PlayerActivity.startVideo(
                                    fragment.requireActivity(),
                                    fragment.reviewLauncher
                                )
                            }
                            // The playlist keeps only items of the selected item's kind. For
                            // example, contents [music A, video B, music C] with C selected give
                            // [A, C].
                            val playlist = event.contentsList
                                .filter { if (isVideo) it is LocalVideo else it is LocalMusic }
                            if (playlist.isNotEmpty()) {
                                // The start position is matched by contentsKey, so in that example
                                // C gives index 1. If no item matches, indexOfFirst yields -1 and
                                // that value is passed on.
                                val startIndex = playlist.indexOfFirst { it.contentsKey() == selected.contentsKey() }
                                fragment.mainViewModel.playPlaylist("", playlist, startIndex)
                                if (isVideo) {
                                    fragment.tracker.logStartVideo(
                                        fragment.screenName,
                                        "曲指定",
                                        (selected as? LocalVideo)?.contentSource ?: "アルカルト"
                                    )
                                } else {
                                    fragment.tracker.logStartMusic(
                                        fragment.screenName,
                                        "曲指定",
                                        (selected as? LocalMusic)?.musicSourceName ?: "ローカル"
                                    )
                                }
                            }
                        }

                        is LibraryPakAlbumDetailViewModel.Event.NavigateToPhotoViewer -> {
                            // The checked PAK viewer path: an image of a PAK that is no longer valid
                            // shows dialog 206 through the library view model instead.
                            PhotoViewerNavigator.navigate(
                                fragment = fragment,
                                useCase = fragment.pakRepository,
                                selectedImage = event.image,
                                images = event.imageList,
                                dialogViewModel = fragment.libraryViewModel
                            )
                        }

                        is LibraryPakAlbumDetailViewModel.Event.ShowMenu -> {
                            // A per-item menu event opens the context sheet for that item through
                            // the activity's main nav host.
                            val action = MainNavDirections.AlbumContentsCtxSheetDirections(event.contents)
                            fragment.requireActivity()
                                .findNavController(R.id.nav_host_fragment)
                                .navigate(action)
                        }

                        is LibraryPakAlbumDetailViewModel.Event.ShowPakInvalidDialog -> {
                            fragment.libraryViewModel.showDialog(206, event.message)
                        }
                    }
                }
            }
        }
    }
}
