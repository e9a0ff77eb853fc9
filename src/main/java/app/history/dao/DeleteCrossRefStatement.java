/*
 * Gives Room a shared statement that deletes the pak_rigths_cross_ref rows matching all three
 * placeholders; callers bind pak_id, track_id and rights_num at positions 1 to 3.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCrossRefStatement extends SharedSQLiteStatement {
    public DeleteCrossRefStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pak_rigths_cross_ref WHERE pak_id = ? AND track_id = ? AND rights_num = ?";
    }
}
