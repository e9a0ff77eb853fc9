/*
 * Shows the user's music or video playlists in a Compose screen and turns the screen's view-model
 * events into fragment actions. The contents type comes from the navigation argument and picks
 * both the list view-model factory and the toolbar title. All three view models are lazy, so they
 * are first built inside onViewCreated, where the fragment is attached and getString works. After
 * the content is set, each event stream from the toolbar and list view models is observed through
 * EventObserver and handed to a handler object that receives this fragment.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.compose.MyPlaylistListScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.music.local.NavigationHandler
import app.ui.callbacks.HiltMyPlaylistFragment
import app.ui.callbacks.MyPlaylistFragmentArgs
import app.ui.callbacks.MyPlaylistNavigationAction
import app.ui.callbacks.MyPlaylistNavigator
import app.ui.callbacks.MyPlaylistSelectAction
import app.ui.callbacks.MyPlaylistSortNavigator
import app.ui.callbacks.PlaylistActionLambda
import app.viewmodel.VideoMyPlaylistListViewModelProviderFactory
import app.viewmodel.SearchTextViewModel
import app.viewmodel.MusicPlaylistViewModelFactory
import app.viewmodel.MyPlaylistListViewModel

@AndroidEntryPoint
class MyPlaylistFragment :
    HiltMyPlaylistFragment(R.layout.compose_recyclerview_layout) {

    @Inject
    lateinit var myPlaylistListViewModelAssistedFactory: MyPlaylistListViewModel.ContentsViewModelFactory

    @Inject
    lateinit var toolbarViewModelAssistedFactory: SearchTextViewModel.AssistedFactory

    private val navArgs: MyPlaylistFragmentArgs by navArgs()
    /**
     * Falls back to MUSIC when the argument is null or fromValue yields null; lazy, so the
     * argument is read only once.
     */
    val contentsType by lazy {
        navArgs.contentsType?.let { type -> ContentsType.fromValue(type) }
            ?: ContentsType.MUSIC
    }

    /**
     * The factory lambda runs only when no instance exists yet, so a recreated fragment keeps the
     * view model built for the first contents type.
     */
    private val listViewModel by viewModels<MyPlaylistListViewModel> {
        when (contentsType) {
            ContentsType.MUSIC -> {
                MusicPlaylistViewModelFactory(myPlaylistListViewModelAssistedFactory)
            }
            ContentsType.VIDEO -> {
                VideoMyPlaylistListViewModelProviderFactory(myPlaylistListViewModelAssistedFactory)
            }
        }
    }
    /**
     * The title is fixed at creation: music gives my_music_playlist and video gives
     * my_video_playlist.
     */
    private val toolbarViewModel by viewModels<SearchTextViewModel> {
        val title: String = when (contentsType) {
            ContentsType.MUSIC -> {
                getString(R.string.my_music_playlist)
            }
            ContentsType.VIDEO -> {
                getString(R.string.my_video_playlist)
            }
        }
        SearchTextViewModel.create(
            toolbarViewModelAssistedFactory,
            title
        )
    }

    private val playerViewModel: PlayerViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the inflated layout has no compose_recyclerview view.
        view.requireViewById<ComposeView>(R.id.compose_recyclerview)
            .setContent {
                MyPlaylistListScreen(
                    toolbarViewModel,
                    playerViewModel,
                    listViewModel
                )
            }
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and not
        // stacked when it is rebuilt.
        toolbarViewModel.apply {
            submitted.observe(viewLifecycleOwner, EventObserver(MyPlaylistNavigationAction(this@MyPlaylistFragment)))
            clicks.observe(viewLifecycleOwner, EventObserver(NavigationHandler(this@MyPlaylistFragment, 2)))
        }
        // Each of the four list events goes to its own handler built around this fragment.
        listViewModel.apply {
            playlistSelect.observe(viewLifecycleOwner, EventObserver(MyPlaylistSelectAction(this@MyPlaylistFragment)))
            detail.observe(viewLifecycleOwner, EventObserver(MyPlaylistNavigator(this@MyPlaylistFragment)))
            refresh.observe(viewLifecycleOwner, EventObserver(MyPlaylistSortNavigator(this@MyPlaylistFragment)))
            delete.observe(
                viewLifecycleOwner,
                EventObserver(
                    PlaylistActionLambda(
                        0,
                        this@MyPlaylistFragment,
                    ),
                ),
            )
        }
    }
}
