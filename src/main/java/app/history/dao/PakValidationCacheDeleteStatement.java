/*
 * Supplies a shared DELETE that removes pak_validation_cache rows whose pak_id equals the single
 * bound parameter; if no row matches, nothing changes.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PakValidationCacheDeleteStatement extends SharedSQLiteStatement {
    public PakValidationCacheDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pak_validation_cache WHERE pak_id = ?";
    }
}
