/*
 * Updates existing pak_validation_cache rows from a PakValidationCacheEntity, matching on the
 * entity's own pak_id.
 */
package app.history.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity;

public final class PakValidationCacheUpdateAdapter extends EntityDeletionOrUpdateAdapter<PakValidationCacheEntity> {
    public PakValidationCacheUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort the statement, while a pak_id with no row
        // simply updates nothing.
        return "UPDATE OR ABORT `pak_validation_cache` SET `pak_id` = ?,`is_valid` = ?,`validated_at` = ? WHERE `pak_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PakValidationCacheEntity pakValidationCacheEntity) {
        PakValidationCacheEntity entity = pakValidationCacheEntity;
        if (entity.getPakId() == null) {
            supportSQLiteStatement.bindNull(1 );
        } else {
            supportSQLiteStatement.bindString(1 , entity.getPakId());
        }
        supportSQLiteStatement.bindLong(2 , entity.isValid() ? 1 : 0);
        supportSQLiteStatement.bindLong(3 , entity.getValidatedAt());
        // Index 4 is the WHERE key and takes the same pak_id as index 1, so the row is rewritten
        // in place. A null pak_id binds NULL here, and that matches no row because NULL never
        // equals anything in SQL.
        if (entity.getPakId() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4 , entity.getPakId());
        }
    }
}
