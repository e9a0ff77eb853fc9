/*
 * Shared Room statement deleting all my_playlist_item rows belonging to the playlist whose id is
 * bound at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMyPlaylistItemsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist_item WHERE my_playlist_id=?";
    }

    public DeleteMyPlaylistItemsStatement(RoomDatabase database) {
        super(database);
    }
}
