package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.telravik.LocalMusicEntity;

/**
 * Inserts local_music rows with replace-on-conflict. The 26 bind indexes must stay in the exact
 * order of the column list in createQuery.
 */
public final class LocalMusicInsertAdapter2 extends EntityInsertionAdapter<LocalMusicEntity> {

    public LocalMusicInsertAdapter2(RoomDatabase database) {
        super(database);
    }

    /**
     * nullif(?, 0) turns a rowId of 0 into NULL, so an entity with rowId 0 inserts NULL into _id
     * instead of the value 0.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_music` (`_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`music_reading`,`sort_key`,`ms_artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`ms_album_id`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`file_size`,`music_content_uri`,`track_number`,`disc_number`,`is_ringtone`,`bitrate`,`is_hires`,`update_date`,`added_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LocalMusicEntity value) {
        // rowId is bound as-is. The query, not this code, maps 0 to NULL.
        stmt.bindLong(1,value.rowId);
        stmt.bindLong(2,value.msMediaId);
        if (value.cloudTrackId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3,value.cloudTrackId);
        }

        if (value.cloudOrderNumber == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4,value.cloudOrderNumber);
        }

        if (value.title == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5,value.title);
        }

        if (value.musicReading == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6,value.musicReading);
        }

        if (value.sortKey == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7,value.sortKey);
        }

        // The artist and album ids at indexes 8 and 12 are plain longs and are never bound as NULL
        // here.
        stmt.bindLong(8,value.msArtistId);
        if (value.artistName == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9,value.artistName);
        }

        if (value.artistReading == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10,value.artistReading);
        }

        if (value.artistSortKey == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11,value.artistSortKey);
        }

        stmt.bindLong(12,value.msAlbumId);
        if (value.albumName == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13,value.albumName);
        }

        if (value.albumArtistName == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14,value.albumArtistName);
        }

        if (value.albumReading == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15,value.albumReading);
        }

        if (value.albumSortKey == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16,value.albumSortKey);
        }

        stmt.bindLong(17,value.duration);
        stmt.bindLong(18,value.fileSize);
        if (value.musicContentUri == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19,value.musicContentUri);
        }

        stmt.bindLong(20,value.trackNumber);
        stmt.bindLong(21,value.discNumber);
        // is_ringtone is bound as its numeric value, while is_hires is a boolean stored as 1 or 0.
        stmt.bindLong(22,value.isRingtone);
        stmt.bindLong(23,value.bitrate);
        stmt.bindLong(24,value.isHires ? 1L : 0L);
        stmt.bindLong(25,value.updateDate);
        stmt.bindLong(26,value.addedDate);
    }
}
