package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;

/**
 * Room data access for the cached_album_track table. A row whose (album_id, track_id) already
 * exists is replaced. The service type is stored by its enum name, as Room stores an enum without a
 * type converter.
 */
public final class CachedAlbumTrackDao_Impl implements MusicInsertDao {
    public final AppDatabase_Impl database;

    public final EntityInsertionAdapter<CachedAlbumTrackEntity> insertionAdapter;

    public CachedAlbumTrackDao_Impl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CachedAlbumTrackEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cached_album_track` (`album_id`,`track_id`,`service_type`,`update_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CachedAlbumTrackEntity entity) {
                statement.bindString(1, entity.getAlbumId());
                statement.bindString(2, entity.getTrackId());
                statement.bindString(3, entity.getServiceType().name());
                statement.bindLong(4, entity.getUpdateDate());
            }
        };
    }

    @Override
    public void insertAll(List<CachedAlbumTrackEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
