/*
 * Supplies Room with a reusable delete on forward_lock_local_video that removes a row only when
 * both cloud_track_id (index 1) and rights_number (index 2) match.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ForwardLockVideoDeleteStatement extends SharedSQLiteStatement {
    public ForwardLockVideoDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM forward_lock_local_video WHERE cloud_track_id=? AND rights_number=?";
    }
}
