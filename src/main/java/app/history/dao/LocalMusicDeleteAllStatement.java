/*
 * Provides a shared statement that empties the local_music table in one DELETE with no WHERE
 * clause and nothing to bind.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalMusicDeleteAllStatement extends SharedSQLiteStatement {
    public LocalMusicDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM local_music";
    }
}
