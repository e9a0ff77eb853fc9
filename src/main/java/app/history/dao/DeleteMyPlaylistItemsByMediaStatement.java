/*
 * Shared Room statement deleting every my_playlist_item row, in any playlist, whose ms_media_id
 * equals argument 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMyPlaylistItemsByMediaStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist_item WHERE ms_media_id=?";
    }

    public DeleteMyPlaylistItemsByMediaStatement(RoomDatabase database) {
        super(database);
    }
}
