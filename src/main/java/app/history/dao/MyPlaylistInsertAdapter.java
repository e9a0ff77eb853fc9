/*
 * Maps MyPlaylistEntity objects onto an INSERT OR REPLACE into my_playlist for Room's insertion
 * adapter. An id of 0 is sent as NULL through nullif, so a new playlist gets a database-chosen
 * key, while an existing id replaces that row. The ContentsType enum is stored as the string
 * ContentsTypeConverter.toDatabaseValue returns. The owning PlaylistDaoImpl is kept so bind can
 * reach its converter field.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;
import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity;

public final class MyPlaylistInsertAdapter extends EntityInsertionAdapter {
    /**
     * The DAO that created this adapter; bind reads its converter field.
     */
    public final PlaylistDaoImpl holder;

    public MyPlaylistInsertAdapter(PlaylistDaoImpl holder, AppDatabase_Impl __db) {
        super(__db);
        this.holder = holder;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `my_playlist` (`_id`,`my_playlist_name`,`contents_type`,`sort_key`,`update_date`,`playlist_index`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    /**
     * Order is 1 _id, 2 name, 3 contents_type, 4 sort key, 5 update_date, 6 playlist_index,
     * matching the column list.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        MyPlaylistEntity myPlaylistEntity = (MyPlaylistEntity) value;
        statement.bindLong(1, myPlaylistEntity.getId());
        if (myPlaylistEntity.getMyPlaylistName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, myPlaylistEntity.getMyPlaylistName());
        }
        ContentsTypeConverter contentsTypeConverter = this.holder.converter;
        ContentsType value2 = myPlaylistEntity.getContentsType();
        // A null string from the converter is stored as SQL NULL; MyPlaylistQuery reads it back
        // through fromDatabaseValue.
        String databaseValue2 = ContentsTypeConverter.toDatabaseValue(value2);
        if (databaseValue2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, databaseValue2);
        }
        if (myPlaylistEntity.getMyPlaylistSortKey() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, myPlaylistEntity.getMyPlaylistSortKey());
        }
        // update_date and playlist_index use bindLong without null checks, so both must hold
        // values.
        statement.bindLong(5, myPlaylistEntity.getUpdateDate());
        statement.bindLong(6, myPlaylistEntity.getPlaylistIndex());
    }
}
