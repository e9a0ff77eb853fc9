/*
 * Maps a LocalMusicEntity onto a 26-column INSERT OR REPLACE into local_music. Room's insertion
 * adapter compiles createQuery and calls bind for each entity, so the bind indexes must match the
 * column list exactly. Nullable text fields are checked and bound either as NULL or as strings.
 * Numeric fields are bound directly as longs.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity;

public final class LocalMusicEntityInsertAdapter extends EntityInsertionAdapter<LocalMusicEntity> {

    public LocalMusicEntityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_music` (`_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`music_reading`,`sort_key`,`ms_artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`ms_album_id`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`file_size`,`music_content_uri`,`track_number`,`disc_number`,`is_ringtone`,`bitrate`,`is_hires`,`update_date`,`added_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LocalMusicEntity value) {
        // For example, an entity with id 0 binds 0 here, and the nullif turns it into NULL; an
        // entity with id 42 binds 42 and replaces the existing row with _id 42.
        stmt.bindLong(1,value.getId());
        stmt.bindLong(2,value.getMsMediaId());
        // Nullable strings need an explicit bindNull. Each index is the column's position in the
        // list above, so 3 is cloud_track_id and 4 is cloud_order_number.
        if (value.getCloudTrackId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3,value.getCloudTrackId());
        }

        if (value.getCloudOrderNumber() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4,value.getCloudOrderNumber());
        }

        if (value.getTitle() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5,value.getTitle());
        }

        if (value.getMusicReading() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6,value.getMusicReading());
        }

        if (value.getSortKey() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7,value.getSortKey());
        }

        // The ms_ ids, duration, file size, track and disc numbers, bitrate and the dates are
        // bound directly with bindLong, without a null check.
        stmt.bindLong(8,value.getMsArtistId());
        if (value.getArtistName() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9,value.getArtistName());
        }

        if (value.getArtistReading() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10,value.getArtistReading());
        }

        if (value.getArtistSortKey() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11,value.getArtistSortKey());
        }

        stmt.bindLong(12,value.getMsAlbumId());
        if (value.getAlbumName() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13,value.getAlbumName());
        }

        if (value.getAlbumArtistName() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14,value.getAlbumArtistName());
        }

        if (value.getAlbumReading() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15,value.getAlbumReading());
        }

        if (value.getAlbumSortKey() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16,value.getAlbumSortKey());
        }

        stmt.bindLong(17,value.getDuration());
        stmt.bindLong(18,value.getFileSize());
        if (value.getMusicContentUri() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19,value.getMusicContentUri());
        }

        stmt.bindLong(20,value.getTrackNumber());
        stmt.bindLong(21,value.getDiscNumber());
        stmt.bindLong(22,value.isRingtone());
        stmt.bindLong(23,value.getBitrate());
        // The boolean is stored as 1 or 0 because SQLite has no boolean column type.
        stmt.bindLong(24,value.isHires() ? 1L : 0L);
        stmt.bindLong(25,value.getUpdateDate());
        // added_date is the 26th and last placeholder, so adding a column means extending both the
        // SQL and this binding sequence together.
        stmt.bindLong(26,value.getAddedDate());
    }
}
