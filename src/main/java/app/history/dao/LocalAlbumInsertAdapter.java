package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.telravik.LocalAlbumEntity;

/**
 * Writes LocalAlbumEntity rows into local_album with INSERT OR REPLACE, binding eight parameters
 * in createQuery's column order.
 */
public final class LocalAlbumInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // A rowId of 0 becomes NULL through nullif, letting SQLite pick the next _id. A non-zero
        // rowId replaces that row.
        return "INSERT OR REPLACE INTO `local_album` (`_id`,`ms_album_id`,`album_name`,`album_reading`,`sort_key`,`album_artist_name`,`image_url`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LocalAlbumEntity localAlbumEntity = (LocalAlbumEntity) value;
        statement.bindLong(1, localAlbumEntity.rowId);
        statement.bindLong(2, localAlbumEntity.msAlbumId);
        // Absent strings are bound as SQL NULL, never skipped, so slot numbers stay fixed.
        if (localAlbumEntity.albumName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localAlbumEntity.albumName);
        }
        if (localAlbumEntity.albumReading == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, localAlbumEntity.albumReading);
        }
        if (localAlbumEntity.sortKey == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localAlbumEntity.sortKey);
        }
        if (localAlbumEntity.albumArtistName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, localAlbumEntity.albumArtistName);
        }
        if (localAlbumEntity.imageUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, localAlbumEntity.imageUrl);
        }
        statement.bindLong(8, localAlbumEntity.updateDate);
    }

    public LocalAlbumInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
