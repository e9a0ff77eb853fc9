package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class EditMyPlaylistFragmentTest {
    private val screens = PlaylistScreens()
    private val opened = mutableListOf<Int>()

    @After
    fun tearDown() = screens.close()

    private fun stored(id: Long): MyPlaylistDetail = runBlocking {
        (screens.useCase.observeMusicContents(id).first() as Result.Success).data
    }

    private fun titles(detail: MyPlaylistDetail) = detail.myPlaylistItemList.map { (it.contents as LocalMusic).title }

    /** Opens the editor on playlist [id] (-1: a new one) as its deep link does. */
    private fun open(id: Long): EditMyPlaylistFragment {
        io { (1L..3L).forEach { db.localMusicDao2().insert(localMusicRow(it, 10)) } }
        val args = Bundle().apply { putLong("myPlaylistId", id); putString("contentsType", "music") }
        val fragment = HiltFragmentHost.show(EditMyPlaylistFragment(), args, screens.component)
        screens.navigation(fragment, R.id.editMyPlaylistFragment, args, opened)
        return fragment
    }

    private val db get() = screens.db

    private fun save(fragment: EditMyPlaylistFragment) {
        screens.viewWithText(fragment.requireView(), screens.app.getString(R.string.common_save))!!.performClick()
        screens.idleUntil { opened.isNotEmpty() }
    }

    @Test
    fun aNewPlaylistTakesTheNameTypedAndTheContentsTheAddScreenHandsBackAndIsStoredOnSave() {
        val fragment = open(-1L)
        val root = fragment.requireView()
        screens.editText(root)!!.setText("Walk")
        fragment.parentFragmentManager.setFragmentResult(
            "add_my_playlist_item", bundleOf("contents_list" to arrayListOf(localTrack(3), localTrack(1)))
        )
        screens.idleUntil { screens.viewWithText(root, "T1") != null }
        save(fragment)

        val created = runBlocking { (screens.useCase.observeMusicPlaylists().first() as Result.Success).data }.single()
        assertEquals("Walk", created.myPlaylistName)
        assertEquals(listOf("T3", "T1"), titles(stored(created.myPlaylistId)))
        assertEquals(listOf(R.id.playlistFragment), opened)
        assertEquals(emptyList<Exception>(), screens.errors)
    }
}
