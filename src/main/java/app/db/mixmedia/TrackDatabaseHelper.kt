/*
 * Opens a legacy SQLite file through SQLiteOpenHelper and turns one cursor row into a forward-lock
 * video entity. The helper creates and upgrades no schema, so it works only with tables already in
 * the file. readTrack reads the row the cursor currently points at, and each NULL column falls
 * back to zero or empty text. The helper instance is passed to readTrack only for its video
 * directory, which prefixes the track id to form the stored video path.
 */
package app.db.mixmedia

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.di3.InjectingApplication
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import app.sortkey.JapaneseSortKeys
import app.db.CursorHelper
import app.util.PathUtils

/**
 * Takes the application as its Context; apart from the superclass, only its files directory is
 * used.
 */
class TrackDatabaseHelper(context: InjectingApplication) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Base folder under the app's private files directory; readTrack appends the bare track id to
     * it, inserting no separator of its own.
     */
    val videoDirectory: String =
        PathUtils.combine(context.filesDir.absolutePath, "/.videos/")

    /**
     * Creates nothing, so a database file made fresh here has no tables.
     */
    override fun onCreate(db: SQLiteDatabase) = Unit

    /**
     * Accepts any version rise without changing tables; SQLiteOpenHelper then records
     * DATABASE_VERSION in the file.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {

        /**
         * Name and version pick the existing file and decide whether onUpgrade runs when it opens.
         */
        private const val DATABASE_NAME = "alacarte.db"
        private const val DATABASE_VERSION = 5

        /**
         * playOrder and oldAlbum come from the caller, not the row; albumImageFromCursorJoin lets
         * a joined query override the row's own image.
         */
        @JvmStatic
        fun readTrack(
            databaseHelper: TrackDatabaseHelper,
            cursor: Cursor,
            playOrder: Long,
            albumImageFromCursorJoin: String?,
            oldAlbum: OldAlbum?
        ): OldZenraRenForwardLockVideoEntity {
            // A NULL track id becomes 0, which then also gives a video path ending in 0.
            val trackId = CursorHelper.getLongOrNull(cursor, "track_id") ?: 0L
            val artistName = CursorHelper.getStringOrNull(cursor, "artist") ?: ""
            val artistReading = CursorHelper.getStringOrNull(cursor, "artist_reading") ?: ""
            // Sort keys are derived here from name plus reading, not read from the row, for
            // artist, album and track alike.
            val artistSortKey = JapaneseSortKeys.titleSortKey(artistName, artistReading)
            val albumName = CursorHelper.getStringOrNull(cursor, "album") ?: ""
            val albumReading = CursorHelper.getStringOrNull(cursor, "album_reading") ?: ""
            val albumSortKey = JapaneseSortKeys.titleSortKey(albumName, albumReading)
            val trackName = CursorHelper.getStringOrNull(cursor, "track") ?: ""
            val trackReading = CursorHelper.getStringOrNull(cursor, "track_reading") ?: ""
            val trackSortKey = JapaneseSortKeys.titleSortKey(trackName, trackReading)
            val rightsNumber = CursorHelper.getStringOrNull(cursor, "rights_number") ?: ""
            val rightsStatus = CursorHelper.getIntOrNull(cursor, "rights_status") ?: 0
            val rightsOccursDate = CursorHelper.getLongOrNull(cursor, "rights_occurs_date") ?: 0L
            val discCount = CursorHelper.getIntOrNull(cursor, "disc_count") ?: 0
            val discNumber = CursorHelper.getIntOrNull(cursor, "disc_number") ?: 0
            val trackNumber = CursorHelper.getIntOrNull(cursor, "track_number") ?: 0
            val hiresDuration = CursorHelper.getLongOrNull(cursor, "hires_duration") ?: 0L
            val highDuration = CursorHelper.getLongOrNull(cursor, "high_duration") ?: 0L
            val lowDuration = CursorHelper.getLongOrNull(cursor, "low_duration") ?: 0L
            val videoDuration = CursorHelper.getLongOrNull(cursor, "video_duration") ?: 0L
            val type = CursorHelper.getStringOrNull(cursor, "type") ?: ""
            val artistId = CursorHelper.getLongOrNull(cursor, "artist_id") ?: 0L
            val artistImage = CursorHelper.getStringOrNull(cursor, "artist_image") ?: ""
            val albumId = CursorHelper.getLongOrNull(cursor, "album_id") ?: 0L
            // A non-null image from the joined query wins over the album_image column; even an
            // empty string passed in wins, since only null falls through.
            val albumImage = albumImageFromCursorJoin
                ?: CursorHelper.getStringOrNull(cursor, "album_image")
                ?: ""
            // With no album given, the track's own artist stands in as album artist.
            val albumArtist = if (oldAlbum != null) oldAlbum.albumArtistName else artistName
            val downloadStatus = CursorHelper.getIntOrNull(cursor, "download_status") ?: 0
            val videoSize = CursorHelper.getLongOrNull(cursor, "video_size") ?: 0L
            val category = CursorHelper.getIntOrNull(cursor, "category") ?: 0
            val forwardLock = CursorHelper.getIntOrNull(cursor, "forward_lock") ?: 0
            val description = CursorHelper.getStringOrNull(cursor, "description") ?: ""
            val isExpirationDialog = CursorHelper.getIntOrNull(cursor, "is_expiration_dialog") ?: 0
            val serviceType = CursorHelper.getStringOrNull(cursor, "service_type") ?: ""
            // Plain string concatenation: if the directory were "/files/.videos/", track id 7
            // would give "/files/.videos/7".
            val videoPath = databaseHelper.videoDirectory + trackId
            
            // The id is always 0, and updateDate holds playOrder rather than a time.
            return OldZenraRenForwardLockVideoEntity(
                id = 0,
                rightsNumber = rightsNumber,
                rightsStatus = rightsStatus,
                rightsOccursDate = rightsOccursDate,
                cloudTrackId = trackId,
                track = trackName,
                trackReading = trackReading,
                sortKey = trackSortKey,
                discCount = discCount,
                discNumber = discNumber,
                trackNumber = trackNumber,
                hiresDuration = hiresDuration,
                highDuration = highDuration,
                lowDuration = lowDuration,
                videoDuration = videoDuration,
                type = type,
                artistId = artistId,
                artist = artistName,
                artistReading = artistReading,
                artistSortKey = artistSortKey,
                artistImage = artistImage,
                albumId = albumId,
                album = albumName,
                albumReading = albumReading,
                albumSortKey = albumSortKey,
                albumImage = albumImage,
                albumArtistName = albumArtist,
                downloadStatus = downloadStatus,
                videoSize = videoSize,
                category = category,
                forwardLock = forwardLock,
                description = description,
                isExpirationDialog = isExpirationDialog,
                serviceType = serviceType,
                videoContentUri = videoPath,
                updateDate = playOrder
            )
        }
    }
}
