/*
 * Turns a PakPhotoViewerFragment's view model events into UI actions while the fragment's view is
 * at least STARTED. The outer job restarts collection through repeatOnLifecycle, the middle class
 * collects eventFlow, and the innermost FlowCollector handles each event. That handling covers
 * dialogs for save start and failure, launching the save picker once storage permissions are
 * granted, and logging a play-count analytics event for a page. run must be called from a
 * coroutine and suspends until the view lifecycle is destroyed.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.sortkey.StoragePermissions
import analytics.FirebaseEventLogger
import analytics.PlayCountedParams
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel.PakPhotoViewerEvent
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment
import kotlinx.coroutines.flow.FlowCollector

class PakPhotoViewerSubscribeJob(private val fragment: PakPhotoViewerFragment) {
    suspend fun run() {
        // Collection is cancelled when the view drops below STARTED, and a new collector
        // subscribes each time it returns to STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PakPhotoViewerRepeatCollector(fragment).run()
        }
    }

    class PakPhotoViewerRepeatCollector(private val fragment: PakPhotoViewerFragment) {
        suspend fun run() {
            fragment.viewModel.eventFlow.collect(PakPhotoViewerEventCollector(fragment))
        }

        class PakPhotoViewerEventCollector(private val fragment: PakPhotoViewerFragment) : FlowCollector<PakPhotoViewerEvent> {
            override suspend fun emit(event: PakPhotoViewerEvent) {
                when (event) {
                    is PakPhotoViewerEvent.SavingStarted -> {
                        val vm = fragment.lazyViewModel.value
                        vm.showDialog(211, null)
                    }
                    is PakPhotoViewerEvent.LaunchSavePicker -> {
                        // The picker opens only when every required permission is already granted.
                        // Otherwise the event is kept on the fragment and all required permissions
                        // are requested together.
                        if (StoragePermissions.hasPermissions(fragment.requireContext(), fragment.requiredPermissions)) {
                            fragment.launchCreateDocument(event)
                        } else {
                            fragment.pendingPermissionAction = event
                            fragment.permissionLauncher.launch(fragment.requiredPermissions.toTypedArray())
                        }
                    }
                    is PakPhotoViewerEvent.SaveFailed -> {
                        val vm = fragment.lazyViewModel.value
                        vm.showDialog(210, null)
                    }
                    is PakPhotoViewerEvent.SendPlayCountedForPage -> {
                        // The event index counts only LocalPakImageImpl entries, because other
                        // image types are filtered out before the lookup. For example, with images
                        // [other, local A, local B], index 1 selects local B. An index outside the
                        // filtered list logs nothing.
                        val items = fragment.navArgs.value.images.filterIsInstance<LocalPakImageImpl>()
                        // A null artistId or pakName is sent as an empty string, and both playlist
                        // fields are always empty.
                        items.getOrNull(event.index)?.let { item ->
                            val params = PlayCountedParams(
                                mediaType = "photo",
                                artistId = item.artistId ?: "",
                                albumId = item.albumId.toString(),
                                musicId = item.cloudTrackId.toString(),
                                pakId = item.pakId,
                                artistName = item.artistName,
                                albumName = item.albumName,
                                musicName = item.title,
                                pakName = item.pakName ?: "",
                                playlistId = "",
                                playlistName = ""
                            )
                            FirebaseEventLogger.getInstance(fragment.requireContext()).logPlayCounted(params)
                        }
                    }
                }
            }
        }
    }
}
