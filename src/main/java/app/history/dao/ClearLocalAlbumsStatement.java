/*
 * Shared Room statement that deletes every row of local_album when executed; it takes no bind
 * arguments.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearLocalAlbumsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_album";
    }

    public ClearLocalAlbumsStatement(RoomDatabase database) {
        super(database);
    }
}
