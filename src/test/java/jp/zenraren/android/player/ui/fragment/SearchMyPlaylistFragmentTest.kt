package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Shows SearchMyPlaylistFragment as a child of a plain parent fragment whose view model holds the
 * query. It checks that, for the MUSIC type, only playlists of that type whose name contains the
 * query are listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class SearchMyPlaylistFragmentTest {
    /**
     * A new PlaylistScreens per test instance; tearDown closes it after the test.
     */
    private val screens = PlaylistScreens()

    @After
    fun tearDown() = screens.close()

    /** The search screen that holds the query its pages read. */
    class SearchParent : Fragment() {
        // Its view is one FrameLayout with id PAGE, the container the page fragment is added into.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(requireContext()).apply { id = PAGE }
    }

    @Test
    fun theSearchPageListsTheMusicPlaylistsWhoseNameHoldsTheParentsQuery() {
        runBlocking {
            // Three playlists: two of MUSIC type and one VIDEO playlist whose name also contains
            // "Drive", so the type filter must drop it even though the query matches.
            screens.useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList())
            screens.useCase.replacePlaylistContents(0, "Walk", ContentsType.MUSIC, emptyList())
            screens.useCase.replacePlaylistContents(0, "Drive clips", ContentsType.VIDEO, emptyList())
        }
        // The parent is shown through HiltFragmentHost with the screens' component, so fragments
        // under it are injected from that component.
        val parent = HiltFragmentHost.show(SearchParent(), null, screens.component)
        // The page reads its contents type from the "key_contents_type" argument; MUSIC here.
        val page = SearchMyPlaylistFragment().apply { arguments = Bundle().apply { putSerializable("key_contents_type", ContentsType.MUSIC) } }
        // commitNow adds the page at once, so its view exists before the query is set.
        parent.childFragmentManager.beginTransaction().add(PAGE, page).commitNow()

        // Setting the query on the parent's SearchPagerViewModel is what the page reacts to; "dri"
        // is lower case against "Drive", so the expected match ignores case.
        ViewModelProvider(parent)[SearchPagerViewModel::class.java].queryLiveData.value = "dri"
        screens.idleUntil { screens.viewWithText(page.requireView(), "Drive") != null }

        assertEquals(true, screens.viewWithText(page.requireView(), "Drive") != null)
        assertEquals(null, screens.viewWithText(page.requireView(), "Walk"))
        assertEquals(null, screens.viewWithText(page.requireView(), "Drive clips"))
        // Any exception recorded by screens while the page loaded fails the test.
        assertEquals(emptyList<Exception>(), screens.errors)
    }

    companion object {
        /**
         * The view id given to the parent's container; the page is added under it.
         */
        const val PAGE = 0x7e0a0001
    }
}
