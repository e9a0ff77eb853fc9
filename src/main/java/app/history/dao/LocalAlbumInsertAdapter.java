/*
 * Maps LocalAlbumEntity objects onto an INSERT OR REPLACE into local_album for Room's insertion
 * adapter. createQuery supplies the SQL and bind fills its eight placeholders in column order for
 * each entity. The nullif(?, 0) on _id sends an id of 0 as NULL, leaving the key to the database.
 * A nonzero id makes REPLACE overwrite the row holding that key.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity;

public final class LocalAlbumInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_album` (`_id`,`ms_album_id`,`album_name`,`album_reading`,`sort_key`,`album_artist_name`,`image_url`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder indexes must follow the column list: 1 _id, 2 ms_album_id, 3 to 7 the strings, 8
     * update_date. Nullable strings are bound with bindNull because bindString rejects null.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocalAlbumEntity localAlbumEntity = (LocalAlbumEntity) value;
        statement.bindLong(1, localAlbumEntity.getId());
        statement.bindLong(2, localAlbumEntity.getMsAlbumId());
        if (localAlbumEntity.getAlbumName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localAlbumEntity.getAlbumName());
        }
        if (localAlbumEntity.getAlbumReading() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, localAlbumEntity.getAlbumReading());
        }
        if (localAlbumEntity.getAlbumSortKey() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localAlbumEntity.getAlbumSortKey());
        }
        if (localAlbumEntity.getAlbumArtistName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, localAlbumEntity.getAlbumArtistName());
        }
        if (localAlbumEntity.getImageUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, localAlbumEntity.getImageUrl());
        }
        // update_date goes through bindLong with no null check, so its getter must yield a value.
        statement.bindLong(8, localAlbumEntity.getUpdateDate());
    }

    public LocalAlbumInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
