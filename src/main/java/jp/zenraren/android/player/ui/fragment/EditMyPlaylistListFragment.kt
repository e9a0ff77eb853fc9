/*
 * Shows a screen for reordering the user's playlists of one contents type, chosen from the
 * navigation argument. That type picks the list view model's factory and the analytics screen
 * name. In onViewCreated, the list view model fetches the playlists. Its selectedPlaylist drives
 * the Compose content, and its playlists feed the edit view model's playlistItems. The toolbar's
 * two events either close the screen or start saving the sort order.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.callbacks.EditMyPlaylistFragmentArgs
import app.ui.callbacks.EditMyPlaylistListFragmentBase
import app.viewmodel.MusicPlaylistViewModelFactory
import app.viewmodel.VideoPlaylistViewModelFactory
import app.viewmodel.MyPlaylistDetailViewModel
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.TextEditViewModel
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EditMyPlaylistListItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

@AndroidEntryPoint
class EditMyPlaylistListFragment : EditMyPlaylistListFragmentBase(R.layout.fragment_edit_playlist) {
    @Inject lateinit var toolbarViewModelAssistedFactory: TextEditViewModel.Factory
    @Inject lateinit var myPlaylistListViewModelAssistedFactory: MyPlaylistListViewModel.ContentsViewModelFactory
    @Inject internal lateinit var myPlaylistDetailViewModelFactory: MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory

    private val args: EditMyPlaylistFragmentArgs by navArgs()
    private val contentsType by lazy {
        // A missing argument falls back to MUSIC. Being lazy, this reads navArgs only on first
        // use, after the fragment has its arguments.
        args.contentsType?.run { ContentsType.fromValue(this) } ?: ContentsType.MUSIC
    }

    /**
     * viewModels() scopes this to the fragment, not the activity, so it is not shared with other
     * screens.
     */
    val playerViewModel: PlayerViewModel by viewModels()
    private val myPlaylistListViewModel: MyPlaylistListViewModel by viewModels<MyPlaylistListViewModel> {
        // This when is used as a value, so it must cover every ContentsType; a new type needs a
        // branch here and in the screen name below.
        when(contentsType) {
            ContentsType.VIDEO -> VideoPlaylistViewModelFactory(myPlaylistListViewModelAssistedFactory)
            ContentsType.MUSIC -> MusicPlaylistViewModelFactory(myPlaylistListViewModelAssistedFactory)
        }
    }
    /**
     * The factory gets the title and the cancel and save labels. getString needs an attached
     * fragment, which holds because the delegate is first read in onViewCreated.
     */
    internal val toolbarViewModel: TextEditViewModel by viewModels {
        TextEditViewModel.createFactory(
            toolbarViewModelAssistedFactory,
            getString(RCommon.string.library_edit_playlist_list),
            getString(RCommon.string.common_cancel),
            getString(RCommon.string.common_save),
        )
    }
    val editMyPlaylistListViewModel by viewModels<EditMyPlaylistListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is tied to the view lifecycle, so it needs no field or manual teardown.
        ScreenViewTracker(
            firebaseAnalyticsHelper = FirebaseEventLogger.getInstance(requireContext()),
            screen = when (contentsType) {
                ContentsType.VIDEO -> "library_video_playlist_sort"
                ContentsType.MUSIC -> "library_music_playlist_sort"
            },
            lifecycle = viewLifecycleOwner.lifecycle,
        )
        // The !! throws at once if the layout lacks compose_view.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)!!
        // This disposes the composition when the view is destroyed, so it does not outlive the
        // view while the fragment sits on the back stack.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        myPlaylistListViewModel.fetchPlaylists(contentsType)
        myPlaylistListViewModel.selectedPlaylist.observe(viewLifecycleOwner) {
            // Each non-null emission calls setContent again and replaces the UI; a null value
            // keeps whatever is shown.
            if (it != null) {
                composeView.setContent {
                    // This call returns a composable, which the trailing () invokes inside
                    // setContent.
                    EditMyPlaylistListContent(
                        this@EditMyPlaylistListFragment,
                        playlists = it,
                    )()
                }
            }
        }
        myPlaylistListViewModel.playlists.observe(viewLifecycleOwner) { myPlaylistList ->
            val viewModel = editMyPlaylistListViewModel
            // One timestamp is shared by every item built from the same emission.
            val currentTimeMillis = System.currentTimeMillis()
            val items = myPlaylistList.map { playlist ->
                EditMyPlaylistListItem(currentTimeMillis, playlist.myPlaylistId)
            }
            // 現在の項目がある場合のみ、最新のプレイリストで置き換える
            viewModel.playlistItems.value?.toMutableList()?.let { current ->
                current.clear()
                current.addAll(items)
                // Assigning a new list notifies observers. For example, fetched playlists [A, B]
                // over a current [X] give [item(t, A), item(t, B)].
                viewModel.playlistItems.value = current
            }
        }
        // The playlists come from the database's flow, so the previous screen sees the new order
        // without a refresh.
        editMyPlaylistListViewModel.resultEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                findNavController().popBackStack()
            }
        )

        // The left (cancel) button posts confirmEvent, the right (save) one cancelEvent.
        toolbarViewModel.confirmEventLive.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })
        // Save does not close the screen here; it closes only when resultEvent fires.
        toolbarViewModel.cancelEventLive.observe(viewLifecycleOwner, EventObserver {
            editMyPlaylistListViewModel.updateMyPlaylistSortNumbers()
        })
    }
}
