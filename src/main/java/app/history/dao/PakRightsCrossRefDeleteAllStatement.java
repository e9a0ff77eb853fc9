/*
 * Supplies a shared statement without parameters that clears every row from the
 * pak_rigths_cross_ref table in a single DELETE.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PakRightsCrossRefDeleteAllStatement extends SharedSQLiteStatement {
    public PakRightsCrossRefDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pak_rigths_cross_ref";
    }
}
