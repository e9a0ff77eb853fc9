/*
 * Supplies Room with a reusable, parameterless statement that empties local_image by deleting
 * every row.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalImageDeleteAllStatement extends SharedSQLiteStatement {
    public LocalImageDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM local_image";
    }
}
