/*
 * Shared Room statement that deletes every row of local_artist when executed; it takes no bind
 * arguments.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearLocalArtistsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_artist";
    }

    public ClearLocalArtistsStatement(RoomDatabase database) {
        super(database);
    }
}
