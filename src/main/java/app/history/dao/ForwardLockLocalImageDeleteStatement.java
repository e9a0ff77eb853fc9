/*
 * Supplies a shared DELETE that removes forward_lock_local_image rows matching both a
 * cloud_track_id and a rights_number, bound in that order.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ForwardLockLocalImageDeleteStatement extends SharedSQLiteStatement {
    public ForwardLockLocalImageDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM forward_lock_local_image WHERE cloud_track_id=? AND rights_number=?";
    }
}
