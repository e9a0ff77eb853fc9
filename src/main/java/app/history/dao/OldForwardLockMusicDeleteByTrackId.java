package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the old music rows of one cloud track id.
 */
public final class OldForwardLockMusicDeleteByTrackId extends SharedSQLiteStatement {
    public OldForwardLockMusicDeleteByTrackId(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM old_zenraren_forward_lock_music WHERE cloud_track_id=?";
    }
}
