/*
 * Shared Room statement deleting local_album rows whose ms_album_id equals the single argument
 * bound at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocalAlbumByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_album WHERE ms_album_id=?";
    }

    public DeleteLocalAlbumByIdStatement(RoomDatabase database) {
        super(database);
    }
}
