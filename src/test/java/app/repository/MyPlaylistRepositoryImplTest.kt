/*
 * Walks one playlist through MyPlaylistRepositoryImpl on the test database: saving, listing by
 * contents type, adding and reading items, replacing items and deleting. A second playlist of
 * another type is saved alongside it, so the test can see that listing and counting filter by
 * type. Most calls return a Result whose Success carries the data the next step uses, such as the
 * new playlist id.
 */
package app.repository

import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A my playlist's life in the app's database through the repository the app component builds. */
@RunWith(RobolectricTestRunner::class)
class MyPlaylistRepositoryImplTest {
    /**
     * Opened once per test instance and closed in tearDown.
     */
    private val db = DbTestSupport.open()
    private val repository = MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO)

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun aPlaylistIsListedByItsTypeReorderedAndDeletedOnce() = runBlocking {
        // saveRecord's Success carries the id that every later call uses; the entity is built with
        // 0 in that place.
        val id = (repository.saveRecord(MyPlaylistEntity(0, "drive", ContentsType.MUSIC, "drive", 1L, 0)) as Result.Success).data
        repository.saveRecord(MyPlaylistEntity(0, "clips", ContentsType.VIDEO, "clips", 1L, 0))

        val summaries = (repository.observeContents(ContentsType.MUSIC).first() as Result.Success).data
        assertEquals(listOf("drive"), summaries.map { it.myPlaylist.myPlaylistName })
        // A new playlist lists with zero items.
        assertEquals(0, summaries.single().itemCount)

        assertTrue(repository.insertItem(5, id) is Result.Success)
        // Both reads are expected to return the 5 passed to insertItem, one looked up by playlist
        // id and the other by contents type.
        assertEquals(5, repository.loadMusicById(id))
        assertEquals(5, repository.loadContents(ContentsType.MUSIC))

        val item = MyPlaylistItemEntity(id, 7L, 0L, "", 0, ContentsType.MUSIC, 1L)
        // updateItems returns the stored list; one item goes in, one comes back.
        assertEquals(1, (repository.updateItems(id, arrayListOf(item)) as Result.Success).data.size)

        assertTrue(repository.deletePlaylist(id) is Result.Success)
        // Deleting the music playlist leaves the video one still counted.
        assertEquals(0, repository.countContents(ContentsType.MUSIC))
        assertEquals(1, repository.countContents(ContentsType.VIDEO))
        // Nothing left to delete is an error, not a silent success.
        assertTrue(repository.deletePlaylist(id) is Result.Error)
    }
}
