/*
 * Writes PakValidationCacheEntity values into pak_validation_cache with INSERT OR REPLACE, so a
 * row that clashes on a key is replaced rather than rejected.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity;

public final class PakValidationCacheInsertAdapter extends EntityInsertionAdapter<PakValidationCacheEntity> {
    public PakValidationCacheInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `pak_validation_cache` (`pak_id`,`is_valid`,`validated_at`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PakValidationCacheEntity pakValidationCacheEntity) {
        PakValidationCacheEntity entity = pakValidationCacheEntity;
        // A null pak_id is bound as SQL NULL rather than as a string.
        if (entity.getPakId() == null) {
            supportSQLiteStatement.bindNull(1 );
        } else {
            supportSQLiteStatement.bindString(1 , entity.getPakId());
        }
        // The validity flag is stored as 1 or 0, and PakValidationCacheQueryCallable reads any
        // non-zero value back as true.
        supportSQLiteStatement.bindLong(2 , entity.isValid() ? 1 : 0);
        supportSQLiteStatement.bindLong(3 , entity.getValidatedAt());
    }
}
