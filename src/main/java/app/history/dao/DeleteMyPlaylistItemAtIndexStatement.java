/*
 * Shared Room statement deleting one position of a playlist: bind the playlist id at index 1 and
 * the item_index at index 2.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMyPlaylistItemAtIndexStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist_item WHERE my_playlist_id=? AND item_index=?";
    }

    public DeleteMyPlaylistItemAtIndexStatement(RoomDatabase database) {
        super(database);
    }
}
