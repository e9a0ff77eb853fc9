/*
 * A reusable Room statement with no placeholders or WHERE clause, so each run removes every row of
 * the old forward-lock music table.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties old_zenraren_forward_lock_music.
 */
public final class OldForwardLockMusicDeleteAll extends SharedSQLiteStatement {
    public OldForwardLockMusicDeleteAll(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM old_zenraren_forward_lock_music";
    }
}
