/*
 * Turns a ForwardLockImageEntity into an INSERT OR REPLACE on forward_lock_local_image:
 * createQuery lists 21 columns, and bind fills positions 1 to 21 in that same column order. The
 * id, service id and thumbnail URL come from fixed values rather than from the entity, and all
 * other positions are read from the entity's getters.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity;

public final class ForwardLockImageInsertAdapter extends EntityInsertionAdapter<ForwardLockImageEntity> {
    public ForwardLockImageInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * With INSERT OR REPLACE, a new row that collides with an existing one on a unique or primary
     * key replaces the old row instead of failing.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `forward_lock_local_image` (" +
                "`_id`," +
                "`service_id`," +
                "`cloud_track_id`," +
                "`title`," +
                "`title_reading`," +
                "`artist_id`," +
                "`artist_name`," +
                "`artist_reading`," +
                "`artist_sort_key`," +
                "`album_id`," +
                "`album_name`," +
                "`album_Reading`," +
                "`album_sort_key`," +
                "`album_image_url`," +
                "`rights_number`," +
                "`sort_key`," +
                "`contents_image_url`," +
                "`thumbnail_url`," +
                "`is_savable_to_device`," +
                "`added_date`," +
                "`update_date`" +
                ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ForwardLockImageEntity forwardLockImageEntity) {
        // Binding 0 makes nullif(?, 0) yield NULL, so _id receives NULL rather than any id taken
        // from the entity.
        supportSQLiteStatement.bindLong(1, 0L);
        // service_id gets the fixed value 3 for every row this adapter writes.
        supportSQLiteStatement.bindLong(2, 3);
        // Positions from here on line up one to one with the column list in createQuery, so adding
        // or moving a column means shifting every later index in both places.
        supportSQLiteStatement.bindLong(3, forwardLockImageEntity.getCloudTrackId());
        supportSQLiteStatement.bindString(4, forwardLockImageEntity.getTitle());
        supportSQLiteStatement.bindString(5, forwardLockImageEntity.getTitleReading());
        supportSQLiteStatement.bindLong(6, forwardLockImageEntity.getArtistId());
        supportSQLiteStatement.bindString(7, forwardLockImageEntity.getArtistName());
        supportSQLiteStatement.bindString(8, forwardLockImageEntity.getArtistReading());
        // Only the artist sort key, album sort key, album image URL, rights number and sort key
        // get an explicit bindNull; the other strings are bound straight from their getters.
        if (forwardLockImageEntity.getArtistSortKey() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, forwardLockImageEntity.getArtistSortKey());
        }
        supportSQLiteStatement.bindLong(10, forwardLockImageEntity.getAlbumId());
        supportSQLiteStatement.bindString(11, forwardLockImageEntity.getAlbumName());
        supportSQLiteStatement.bindString(12, forwardLockImageEntity.getAlbumReading());
        if (forwardLockImageEntity.getAlbumSortKey() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, forwardLockImageEntity.getAlbumSortKey());
        }
        if (forwardLockImageEntity.getAlbumImageUrl() == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, forwardLockImageEntity.getAlbumImageUrl());
        }
        if (forwardLockImageEntity.getRightsNumber() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, forwardLockImageEntity.getRightsNumber());
        }
        if (forwardLockImageEntity.getSortKey() == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, forwardLockImageEntity.getSortKey());
        }
        supportSQLiteStatement.bindString(17, forwardLockImageEntity.getContentsImageUrl());
        // thumbnail_url is bound to a fixed literal, not a value from the entity.
        supportSQLiteStatement.bindString(18, "");
        // The boolean is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(19, forwardLockImageEntity.isSavableToDevice() ? 1 : 0);
        supportSQLiteStatement.bindLong(20, forwardLockImageEntity.getAddedDate());
        supportSQLiteStatement.bindLong(21, forwardLockImageEntity.getUpdateDate());
    }
}
