/*
 * Checks that a playlist created through MyPlaylistUseCase.replacePlaylistContents is stored by
 * MyPlaylistRepositoryImpl and comes back only from the lookup for its ContentsType. setUp builds
 * a fresh database and use case for each test, and tearDown closes the database.
 */
package app.domain

import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPlaylistUseCaseTest {
    private lateinit var db: AppDatabase
    private lateinit var useCase: MyPlaylistUseCase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        useCase = MyPlaylistUseCase(
            MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
            FileHelper(DbTestSupport.context()),
        )
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun aNewPlaylistIsListedUnderItsKindOnly() = runBlocking {
        // Called with 0 as the first argument and no contents, it returns the new playlist's id
        // inside Success; if it returned Error, the cast fails the test.
        val id = (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data

        assertEquals(Result.Success(listOf(MyPlaylist(id, "Drive", emptyList(), ContentsType.MUSIC))), useCase.getMusicPlaylists())
        assertEquals(Result.Success(emptyList<MyPlaylist>()), useCase.getVideoPlaylists())
    }
}
