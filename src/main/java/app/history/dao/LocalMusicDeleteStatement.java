/*
 * Provides a shared DELETE that removes local_music rows whose ms_media_id equals the single bound
 * parameter; matching zero rows is not an error.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalMusicDeleteStatement extends SharedSQLiteStatement {
    public LocalMusicDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM local_music WHERE ms_media_id=?";
    }
}
