/*
 * Shared Room statement that deletes every row of my_playlist_item when executed, taking no bind
 * arguments.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearMyPlaylistItemsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist_item";
    }

    public ClearMyPlaylistItemsStatement(RoomDatabase database) {
        super(database);
    }
}
