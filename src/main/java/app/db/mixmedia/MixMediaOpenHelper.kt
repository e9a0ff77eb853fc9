/*
 * Reads rows from an existing SQLite file named "mixmedia.db" into Old* model objects. Artists and
 * albums are loaded first and passed into loadTracks, which drops any track whose artist_id or
 * album_id matches none of them. The resulting tracks are then passed into loadPlaylists, which
 * drops playlist members whose music_id is not among those tracks. Each loader takes the caller's
 * SQLiteDatabase, closes its cursor with use, and throws IllegalStateException when query returns
 * null. hasMusicsTable reports whether the musics table exists, and loadThumbnailUris maps
 * category 1 rows to their thumbnail URIs.
 */
package app.db.mixmedia

import android.content.ContentUris
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.MediaStore
import app.di3.InjectingApplication
import util.getInt
import util.getLong
import util.getString

/**
 * Both schema callbacks are empty, so opening a file through this helper creates no tables and
 * changes none; the loaders read whatever columns the file already holds.
 */
class MixMediaOpenHelper(context: InjectingApplication) : SQLiteOpenHelper(context, "mixmedia.db", null, 8) {

    @Throws(IllegalStateException::class)
    fun loadArtists(db: SQLiteDatabase): ArrayList<OldArtist> {
        // Null results from the cursor helpers become empty strings or 0L, so a row with a null
        // column still yields an artist.
        return db.query("artists", null, null, null, null, null, null)?.use { cursor ->
            ArrayList<OldArtist>().apply {
                while (cursor.moveToNext()) {
                    val artist = OldArtist(
                            artistName = cursor.getString("artist").orEmpty(),
                            artistReading = cursor.getString("artist_reading").orEmpty(),
                            id = cursor.getLong("_id") ?: 0L,
                            artistSortKey = cursor.getString("sort_key").orEmpty(),
                            msArtistId = cursor.getLong("ms_artist_id") ?: 0L
                    )
                    add(artist)
                }
            }
        } ?: throw IllegalStateException("artist table cursor is null")
    }

    @Throws(IllegalStateException::class)
    fun loadPlaylists(db: SQLiteDatabase, musics: List<OldContents>): ArrayList<OldPlaylist> {
        val query = db.query(
                "playlists", null, null, null, null, null, null
        ) ?: throw IllegalStateException("playlist table cursor is null")
        val memberQuery = db.query("playlist_members", null, null, null, null, null, null)
                ?: throw IllegalStateException("playlistMember table cursor is null")
        // Rows are kept only if their id is at least 1 or is a special id, and only if
        // ms_playlist_id is 0 or less. For example, id 0 is skipped, id -6 is kept, and id 5 with
        // ms_playlist_id 12 is skipped. The kept list is sorted by ascending sortOrder, so special
        // playlists, given 2147483646, come after ordinary ones unless some sort_order is larger.
        val allPlaylists = query.use { cursor ->
            ArrayList<OldPlaylist>().apply {
                while (cursor.moveToNext()) {
                    val playlist = readPlaylist(cursor)
                    if (playlist.playlistId >= 1 || isSpecialPlaylistId(playlist.playlistId)) {
                        if (playlist.msPlaylistId <= 0) {
                            add(playlist)
                        }
                    }
                }
            }.sortedWith(compareBy<OldPlaylist> { it.sortOrder })
        }
        val allPlaylistMembers = memberQuery.use { cursor ->
            ArrayList<OldPlaylistMember>().apply {
                while (cursor.moveToNext()) {
                    val musicId = cursor.getLong("music_id") ?: 0L
                    // This is a linear search over musics for each member row, so cost grows with
                    // members times tracks. Members pointing at a track not in musics are dropped
                    // silently, and the member takes its isVideo flag from that track.
                    val track = musics.firstOrNull { it.id == musicId } ?: continue
                    add(
                            OldPlaylistMember(
                                    playlistId = cursor.getLong("playlist_id") ?: 0L,
                                    contents = track,
                                    isVideo = track.isVideo,
                                    playOrder = cursor.getLong("play_order") ?: 0L
                            )
                    )
                }
            }
        }
        allPlaylists.forEach { playlist ->
            val members = allPlaylistMembers.filter { it.playlistId == playlist.playlistId }.sortedWith(SortKeyComparator<OldPlaylistMember>())
            playlist.playlistMembers = members
        }

        // Only special playlists are dropped when empty; an ordinary playlist with no members is
        // still returned.
        return ArrayList(allPlaylists.filterNot { isSpecialPlaylistId(it.playlistId) && it.playlistMembers.isEmpty() })
    }

    @Throws(IllegalStateException::class)
    fun loadAlbums(db: SQLiteDatabase): ArrayList<OldAlbum> {
        return db.query("albums", null, null, null, null, null, null)?.use { cursor ->
            ArrayList<OldAlbum>().apply {
                while (cursor.moveToNext()) {
                    val album = OldAlbum(
                            id = cursor.getLong("_id") ?: 0L,
                            msAlbumId = cursor.getLong("ms_album_id") ?: 0L,
                            alacarteAlbumId = cursor.getLong("alacarte_album_id") ?: 0L,
                            albumName = cursor.getString("album").orEmpty(),
                            albumReading = cursor.getString("alumn_reading").orEmpty(),
                            albumArtistName = cursor.getString("artist").orEmpty(),
                            albumSortKey = cursor.getString("sort_key").orEmpty(),
                            imageUrl = cursor.getString("image_uri").orEmpty()
                    )
                    add(album)
                }
            }
        } ?: throw IllegalStateException("album table cursor is null")
    }

    /**
     * Artist and album names and readings come from the musics row itself; the matched artist
     * supplies only its sort key, and the album supplies its sort key, album artist name and image
     * URI.
     */
    private fun readTrack(cursor: Cursor, artist: OldArtist, album: OldAlbum): OldContents {
        val msMediaId = cursor.getLong("ms_media_id") ?: 0L
        val isHiRes = (cursor.getInt("is_hires") ?: 0) == 1
        val isRingtone = (cursor.getInt("is_ringtone") ?: 0) == 1
        val category = cursor.getInt("category") ?: 0
        val isVideo = category == 1
        val artistName = cursor.getString("artist").orEmpty()
        val artistReading = cursor.getString("artist_reading").orEmpty()
        val albumName = cursor.getString("album").orEmpty()
        val albumReading = cursor.getString("album_reading").orEmpty()
        // track_number holds disc * 1000 + track
        var discNo = cursor.getInt("track_number") ?: 0
        // For example, a track_number of 2005 gives disc 2 and track 5, while 7 gives disc 1 and
        // track 7. A value of 1000 gives disc 1 and track 0, and 0 or null gives disc 1 and track
        // 1.
        discNo = if (discNo > 1000) discNo / 1000 else 1
        var trackNo = cursor.getInt("track_number") ?: 0
        trackNo = if (trackNo > 0) trackNo % 1000 else 1
        // The stored content_uri is used only when ms_media_id is 0 or less. Otherwise the id is
        // appended to the external MediaStore collection chosen by category. For example, category
        // 1 with ms_media_id 42 gives the video collection URI ending in /42, and any other
        // category gives the audio one.
        var trackUri = cursor.getString("content_uri").orEmpty()
        if (isVideo) {
            if (msMediaId > 0) {
                trackUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, msMediaId).toString()
            }
        } else {
            if (msMediaId > 0) {
                trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, msMediaId).toString()
            }
        }
        // Only the bitrate is derived here: a quality of 320 becomes 320000.
        return OldContents(
                id = cursor.getLong("_id") ?: 0L,
                alacarteTrackId = cursor.getLong("alacarte_track_id") ?: 0L,
                msMediaId = msMediaId,
                title = cursor.getString("title").orEmpty(),
                titleReading = cursor.getString("title_reading").orEmpty(),
                sortKey = cursor.getString("sort_key").orEmpty(),
                msArtistId = cursor.getLong("ms_artist_id") ?: 0L,
                artistId = cursor.getLong("artist_id") ?: 0L,
                artist = artistName,
                artistReading = artistReading,
                artistSortKey = artist.artistSortKey,
                msAlbumId = cursor.getLong("ms_album_id") ?: 0L,
                albumId = cursor.getLong("album_id") ?: 0L,
                album = albumName,
                albumReading = albumReading,
                albumSortKey = album.albumSortKey,
                albumArtist = album.albumArtistName,
                duration = cursor.getLong("duration") ?: 0L,
                cpPurchaseInfo = cursor.getString("cp_purchase_info").orEmpty(),
                contentUri = trackUri,
                trackNo = trackNo,
                discNo = discNo,
                playCount = cursor.getInt("play_count") ?: 0,
                playTimestamp = cursor.getLong("play_timestamp") ?: 0L,
                localMediaSize = cursor.getLong("local_media_size") ?: 0L,
                isVideo = isVideo,
                isHires = isHiRes,
                isRingtone = isRingtone,
                albumJacketUri = album.imageUrl,
                videoThumbnailUri = cursor.getString("thumbnail_uri").orEmpty(),
                rightsStatus = cursor.getInt("rights_status") ?: 0,
                rightsNumber = cursor.getString("rights_number").orEmpty(),
                rightsArtistId = cursor.getLong("rights_artist_id") ?: 0L,
                rightsAlbumId = cursor.getLong("rights_album_id") ?: 0L,
                rightsDownloadStatus = cursor.getInt("rights_download_status") ?: 0,
                alacarteRightsOccursDate = cursor.getLong("alacarte_rights_occurs_date") ?: 0L,
                bitrate = (cursor.getLong("quality") ?: 0L) * 1000
        )
    }

    @Throws(IllegalStateException::class)
    fun loadTracks(db: SQLiteDatabase, artists: List<OldArtist>, albums: List<OldAlbum>, whereClause: String?): ArrayList<OldContents> {
        // whereClause goes to query unchanged, and null selects every row. A track is kept only
        // when both its artist_id and album_id match a loaded entry; each lookup scans the whole
        // list.
        return db.query("musics", null, whereClause, null, null, null, null)?.use { cursor ->
            ArrayList<OldContents>().apply {
                while (cursor.moveToNext()) {
                    val artistId = cursor.getLong("artist_id") ?: 0L
                    val artist = artists.firstOrNull { it.id == artistId } ?: continue

                    val albumId = cursor.getLong("album_id") ?: 0L
                    val album = albums.firstOrNull { it.id == albumId } ?: continue

                    add(readTrack(cursor, artist, album))
                }
            }
        } ?: throw IllegalStateException("musics table cursor is null")
    }

    private fun readPlaylist(cursor: Cursor): OldPlaylist {
        val playlistId = cursor.getLong("_id") ?: 0L

        val category = cursor.getInt("category") ?: 0

        val isVideo = category == 1

        val isSpecialPlaylist = isSpecialPlaylistId(playlistId)

        val msPlaylistId = cursor.getLong("ms_playlist_id") ?: 0L

        val playlistName = cursor.getString("name").orEmpty()

        val playlistReading = cursor.getString("reading").orEmpty()

        val playlistSortKey = cursor.getString("sort_key").orEmpty()

        // Special playlists get 2147483646 as their sort order, whatever sort_order the row holds.
        val playOrder = if (isSpecialPlaylist) {
            Int.MAX_VALUE - 1L
        } else {
            cursor.getLong("sort_order") ?: 0L
        }

        return OldPlaylist(
                playlistId = playlistId,
                msPlaylistId = msPlaylistId,
                name = playlistName,
                reading = playlistReading,
                sortKey = playlistSortKey,
                sortOrder = playOrder,
                isVideo = isVideo
        )
    }

    // Built-in playlists use these negative ids
    private fun isSpecialPlaylistId(playlistId: Long): Boolean {
        // Only -6 and -7 count as special. The list is rebuilt on each call.
        return playlistId in listOf(-6L, -7L)
    }

    fun hasMusicsTable(db: SQLiteDatabase): Boolean {
        try {
            // The query looks up sqlite_master by tbl_name with "musics" bound as a parameter. Any
            // exception, such as one from a closed database, is treated as the table being absent.
            db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", arrayOf("musics")).use {
                return it.count > 0
            }
        } catch (e: Exception) {
            return false
        }
    }

    @Throws(IllegalStateException::class)
    fun loadThumbnailUris(db: SQLiteDatabase): LinkedHashMap<Long, String> {
        // Only category 1 rows are read, the same value readTrack treats as video. The
        // LinkedHashMap keeps cursor order. When alacarte_track_id repeats, the later row's URI
        // replaces the earlier one, and rows with a null id all share key 0.
        return db.query("musics", null, "category = 1", null, null, null, null)?.use { cursor ->
            LinkedHashMap<Long, String>().apply {
                while (cursor.moveToNext()) {
                    val alacarteTrackId = cursor.getLong("alacarte_track_id") ?: 0L
                    val thumbnailUri = cursor.getString("thumbnail_uri").orEmpty()
                    this[alacarteTrackId] = thumbnailUri
                }
            }
        } ?: throw IllegalStateException("musics table cursor is null")
    }

    /**
     * Creates no tables, so on a new file the loaders' queries would fail; hasMusicsTable returns
     * false in that case.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    /**
     * Does nothing on a version change, so the existing tables and columns are read as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
