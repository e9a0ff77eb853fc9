/*
 * Shared Room statement deleting the my_playlist row whose _id equals the single argument bound at
 * index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMyPlaylistByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM my_playlist WHERE _id=?";
    }

    public DeleteMyPlaylistByIdStatement(RoomDatabase database) {
        super(database);
    }
}
