/*
 * Checks that HeaderEditMyPlaylistViewModel, opened for a new music playlist, suggests a name
 * numbered after the music playlists already stored. Because video playlists are not counted, one
 * stored music playlist and one stored video playlist lead to the default name followed by 2.
 */
package app.viewmodel

import android.os.Looper
import app.domain.MyPlaylistUseCase
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeaderEditMyPlaylistViewModelTest {
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
        FileHelper(DbTestSupport.context()),
    )

    @After
    fun tearDown() = db.close()

    @Test
    fun aNewPlaylistIsOfferedTheNextNumberAmongStoredPlaylistsOfItsType() {
        runBlocking {
            useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList())
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
        }
        // MyPlaylist.EMPTY's id and an empty name are passed to open the header for a playlist
        // that does not exist yet.
        val viewModel = HeaderEditMyPlaylistViewModel(
            ContentsType.MUSIC, MyPlaylist.EMPTY.myPlaylistId, "", null, null, useCase
        )
        var hint = ""
        viewModel.nameHint.observeForever { hint = it }

        // The hint is computed off the main thread, so the loop idles the main looper to deliver
        // posted LiveData values and polls up to 100 times with a 20 ms sleep, about 2 s, before
        // it asserts.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (hint.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }

        assertEquals("マイプレイリスト2", hint)
    }
}
