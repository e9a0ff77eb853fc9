/*
 * Gives Room a shared, reusable SQL statement that deletes every row of forward_lock_local_music
 * and has no placeholders to bind.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllLocalMusicStatement extends SharedSQLiteStatement {
    public DeleteAllLocalMusicStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM forward_lock_local_music";
    }
}
