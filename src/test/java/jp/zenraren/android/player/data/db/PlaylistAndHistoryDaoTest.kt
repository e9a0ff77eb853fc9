/*
 * Covers the playlist and playback history DAOs on a fresh database per test. Rows from the video
 * helper act as the local media that playlist images and history entries join to. Only media id 7
 * is ever stored, so items and history for 8 or 9 have no local row. Suspend and Flow queries run
 * in runBlocking inside io, and each Flow is read through its first emitted value.
 */
package jp.zenraren.android.player.data.db

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistAndHistoryDaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    private fun video(mediaId: Long) = LocalVideoEntity(0, mediaId, "V$mediaId", "O", "Clip", "clip", "clip", "Artist",
        "a", "a", "Album", "Artist", "b", "b", 5000, "content://v/$mediaId", "thumb://$mediaId", 10, 1, 1, 1)

    @Test
    fun playlistsCountTheirItemsAndReplaceThemInOneStep() {
        val dao = db.myPlaylistDao()
        // insertPlaylist returns the new playlist id, used below as first and second.
        val first = io { dao.insertPlaylist(MyPlaylistEntity(0, "Drive", ContentsType.VIDEO, "drive", 1, 0)) }
        val second = io { dao.insertPlaylist(MyPlaylistEntity(0, "Empty", ContentsType.VIDEO, "empty", 2, 1)) }
        io { db.localVideoDao2().insertLocalVideos(listOf(video(7))) }
        io {
            // This call stores the given items for the playlist, and calling it again replaces
            // them: two items here and one below, as countPlaylistItems shows.
            dao.getPlaylistItemsWithDetails(first, arrayListOf(
                MyPlaylistItemEntity(first, 7, 70, "", 0, ContentsType.VIDEO, 1),
                MyPlaylistItemEntity(first, 8, 80, "", 1, ContentsType.VIDEO, 1)))
        }
        val counted = io { runBlocking { dao.getPlaylistsWithItemCount(ContentsType.VIDEO) } }
        // Pairs are playlist id and item count. The expected order puts "Empty" before "Drive",
        // and a playlist with no items still appears with a count of 0.
        assertEquals(listOf(second to 0, first to 2), counted.map { it.playlist.id to it.itemCount })
        assertEquals(2, io { runBlocking { dao.countPlaylistItems(first) } })
        val images = io { runBlocking { dao.getVideoItemImages(listOf(first)) } }
        // Item 7 has a local video and gets its thumbnail; item 8 has none and gives an empty
        // string instead of being dropped.
        assertEquals(listOf("thumb://7", ""), images.map { it.imageUrl })
        // The single new item replaces the two, so the count becomes 1.
        io { dao.getPlaylistItemsWithDetails(first, arrayListOf(MyPlaylistItemEntity(first, 9, 90, "", 0, ContentsType.VIDEO, 2))) }
        assertEquals(1, io { runBlocking { dao.countPlaylistItems(first) } })
        // The Flow's first value lists the video playlists in the same order as the counted list.
        assertEquals(listOf("Empty", "Drive"), io { runBlocking { dao.getPlaylistsByType(ContentsType.VIDEO).first() } }.map { it.myPlaylistName })
    }

    @Test
    fun historyJoinsTheLocalVideoAndIsDeletedByItsFourKeys() {
        val dao = db.playbackHistoryDao()
        io {
            db.localVideoDao2().insertLocalVideos(listOf(video(7)))
            // Media 7 has a local video and media 8 does not; 8 has the later update date.
            dao.insert(PlaybackHistoryEntity(7, "V7", "", 2, ContentsType.VIDEO, 100))
            dao.insert(PlaybackHistoryEntity(8, "V8", "", 1, ContentsType.VIDEO, 200))
        }
        // The result has a slot for a local video and one for a forward-locked video; only the
        // local one is filled here.
        val found = io { dao.findVideoHistory(7, "V7", "") }.single()
        assertEquals("Clip", found.localVideo!!.title)
        assertNull(found.forwardLockedVideo)
        val recent = io { runBlocking { dao.getRecentVideoHistory().first() } }
        // Most recent first: 8 at 200 comes before 7 at 100, even though 8 has no local video.
        assertEquals(listOf(8L, 7L), recent.map { it.playbackHistoryItem.msMediaId })
        // The delete matches media id, track id, contents type and pak id; with the wrong type it
        // removes nothing and returns 0, and with the right type it removes one row.
        assertEquals(0, io { dao.deleteHistory(7, "V7", ContentsType.MUSIC, "") })
        assertEquals(1, io { dao.deleteHistory(7, "V7", ContentsType.VIDEO, "") })
        assertEquals(emptyList<Any>(), io { dao.findVideoHistory(7, "V7", "") })
    }

    @Test
    fun recentListsKeepOnlyTheirOwnContentsType() {
        val dao = db.playbackHistoryDao()
        io {
            // One music row and one video row, so each recent list must return only the row of its
            // own type.
            dao.insert(PlaybackHistoryEntity(1, "M1", "", 1, ContentsType.MUSIC, 100))
            dao.insert(PlaybackHistoryEntity(2, "V2", "", 1, ContentsType.VIDEO, 200))
        }
        assertEquals(listOf(1L), io { runBlocking { dao.getRecentMusicHistory().first() } }.map { it.playbackHistoryItem.msMediaId })
        assertEquals(listOf(2L), io { runBlocking { dao.getRecentVideoHistory().first() } }.map { it.playbackHistoryItem.msMediaId })
    }
}
