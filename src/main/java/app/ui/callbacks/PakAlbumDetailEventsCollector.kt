/*
 * Turns the detail view model's actions into fragment-side effects: playback, navigation, dialogs,
 * and starting or cancelling downloads. `subscribe` collects `eventsFlow` only while the
 * fragment's view is at least STARTED. Collection is cancelled when the view drops below that
 * state and restarts when it returns. Each action reads the fragment's other view models (main
 * activity, album, download) at the moment it is handled. Long-running work is launched into
 * separate coroutines so collection can move on to the next action.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.nfc.NfcHelperImpl.NfcErrorType
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.PakPhotoAlbumDownloadConfirmDialogRequest
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import kotlinx.coroutines.launch
import app.download.cancelSingleContent
import pakalbumdetail.CancelAllDownloadContinuation
import pakalbumdetail.PakAction
import pakalbumdetail.PakAlbumDetailViewModel

class PakAlbumDetailEventsCollector(
    private val fragment: PakAlbumDetailFragment,
    private val viewModel: PakAlbumDetailViewModel,
) {
    /**
     * Suspends until the view lifecycle is destroyed, so it must be launched in its own coroutine.
     * Each return to STARTED subscribes to `eventsFlow` again.
     */
    suspend fun subscribe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventsFlow.collect { pakAction ->
                when (pakAction) {
                    is PakAction.PlayMusic -> {
                        // Plays just this one track, using the current shuffle setting and the
                        // album-detail string as the player title.
                        fragment.mainActivityViewModel
                            .playWithCurrentShuffle(
                                fragment.getString(R.string.download_album_detail),
                                listOf(pakAction.music),
                                pakAction.music,
                            )
                    }

                    is PakAction.NavigateToPhotoViewer -> {
                        // Runs the photo viewer in its own coroutine on the view's lifecycle
                        // scope. Collection is not blocked by it, and it is cancelled when the
                        // view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope
                            .launch {
                                PakPhotoViewerCoroutine(fragment, pakAction)()
                            }
                    }

                    is PakAction.RetryLoad -> {
                        with(fragment.albumViewModel) {
                            // Launched on the album view model's scope rather than the view's, so
                            // this work continues even if the fragment's view goes away.
                            viewModelScope.launch {
                                CancelAllDownloadContinuation(fragment.albumViewModel)(this)
                            }
                        }
                    }

                    is PakAction.StartAllDownload -> {
                        // The request is registered with the detail view model before the dialog
                        // navigator shows it. Confirming runs ViewModelReloadAction, and declining
                        // runs PakAlbumDetailPopBackStackAction.
                        val dialog =
                            PakPhotoAlbumDownloadConfirmDialogRequest(
                                totalFileSizeBytes = pakAction.totalFileSizeBytes,
                                positiveListener = ViewModelReloadAction(fragment),
                                negativeListener = PakAlbumDetailPopBackStackAction(fragment),
                            ).also {
                                viewModel.showDialog(it)
                            }
                        DialogNavigator.showDialog(
                            dialogManager = fragment.dialogManager,
                            dialogRequest = dialog,
                            navController = fragment.findNavController(),
                        )
                    }

                    is PakAction.CancelDownloadMusic -> {
                        with(fragment.albumViewModel) {
                            // The download listener serves as a coroutine scope here. The cancel
                            // runs inside that launch, while the analytics event is logged right
                            // away without waiting for the cancel to finish.
                            downloadDelegate.downloadListener.launch {
                                downloadDelegate.downloadListener.cancelSingleContent(pakAction.rightsMusic)
                            }
                            firebaseAnalyticsHelper.logCancelDownload("download_pak_album_detail", "個別", "ZenraRen_PAK")
                        }
                    }

                    is PakAction.CancelDownloadVideo -> {
                        with(fragment.albumViewModel) {
                            // Same flow as the music case above, with the video item.
                            downloadDelegate.downloadListener.launch {
                                downloadDelegate.downloadListener.cancelSingleContent(pakAction.rightsVideo)
                            }
                            firebaseAnalyticsHelper.logCancelDownload("download_pak_album_detail", "個別", "ZenraRen_PAK")
                        }
                    }

                    is PakAction.StartDownloadMusic -> {
                        // A single track is downloaded by passing just that one item to
                        // `downloadAlbum`.
                        fragment.albumViewModel.downloadAlbum(pakAction.rightsMusic)
                    }

                    is PakAction.StartDownloadVideo -> {
                        fragment.albumViewModel.downloadAlbum(pakAction.rightsVideo)
                    }

                    is PakAction.PlayVideoList -> {
                        // Splits the pair into the tapped video and the list to play. An empty
                        // list ends handling of this action only, and collection continues with
                        // the next one.
                        val (selectedVideo, videoList) = pakAction.selectedVideoToVideoList
                        if (videoList.isEmpty()) return@collect
                        // The player screen is started first; the list and the selected video are
                        // then handed to the shared playback view model.
                        PlayerActivity.start(
                            fragment.requireActivity(),
                            fragment.appReviewLauncher,
                            contentsType = "video",
                            isCastButtonVisible = true,
                        )
                        fragment.mainActivityViewModel.playWithCurrentShuffle(
                            playerTitle = fragment.getString(R.string.download_album_detail),
                            contentsList = videoList,
                            selectedContents = selectedVideo,
                        )
                    }

                    is PakAction.NavigateBack -> {
                        fragment.findNavController().popBackStack()
                    }

                    is PakAction.ShowPakInvalidDialog -> {
                        // Dialog type 206 is shown with the text carried by the action.
                        fragment.downloadViewModel.showDialog(
                            206,
                            dialogMessage = pakAction.message,
                        )
                    }

                    is PakAction.RefreshPak -> {
                        // 何もしない
                    }

                    is PakAction.ReadError -> {
                        // dialog type shown by the download view model
                        val type =
                            when (pakAction.errorType) {
                                // TAG_LOST maps to 208 and the two NFC-unavailable states share
                                // 209. Any other error type falls through to 207. Every case is
                                // shown with an empty message.
                                NfcErrorType.TAG_LOST -> 208
                                NfcErrorType.NFC_NOT_AVAILABLE,
                                NfcErrorType.NFC_DISABLED,
                                -> 209

                                else -> 207
                            }
                        fragment.downloadViewModel.showDialog(
                            type,
                            dialogMessage = "",
                        )
                    }

                    is PakAction.NavigateToPakList -> {
                        // Query parameters are added only when present. For example, serialCode
                        // "ABC" with a null uid gives the pak URI plus `?serialCode=ABC`, with no
                        // uid parameter.
                        val deepLinkBuilder = "zenraren://download/pak".toUri().buildUpon()
                        pakAction.serialCode?.let { deepLinkBuilder.appendQueryParameter("serialCode", it) }
                        pakAction.uid?.let { deepLinkBuilder.appendQueryParameter("uid", it) }
                        val downloadPackListUri = deepLinkBuilder.build()

                        // Uses the activity's navigation controller, found by the nav host's view
                        // id, rather than the fragment's own.
                        val navHostFragment =
                            fragment
                                .requireActivity()
                                .findNavController(R.id.nav_host_fragment)
                        // Inclusive pop-up also removes the existing PAK list entry, so the deep
                        // link's new instance replaces it. Single-top avoids stacking a second
                        // copy.
                        navHostFragment.navigate(
                            NavDeepLinkRequest.Builder
                                .fromUri(downloadPackListUri)
                                .build(),
                            NavOptions
                                .Builder()
                                // 自分自身とダウンロードPAKリストの間の画面をすべて破棄する
                                .setPopUpTo(R.id.downloadPakListFragment, true)
                                .setLaunchSingleTop(true)
                                .build(),
                        )
                    }
                }
            }
        }
    }
}
