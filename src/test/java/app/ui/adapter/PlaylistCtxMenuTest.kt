package app.ui.adapter

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.databinding.CtxItemTextViewSingleLineBindingImpl
import app.databinding.HeaderBinding2
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.DeletePlaylistViewModel
import app.viewmodel.MyPlaylistViewModel
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.MyPlaylist
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistCtxMenuTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun aVideoPlaylistsMenuShowsItsNameOnTopAndItsDeleteRowAsksToDeleteIt() {
        val playlist = MyPlaylist(7L, "Clips", emptyList(), ContentsType.VIDEO)
        val delete = DeletePlaylistViewModel(playlist)
        val adapter = CtxMenuListAdapter(owner)
        adapter.replaceContents(
            listOf(CtxItem.MyPlaylistArea(MyPlaylistViewModel(playlist)), CtxItem.DeletePlaylist(delete))
        )
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also {
                adapter.onBindViewHolder(it, position)
                (it as BindingViewHolder<*>).binding.executePendingBindings()
            } as BindingViewHolder<*>
        }

        val header = rows[0].binding as HeaderBinding2
        assertEquals("Clips", header.titleView.text.toString())
        val deleteRow = rows[1].binding as CtxItemTextViewSingleLineBindingImpl
        assertEquals("ビデオプレイリストを削除", deleteRow.titleText.text.toString())

        deleteRow.root.performClick()
        assertEquals(playlist, delete.deleteRequests.value?.consume())
    }
}
