/*
 * Flattens each row of local_music together with its local_artist and local_album rows into one
 * read-only Room view, and declares the data class Room fills from each view row. The track's own
 * stored artist and album columns keep their plain aliases. The joined tables' columns are
 * prefixed artist_artist_ and album_album_, so the two sets never collide in one result row. The
 * class implements AlbumSummary, so each track row can also serve as an album summary.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * Both joins are LEFT JOINs, so a track with no matching local_artist or local_album row still
 * appears. In that case the artist_artist_* and album_album_* columns are null, which is why those
 * fields are nullable. image_url is wrapped in ifnull so the non-null imageUrl gets '' instead of
 * null. Rows are sorted by artist sort key, then album sort key, then track sort key, all
 * ascending.
 */
@DatabaseView(
    """
        SELECT
        LM.ms_media_id AS ms_media_id,
        LM.title AS music_title,
        LM.music_reading AS music_reading,
        LM.sort_key AS music_sort_key,
        LM.ms_artist_id AS ms_artist_id,
        LM.artist_name AS artist_name,
        LM.artist_reading AS artist_reading,
        LM.artist_sort_key AS artist_sort_key,
        LM.ms_album_id AS ms_album_id,
        LM.album_name AS album_name,
        LM.album_reading AS album_reading,
        LM.album_sort_key AS album_sort_key,
        LM.album_artist_name AS album_artist_name,
        LM.duration AS duration,
        LM.file_size AS file_size,
        LM.cloud_track_id AS cloud_track_id,
        LM.cloud_order_number AS cloud_order_number,
        LM.music_content_uri AS music_content_uri,
        LM.track_number AS track_number,
        LM.disc_number AS disc_number,
        LM.is_ringtone AS is_ringtone,
        LM.bitrate AS bitrate,
        LM.is_hires AS is_hires,
        LM.added_date AS added_date,
        L_AR.artist_name AS artist_artist_name,
        L_AR.artist_reading AS artist_artist_reading,
        L_AR.sort_key AS artist_artist_sort_key,
        L_AL.album_name AS album_album_name,
        L_AL.album_reading AS album_album_reading,
        L_AL.album_artist_name AS album_album_artist_name,
        L_AL.sort_key AS album_album_sort_key,
        ifnull(L_AL.image_url, '') AS image_url
        FROM local_music AS LM
        LEFT JOIN local_artist AS L_AR ON LM.ms_artist_id=L_AR.ms_artist_id
        LEFT JOIN local_album AS L_AL ON LM.ms_album_id=L_AL.ms_album_id
        ORDER BY LM.artist_sort_key, LM.album_sort_key, LM.sort_key ASC
        """,
    viewName = "local_music_with_artist_and_album_view"
)
/**
 * Properties bind to aliases, not to the table's column names: title reads music_title and sortKey
 * reads music_sort_key, so the SQL and these names must change together. The AlbumSummary fields
 * msAlbumId, albumName, albumReading, albumSortKey and albumArtistName come from local_music
 * itself, but imageUrl comes from local_album. A track with no local_album row therefore keeps its
 * album name and gets an empty imageUrl. artistName and artistArtistName are separate columns, and
 * nothing in the view makes them agree. If local_artist or local_album held two rows with the same
 * id, the track would appear once per match.
 */
data class LocalMusicWithArtistAndAlbumView(

    @ColumnInfo(name = "ms_media_id")
    val msMediaId: Long,

    @ColumnInfo(name = "music_title")
    val title: String,

    @ColumnInfo(name = "music_reading")
    val musicReading: String,

    @ColumnInfo(name = "music_sort_key")
    val sortKey: String,

    @ColumnInfo(name = "ms_artist_id")
    val msArtistId: Long,

    @ColumnInfo(name = "artist_name")
    val artistName: String,

    @ColumnInfo(name = "artist_reading")
    val artistReading: String,

    @ColumnInfo(name = "artist_sort_key")
    val artistSortKey: String,

    @ColumnInfo(name = "ms_album_id")
    override val msAlbumId: Long,

    @ColumnInfo(name = "album_name")
    override val albumName: String,

    @ColumnInfo(name = "album_reading")
    override val albumReading: String,

    @ColumnInfo(name = "album_sort_key")
    override val albumSortKey: String,

    @ColumnInfo(name = "album_artist_name")
    override val albumArtistName: String,

    @ColumnInfo(name = "duration")
    val duration: Long,

    @ColumnInfo(name = "file_size")
    val fileSize: Long,

    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: String,

    @ColumnInfo(name = "cloud_order_number")
    val cloudOrderNumber: String,

    @ColumnInfo(name = "music_content_uri")
    val musicContentUri: String,

    @ColumnInfo(name = "track_number")
    val trackNumber: Int,

    @ColumnInfo(name = "disc_number")
    val discNumber: Int,

    @ColumnInfo(name = "is_ringtone")
    val isRingtone: Int,
    // リレーションをフラットに展開
    @ColumnInfo(name = "artist_artist_name")
    val artistArtistName: String?,
    @ColumnInfo(name = "artist_artist_reading")
    val artistArtistReading: String?,
    @ColumnInfo(name = "artist_artist_sort_key")
    val artistArtistSortKey: String?,
    @ColumnInfo(name = "album_album_name")
    val albumAlbumName: String?,
    @ColumnInfo(name = "album_album_reading")
    val albumAlbumReading: String?,
    @ColumnInfo(name = "album_album_sort_key")
    val albumAlbumSortKey: String?,
    @ColumnInfo(name = "album_album_artist_name")
    val albumAlbumArtistName: String?,

    @ColumnInfo(name = "bitrate")
    val bitrate: Long,

    @ColumnInfo(name = "image_url")
    override val imageUrl: String,

    @ColumnInfo(name = "is_hires")
    val isHires: Boolean,

    @ColumnInfo(name = "added_date", defaultValue = "0") val addedDate: Long

) : AlbumSummary
