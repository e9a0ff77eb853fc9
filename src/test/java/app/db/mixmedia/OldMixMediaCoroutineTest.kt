/*
 * Builds the old library schema by hand and checks how OldMixMediaCoroutine.load splits it. Music
 * rows of category 0 with a known artist become music and category 1 becomes video. Playlists come
 * back ordered by sort_order, with their members resolved to contents.
 */
package app.db.mixmedia

import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OldMixMediaCoroutineTest {

    @Test
    fun theOldLibraryIsSplitIntoMusicVideoAndTheirPlaylists() {
        val helper = MixMediaOpenHelper(ApplicationProvider.getApplicationContext<InjectingApplication>())
        val db = helper.writableDatabase
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, ms_artist_id INTEGER, artist TEXT, artist_reading TEXT, sort_key TEXT)")
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, ms_album_id INTEGER, alacarte_album_id INTEGER, album TEXT, alumn_reading TEXT, artist TEXT, sort_key TEXT, image_uri TEXT)")
        db.execSQL("CREATE TABLE musics (_id INTEGER PRIMARY KEY, ms_media_id INTEGER, artist_id INTEGER, album_id INTEGER, title TEXT, category INTEGER, track_number INTEGER, quality INTEGER)")
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, ms_playlist_id INTEGER, name TEXT, sort_order INTEGER, category INTEGER)")
        db.execSQL("CREATE TABLE playlist_members (playlist_id INTEGER, music_id INTEGER, play_order INTEGER)")
        db.execSQL("INSERT INTO artists VALUES (1, 11, 'Singer', 'singer', 'singer')")
        db.execSQL("INSERT INTO albums VALUES (2, 22, 0, 'Album', 'album', 'Singer', 'album', 'img://2')")
        // track_number 2005 holds both the disc and the track: discNo is expected as 2005 / 1000 =
        // 2 and trackNo as 2005 % 1000 = 5. quality 320 is expected back as a bitrate of 320_000.
        db.execSQL("INSERT INTO musics VALUES (3, 33, 1, 2, 'Song', 0, 2005, 320)")
        db.execSQL("INSERT INTO musics VALUES (4, 44, 1, 2, 'Clip', 1, 1, 0)")
        // artist_id 9 matches no artist row, and this row is expected in neither the music list
        // nor the video list.
        db.execSQL("INSERT INTO musics VALUES (5, 55, 9, 2, 'Orphan', 0, 1, 0)")
        // Later is inserted first, with sort_order 2 and the lower _id. The expected order First,
        // Later can therefore come only from sort_order.
        db.execSQL("INSERT INTO playlists VALUES (6, 0, 'Later', 2, 0)")
        db.execSQL("INSERT INTO playlists VALUES (7, 0, 'First', 1, 0)")
        // Only First has a member: the song with _id 3.
        db.execSQL("INSERT INTO playlist_members VALUES (7, 3, 1)")

        val mixMedia = (runBlocking { OldMixMediaCoroutine(helper, db).load() } as Result.Success).data

        assertEquals(listOf("Song"), mixMedia.musicList.map { it.title })
        val song = mixMedia.musicList.single()
        assertEquals(2, song.discNo)
        assertEquals(5, song.trackNo)
        assertEquals(320_000L, song.bitrate)
        // The jacket URI comes from the album row that album_id points to.
        assertEquals("img://2", song.albumJacketUri)
        assertEquals(listOf("Clip"), mixMedia.videoList.map { (it as OldContents).title })
        assertEquals(listOf("First", "Later"), mixMedia.musicPlaylistList.map { (it as OldPlaylist).name })
        val first = mixMedia.musicPlaylistList.first() as OldPlaylist
        assertEquals(listOf("Song"), first.playlistMembers.map { it.contents.title })
        helper.close()
    }
}
