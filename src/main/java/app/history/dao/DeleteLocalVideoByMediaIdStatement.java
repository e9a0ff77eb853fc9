/*
 * Shared Room statement deleting local_video rows whose ms_media_id equals the single argument
 * bound at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocalVideoByMediaIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_video WHERE ms_media_id=?";
    }

    public DeleteLocalVideoByMediaIdStatement(RoomDatabase database) {
        super(database);
    }
}
