/*
 * Shared Room statement that deletes every row of local_video when executed; it takes no bind
 * arguments.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearLocalVideosStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM local_video";
    }

    public ClearLocalVideosStatement(RoomDatabase database) {
        super(database);
    }
}
