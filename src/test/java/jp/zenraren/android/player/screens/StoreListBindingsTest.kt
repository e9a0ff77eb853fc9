/*
 * Drives three data-bound store views without their fragments. These are the store list layout
 * driven by a hand-written AlbumListState and its toolbar include driven by a
 * ToolbarRightButtonViewModel. The third is the filter chip row that HeaderContentsFilterAdapter
 * creates over a HeaderRecochokuContentsFilterViewModel, whose use case reads
 * DownloadContentsFilterRepositoryImpl. Each test takes a resumed ComponentActivity as lifecycle
 * owner so LiveData bindings observe, then calls executePendingBindings to apply changes at once.
 */
package jp.zenraren.android.player.screens

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.databinding.EventHeaderBinding
import app.databinding.RecochokuFilterChipsBinding
import app.domain.DownloadContentsFilterUseCase
import app.domain.untouched
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.ui.adapter.HeaderContentsFilterAdapter
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel
import kotlinx.coroutines.Dispatchers
import org.robolectric.shadows.ShadowLooper
import app.databinding.SwipeRefreshListFragmentBinding
import app.viewmodel.AlbumListState
import app.viewmodel.ToolbarRightButtonViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentMurketStoreBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreListBindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Starts as loading and not empty; refreshes counts the onRefresh calls, so the pull below can
     * be checked.
     */
    private class ListState : AlbumListState {
        override val isLoading = MutableLiveData(true)
        override val isEmpty = MutableLiveData(false)
        var refreshes = 0
        override fun onRefresh() {
            refreshes++
        }
    }

    @Test
    fun theMurketStoreListSpinsAfterLoadingWhileEmptyAndAPullRefreshesItsViewModel() {
        // Without a started lifecycle owner, the binding would not observe isLoading and isEmpty.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<FragmentMurketStoreBinding>(
            LayoutInflater.from(context), R.layout.fragment_murket_store, FrameLayout(context), false
        )
        assertTrue(binding is SwipeRefreshListFragmentBinding)
        assertTrue(binding.toolbarInclude is EventHeaderBinding)
        val state = ListState()
        binding.viewModel = state
        binding.lifecycleOwner = owner
        binding.executePendingBindings()
        // Loading and not empty leaves the spinner off, while not loading and empty turns it on
        // (checked next), so the layout's expression is not isLoading alone.
        assertFalse(binding.swipeRefresh.isRefreshing)

        state.isLoading.value = false
        state.isEmpty.value = true
        binding.executePendingBindings()
        assertTrue(binding.swipeRefresh.isRefreshing)

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection; calling it takes the place of a finished pull.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        assertEquals(1, state.refreshes)
    }

    @Test
    fun theStoreToolbarShowsItsTitleAndPostsATapOfItsRightButton() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<FragmentMurketStoreBinding>(
            LayoutInflater.from(context), R.layout.fragment_murket_store, FrameLayout(context), false
        )
        // The title given to the constructor is what dateView must show, and subtitleView is the
        // view whose click the view model must receive.
        val toolbar = ToolbarRightButtonViewModel("Murket")
        with(binding.toolbarInclude) {
            eventViewModel = toolbar
            lifecycleOwner = owner
            executePendingBindings()
            assertEquals("Murket", dateView.text.toString())
            subtitleView.performClick()
        }
        // A non-null clickEvent shows the tap reached the view model. The cast lets the test
        // change the title and see dateView rebind to it.
        assertNotNull(toolbar.clickEvent.value)
        (toolbar.text as MutableLiveData<String>).value = "Murket (2)"
        binding.toolbarInclude.executePendingBindings()
        assertEquals("Murket (2)", binding.toolbarInclude.dateView.text.toString())
    }

    @Test
    fun theRecochokuFilterRowShowsTheStoredFiltersAndATapOnAChipSavesTheSelection() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // VIDEO is the only stored filter, so exactly one chip may start checked.
        val store = DownloadContentsFilterRepositoryImpl()
        store.setAllList(arrayListOf(ContentsFilter.VIDEO))
        val header = HeaderRecochokuContentsFilterViewModel(DownloadContentsFilterUseCase(
            Dispatchers.IO, store, untouched<LibraryRepository>(), untouched<MusicQueries>(),
            untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
        ))
        val adapter = HeaderContentsFilterAdapter(header, owner)
        // The adapter has no row until count is set; count 1 makes position 0 valid for the view
        // type lookup and binding below.
        assertEquals(0, adapter.itemCount)
        adapter.count = 1

        val holder = adapter.onCreateViewHolder(FrameLayout(owner), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val row = (holder as BindingViewHolder<*>).binding as RecochokuFilterChipsBinding
        // Idling the main looper lets the stored filters reach the row before its bindings run.
        ShadowLooper.idleMainLooper()
        row.executePendingBindings()
        // The chip order is not downloaded, music, video, ringtone, album; only videoChip matches
        // the stored VIDEO.
        assertEquals(listOf(false, false, true, false, false),
            listOf(row.notDownloadedChip, row.musicChip, row.videoChip, row.ringtoneChip, row.albumChip).map { it.isChecked })

        // Tapping album gives VIDEO then ALBUM in the store, so the tap appends to the saved
        // selection instead of replacing it.
        row.albumChip.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ContentsFilter.VIDEO, ContentsFilter.ALBUM), store.musicFlow.value)
    }
}
