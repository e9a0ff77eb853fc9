/*
 * Maps LocalVideoEntity objects onto an INSERT OR REPLACE into local_video with twenty-one
 * placeholders filled in the order of the column list. The first placeholder goes through
 * nullif(?, 0), so an entity whose id is 0 is inserted as a new row with a database-chosen key. A
 * nonzero id overwrites the row with that key. String columns are nullable and bound as SQL NULL
 * when absent. The numeric columns are bound directly as longs. This column order differs from the
 * SET order in the update statement, so bindings cannot be copied between the two.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity;

public final class LocalVideoEntityInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_video` (`_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`title_reading`,`sort_key`,`artist_name`,`artist_reading`,`artist_sort_key`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`video_content_uri`,`thumbnail_url`,`file_size`,`track_number`,`disc_number`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocalVideoEntity localVideoEntity = (LocalVideoEntity) value;
        // Index 1 is the id, which nullif turns into NULL when it is 0; index 2 is the media store
        // id, always bound as a number.
        statement.bindLong(1, localVideoEntity.getId());
        statement.bindLong(2, localVideoEntity.getMsMediaId());
        // Indexes 3 to 14 are strings: cloud ids, then title, artist and album fields with their
        // readings and sort keys. Each one is checked for null because bindString rejects null.
        if (localVideoEntity.getCloudTrackId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localVideoEntity.getCloudTrackId());
        }
        if (localVideoEntity.getCloudOrderNumber() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, localVideoEntity.getCloudOrderNumber());
        }
        if (localVideoEntity.getTitle() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localVideoEntity.getTitle());
        }
        if (localVideoEntity.getTitleReading() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, localVideoEntity.getTitleReading());
        }
        if (localVideoEntity.getSortKey() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, localVideoEntity.getSortKey());
        }
        if (localVideoEntity.getArtistName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, localVideoEntity.getArtistName());
        }
        if (localVideoEntity.getArtistReading() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, localVideoEntity.getArtistReading());
        }
        if (localVideoEntity.getArtistSortKey() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, localVideoEntity.getArtistSortKey());
        }
        if (localVideoEntity.getAlbumName() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, localVideoEntity.getAlbumName());
        }
        if (localVideoEntity.getAlbumArtistName() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, localVideoEntity.getAlbumArtistName());
        }
        if (localVideoEntity.getAlbumReading() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, localVideoEntity.getAlbumReading());
        }
        if (localVideoEntity.getAlbumSortKey() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, localVideoEntity.getAlbumSortKey());
        }
        // Duration sits at 15, between the album sort key and the content URI, matching the column
        // list rather than grouping with the other numbers.
        statement.bindLong(15, localVideoEntity.getDuration());
        if (localVideoEntity.getVideoContentUri() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, localVideoEntity.getVideoContentUri());
        }
        if (localVideoEntity.getThumbnailUrl() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, localVideoEntity.getThumbnailUrl());
        }
        // Indexes 18 to 21 (file size, track, disc, update date) use bindLong with no null check,
        // so these getters must always return a value.
        statement.bindLong(18, localVideoEntity.getFileSize());
        statement.bindLong(19, localVideoEntity.getTrackNumber());
        statement.bindLong(20, localVideoEntity.getDiscNumber());
        statement.bindLong(21, localVideoEntity.getUpdateDate());
    }

    public LocalVideoEntityInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
