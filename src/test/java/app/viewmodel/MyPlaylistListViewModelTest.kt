/*
 * Stores one music playlist and one video playlist through MyPlaylistUseCase, then checks that
 * MyPlaylistListViewModel for music lists only the music one and reports no errors. The list is
 * loaded in the background, so the test idles the main looper and polls until something is shown.
 */
package app.viewmodel

import android.os.Looper
import app.domain.MyPlaylistUseCase
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPlaylistListViewModelTest {
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
        FileHelper(DbTestSupport.context()),
    )

    @After
    fun tearDown() = db.close()

    @Test
    fun theMusicListShowsTheMusicPlaylistsStoredInTheDatabaseAndNoVideoOnes() {
        val musicId = runBlocking {
            // Called with id 0 here, replacePlaylistContents returns a Success whose data is the
            // stored playlist's id, which the expected value then uses.
            val id = (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
            id
        }
        val errors = mutableListOf<Exception>()
        val viewModel = MyPlaylistListViewModel(ContentsType.MUSIC, object : ExceptionHandler {
            override fun handleException(exception: Exception) {
                // Errors are collected rather than thrown, so the final assertion can show every
                // exception that was reported.
                errors += exception
            }
        }, useCase)
        var shown: List<MyPlaylist> = emptyList()
        viewModel.playlists.observeForever { shown = it }

        // Polls up to 100 times with a 20 ms sleep, idling the main looper to deliver posted
        // LiveData values, and stops as soon as the list is non-empty.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }

        // The video playlist "Clips" must not appear in the music list.
        assertEquals(listOf(MyPlaylist(musicId, "Drive", emptyList(), ContentsType.MUSIC)), shown)
        assertEquals(emptyList<Exception>(), errors)
    }
}
