/*
 * Shared Room statement deleting my_playlist_item rows by cloud_track_id at index 1 and pak_id at
 * index 2. A NULL pak_id never matches under =.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMyPlaylistItemStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist_item WHERE cloud_track_id=? AND pak_id=?";
    }

    public DeleteMyPlaylistItemStatement(RoomDatabase database) {
        super(database);
    }
}
