/*
 * Maps MyPlaylistItemEntity objects onto an INSERT OR REPLACE into my_playlist_item, binding seven
 * placeholders in column order. No column passes through nullif, so every value, including ids of
 * 0, is stored as given. The ContentsType is stored as the string
 * ContentsTypeConverter.toDatabaseValue produces. Which existing row a REPLACE overwrites depends
 * on the table's unique keys.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;
import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity;

public final class MyPlaylistItemInsertAdapter extends EntityInsertionAdapter {
    /**
     * Owning DAO, kept so bind can reach its converter field.
     */
    public final PlaylistDaoImpl holder;

    public MyPlaylistItemInsertAdapter(PlaylistDaoImpl holder, AppDatabase_Impl __db) {
        super(__db);
        this.holder = holder;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `my_playlist_item` (`my_playlist_id`,`ms_media_id`,`cloud_track_id`,`pak_id`,`item_index`,`contents_type`,`update_date`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Order is 1 playlist id, 2 media store id, 3 cloud track id, 4 pak_id, 5 item_index, 6
     * contents_type, 7 update_date.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        MyPlaylistItemEntity myPlaylistItemEntity = (MyPlaylistItemEntity) value;
        statement.bindLong(1, myPlaylistItemEntity.getMyPlaylistId());
        statement.bindLong(2, myPlaylistItemEntity.getMsMediaId());
        statement.bindLong(3, myPlaylistItemEntity.getCloudTrackId());
        // pak_id is the only nullable plain string here. A stored NULL pak_id is never matched by
        // the delete statements that compare pak_id with =.
        if (myPlaylistItemEntity.getPakId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, myPlaylistItemEntity.getPakId());
        }
        statement.bindLong(5, myPlaylistItemEntity.getItemIndex());
        ContentsTypeConverter contentsTypeConverter = this.holder.converter;
        ContentsType value2 = myPlaylistItemEntity.getContentsType();
        // A null converter result is bound as SQL NULL rather than passed to bindString.
        String databaseValue2 = ContentsTypeConverter.toDatabaseValue(value2);
        if (databaseValue2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, databaseValue2);
        }
        statement.bindLong(7, myPlaylistItemEntity.getUpdateDate());
    }
}
