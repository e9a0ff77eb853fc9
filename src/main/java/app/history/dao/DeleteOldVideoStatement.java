/*
 * Shared delete statement that removes the old_zenraren_forward_lock_video rows whose
 * cloud_track_id and rights_number equal the two bound arguments, in that order.
 */
package app.history.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldVideoStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM old_zenraren_forward_lock_video WHERE cloud_track_id=? AND rights_number=?";
    }

    public DeleteOldVideoStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
