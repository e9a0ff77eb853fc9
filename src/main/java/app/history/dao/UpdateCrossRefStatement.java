/*
 * Gives Room a shared UPDATE that sets pak_id, track_id and rights_num from the first three bound
 * values on every pak_rigths_cross_ref row whose pak_id equals the fourth.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCrossRefStatement extends SharedSQLiteStatement {
    public UpdateCrossRefStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "\n            UPDATE\n                pak_rigths_cross_ref\n            SET\n                pak_id = ?,\n                track_id = ?,\n                rights_num = ?\n            WHERE\n                pak_id = ?\n    ";
    }
}
