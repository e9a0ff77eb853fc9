package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.telravik.LocalVideoEntity;

/**
 * Binds a LocalVideoEntity to a 21-parameter INSERT OR REPLACE into local_video. Bind positions
 * must follow the column list in createQuery exactly.
 */
public final class LocalVideoInsertAdapter2 extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a localId of 0 into NULL so SQLite assigns a new _id. Any other value
        // replaces the row holding that _id. OR REPLACE also drops any existing row the new one
        // would conflict with.
        return "INSERT OR REPLACE INTO `local_video` (`_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`title_reading`,`sort_key`,`artist_name`,`artist_reading`,`artist_sort_key`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`video_content_uri`,`thumbnail_url`,`file_size`,`track_number`,`disc_number`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocalVideoEntity localVideoEntity = (LocalVideoEntity) value;
        statement.bindLong(1, localVideoEntity.localId);
        statement.bindLong(2, localVideoEntity.msMediaId);
        // Each nullable string is bound as SQL NULL when absent rather than skipped, so the slot
        // numbers never shift.
        if (localVideoEntity.cloudTrackId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localVideoEntity.cloudTrackId);
        }
        if (localVideoEntity.cloudOrderNumber == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, localVideoEntity.cloudOrderNumber);
        }
        if (localVideoEntity.title == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localVideoEntity.title);
        }
        if (localVideoEntity.titleReading == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, localVideoEntity.titleReading);
        }
        if (localVideoEntity.sortKey == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, localVideoEntity.sortKey);
        }
        if (localVideoEntity.artistName == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, localVideoEntity.artistName);
        }
        if (localVideoEntity.artistReading == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, localVideoEntity.artistReading);
        }
        if (localVideoEntity.artistSortKey == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, localVideoEntity.artistSortKey);
        }
        if (localVideoEntity.albumName == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, localVideoEntity.albumName);
        }
        if (localVideoEntity.albumArtistName == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, localVideoEntity.albumArtistName);
        }
        if (localVideoEntity.albumReading == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, localVideoEntity.albumReading);
        }
        if (localVideoEntity.albumSortKey == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, localVideoEntity.albumSortKey);
        }
        statement.bindLong(15, localVideoEntity.duration);
        if (localVideoEntity.videoContentUri == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, localVideoEntity.videoContentUri);
        }
        if (localVideoEntity.thumbnailUrl == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, localVideoEntity.thumbnailUrl);
        }
        // file_size through update_date fill the last four slots. Adding a column earlier in the
        // list shifts every index after it.
        statement.bindLong(18, localVideoEntity.fileSize);
        statement.bindLong(19, localVideoEntity.trackNumber);
        statement.bindLong(20, localVideoEntity.discNumber);
        statement.bindLong(21, localVideoEntity.updateDate);
    }

    public LocalVideoInsertAdapter2(RoomDatabase database) {
        super(database);
    }
}
