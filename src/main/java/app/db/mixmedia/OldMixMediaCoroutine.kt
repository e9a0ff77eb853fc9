/*
 * Builds an OldMixMedia from the old database in a fixed order: artists and albums first, then
 * tracks resolved against both, then playlists resolved against the tracks. Audio and video tracks
 * and playlists go into separate lists, and only artists, albums and tracks with a positive ms id
 * are kept. Any exception along the way is logged and returned as Result.Error, so no partial
 * OldMixMedia comes back.
 */
package app.db.mixmedia

import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.model.Result
import timber.log.Timber

/**
 * Loads the old app's artists, albums, contents and playlists from [database] into an
 * [OldMixMedia], with audio and video kept apart.
 */
class OldMixMediaCoroutine(private val helper: MixMediaOpenHelper, private val database: SQLiteDatabase) {

    suspend fun load(): Result<OldMixMedia> {
        return try {
            val artists = helper.loadArtists(database)
            val albums = helper.loadAlbums(database)
            val onProgressArtists = ArrayList<OldArtist>().apply {
                // Filtering happens after loading. loadTracks below still gets the full artist and
                // album lists, so an artist with msArtistId 0 is dropped here but is still passed
                // to loadTracks.
                for (artist in artists) if (artist.msArtistId > 0L) add(artist)
            }
            val onProgressAlbums = ArrayList<OldAlbum>().apply {
                for (album in albums) if (album.msAlbumId > 0L) add(album)
            }
            val contents = helper.loadTracks(database, artists, albums, whereClause = null)
            val contentsList = ArrayList<OldContents>().apply {
                for (content in contents) if (!content.isVideo) add(content)
            }
            val videos = ArrayList<OldContents>().apply {
                for (content in contents) if (content.isVideo) add(content)
            }
            // Playlists receive every track, audio and video, before the split.
            val playlists = helper.loadPlaylists(database, contents)
            val playlistList = ArrayList<OldPlaylist>().apply {
                for (playlist in playlists) if (!playlist.isVideo) add(playlist)
            }
            val videoPlaylists = ArrayList<OldPlaylist>().apply {
                for (playlist in playlists) if (playlist.isVideo) add(playlist)
            }
            // Applied after the audio/video split: a non-video track with msMediaId 0 is left out
            // here.
            val onProgressContents = ArrayList<OldContents>().apply {
                for (item in contentsList) if (item.msMediaId > 0L) add(item)
            }
            val onProgressVideos = ArrayList<OldContents>().apply {
                for (item in videos) if (item.msMediaId > 0L) add(item)
            }
            val mixMedia = OldMixMedia(
                onProgressArtists,
                onProgressAlbums,
                onProgressContents,
                onProgressVideos,
                playlistList,
                videoPlaylists,
            )
            Result.Success(mixMedia)
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.Error(exception)
        }
    }
}
