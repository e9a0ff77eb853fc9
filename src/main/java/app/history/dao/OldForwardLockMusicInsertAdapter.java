/*
 * Gives Room the SQL and the binding step for writing old forward-lock music entities. Room
 * prepares the INSERT from createQuery and calls bind for each entity before running it.
 * Placeholders are filled purely by position, so the column list and the bind calls change
 * together, with 28 slots on each side.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity;

/**
 * Binds an OldZenraRenForwardLockMusicEntity to the placeholders of the insert in createQuery, in
 * column order. An id of 0 is written as NULL, so SQLite assigns the next _id.
 */
public final class OldForwardLockMusicInsertAdapter extends EntityInsertionAdapter<OldZenraRenForwardLockMusicEntity> {
    public OldForwardLockMusicInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that clashes with the new one on a unique key, such as an equal
        // nonzero _id, is deleted first and the new row takes its place.
        return "INSERT OR REPLACE INTO `old_zenraren_forward_lock_music` (`_id`,`rights_number`,`rights_status`,`rights_occurs_date`,`cloud_track_id`,`title`,`title_reading`,`sort_key`,`disc_number`,`track_number`,`duration`,`file_size`,`artist_id`,`artist`,`artist_reading`,`artist_sort_key`,`album_id`,`album`,`album_reading`,`album_sort_key`,`album_image`,`album_artist_name`,`content_uri`,`bitrate`,`is_hires`,`is_ringtone`,`update_date`,`added_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, OldZenraRenForwardLockMusicEntity entity) {
        // The id goes in unchanged, and the nullif in the query, not this code, maps 0 to NULL.
        statement.bindLong(1, entity.getId());
        // Text fields use bindString with no bindNull branch, so this adapter never writes these
        // columns as NULL.
        statement.bindString(2, entity.getRightsNumber());
        statement.bindLong(3, entity.getRightsStatus());
        statement.bindLong(4, entity.getRightsOccursDate());
        // cloud_track_id is bound as a long in this table.
        statement.bindLong(5, entity.getCloudTrackId());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getTitleReading());
        statement.bindString(8, entity.getSortKey());
        statement.bindLong(9, entity.getDiscNumber());
        statement.bindLong(10, entity.getTrackNumber());
        statement.bindLong(11, entity.getDuration());
        statement.bindLong(12, entity.getFileSize());
        statement.bindLong(13, entity.getArtistId());
        statement.bindString(14, entity.getArtist());
        statement.bindString(15, entity.getArtistReading());
        statement.bindString(16, entity.getArtistSortKey());
        statement.bindLong(17, entity.getAlbumId());
        statement.bindString(18, entity.getAlbum());
        statement.bindString(19, entity.getAlbumReading());
        statement.bindString(20, entity.getAlbumSortKey());
        statement.bindString(21, entity.getAlbumImage());
        statement.bindString(22, entity.getAlbumArtistName());
        statement.bindString(23, entity.getContentUri());
        statement.bindLong(24, entity.getBitrate());
        // Both flags are stored as 1 for true and 0 for false.
        statement.bindLong(25, entity.isHires() ? 1L : 0L);
        statement.bindLong(26, entity.isRingtone() ? 1L : 0L);
        statement.bindLong(27, entity.getUpdateDate());
        statement.bindLong(28, entity.getAddedDate());
    }
}
