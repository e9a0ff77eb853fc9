/*
 * Supplies a shared statement without parameters that clears the whole pak_validation_cache table,
 * dropping every stored validation result at once.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PakValidationCacheDeleteAllStatement extends SharedSQLiteStatement {
    public PakValidationCacheDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pak_validation_cache";
    }
}
