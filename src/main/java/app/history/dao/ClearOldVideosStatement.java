package app.history.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that removes every row of old_zenraren_forward_lock_video. It takes no
 * arguments and has no filter.
 */
public final class ClearOldVideosStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM old_zenraren_forward_lock_video";
    }

    public ClearOldVideosStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
