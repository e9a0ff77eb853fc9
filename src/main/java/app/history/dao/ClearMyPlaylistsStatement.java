/*
 * Shared Room statement that deletes every row of my_playlist when executed; it takes no bind
 * arguments.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearMyPlaylistsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist";
    }

    public ClearMyPlaylistsStatement(RoomDatabase database) {
        super(database);
    }
}
