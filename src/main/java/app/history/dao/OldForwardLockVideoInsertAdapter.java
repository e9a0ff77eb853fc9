/*
 * Gives Room the SQL and the binding step for writing old forward-lock video entities. Room
 * prepares the INSERT from createQuery and calls bind for each entity before running it. Its 36
 * placeholders are filled by position, so inserting a column anywhere in the list shifts every
 * later bind index.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity;

/**
 * Binds an OldZenraRenForwardLockVideoEntity to the placeholders of the insert in createQuery, in
 * column order. An id of 0 is written as NULL, so SQLite assigns the next _id.
 */
public final class OldForwardLockVideoInsertAdapter extends EntityInsertionAdapter<OldZenraRenForwardLockVideoEntity> {
    public OldForwardLockVideoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE removes any row that clashes on a unique key, such as an equal nonzero _id,
        // before inserting the new one.
        return "INSERT OR REPLACE INTO `old_zenraren_forward_lock_video` (`_id`,`rights_number`,`rights_status`,`rights_occurs_date`,`cloud_track_id`,`track`,`track_reading`,`sort_key`,`disc_count`,`disc_number`,`track_number`,`hires_duration`,`hight_duration`,`low_duration`,`video_duration`,`type`,`artist_id`,`artist`,`artist_reading`,`artist_sort_key`,`artist_image`,`album_id`,`album`,`album_reading`,`album_sort_key`,`album_image`,`album_artist_name`,`download_status`,`video_size`,`category`,`forward_lock`,`description`,`is_expiration_dialog`,`service_type`,`video_content_uri`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, OldZenraRenForwardLockVideoEntity entity) {
        // Bound unchanged, and the query's nullif turns an id of 0 into NULL so SQLite picks the
        // _id.
        statement.bindLong(1, entity.getId());
        // String fields take bindString with no bindNull branch, so none of these text columns is
        // written as NULL here.
        statement.bindString(2, entity.getRightsNumber());
        statement.bindLong(3, entity.getRightsStatus());
        statement.bindLong(4, entity.getRightsOccursDate());
        // cloud_track_id is bound as a long in this table.
        statement.bindLong(5, entity.getCloudTrackId());
        statement.bindString(6, entity.getTrack());
        statement.bindString(7, entity.getTrackReading());
        statement.bindString(8, entity.getSortKey());
        statement.bindLong(9, entity.getDiscCount());
        statement.bindLong(10, entity.getDiscNumber());
        statement.bindLong(11, entity.getTrackNumber());
        statement.bindLong(12, entity.getHiresDuration());
        // getHighDuration fills the column spelled hight_duration in the query.
        statement.bindLong(13, entity.getHighDuration());
        statement.bindLong(14, entity.getLowDuration());
        statement.bindLong(15, entity.getVideoDuration());
        statement.bindString(16, entity.getType());
        statement.bindLong(17, entity.getArtistId());
        statement.bindString(18, entity.getArtist());
        statement.bindString(19, entity.getArtistReading());
        statement.bindString(20, entity.getArtistSortKey());
        statement.bindString(21, entity.getArtistImage());
        statement.bindLong(22, entity.getAlbumId());
        statement.bindString(23, entity.getAlbum());
        statement.bindString(24, entity.getAlbumReading());
        statement.bindString(25, entity.getAlbumSortKey());
        statement.bindString(26, entity.getAlbumImage());
        statement.bindString(27, entity.getAlbumArtistName());
        statement.bindLong(28, entity.getDownloadStatus());
        statement.bindLong(29, entity.getVideoSize());
        statement.bindLong(30, entity.getCategory());
        statement.bindLong(31, entity.getForwardLock());
        statement.bindString(32, entity.getDescription());
        // isExpirationDialog is bound as the number it returns, with no boolean-to-1-or-0 step.
        statement.bindLong(33, entity.isExpirationDialog());
        statement.bindString(34, entity.getServiceType());
        statement.bindString(35, entity.getVideoContentUri());
        // update_date is the 36th and last slot, matching the final placeholder.
        statement.bindLong(36, entity.getUpdateDate());
    }
}
